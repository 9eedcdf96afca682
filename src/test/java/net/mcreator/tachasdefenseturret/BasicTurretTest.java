/*
 * Tests the basic turret in a running game through the Play helper. Each test places a base,
 * stands a turret on it with the spawn egg and then ticks the world and checks health and arrows.
 * The tests build at x and z of 100, 300 and 500, so each turret is at least 200 blocks from the
 * others' targets. The tests cover team membership and friendly fire, removal with the base, and
 * the range limit.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.tachasdefenseturret.entity.BasicturretEntity;
import net.mcreator.tachasdefenseturret.entity.TurretarrowEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;

class BasicTurretTest {
	// Dev places the base at pos and uses the spawn egg on it; returns the turret that stands on it.
	private static BasicturretEntity build(ServerPlayer dev, BlockPos base) {
		Play.place(dev, TachasDefenseTurretModItems.BASICTURRETBASE.get(), base);
		Play.hold(dev, TachasDefenseTurretModItems.BASICTURRET_SPAWN_EGG.get(), 1);
		Play.useOn(dev, base, Direction.UP);
		// The search box is the single block above the base, so the turret must stand exactly
		// there and be the only one.
		List<BasicturretEntity> turrets = Play.level().m_6443_(BasicturretEntity.class, new AABB(base.m_7494_()), e -> true);
		assertEquals(1, turrets.size());
		return turrets.get(0);
	}

	@Test
	void turretJoinsItsOwnersTeamAndShootsTheZombieThroughTeammatesButNeverItsOwner() {
		ServerPlayer dev = Play.dev();
		ServerLevel level = Play.level();
		BlockPos base = new BlockPos(100, 64, 100);
		Play.moveTo(dev, 98.5, 64, 100.5);
		BasicturretEntity turret = build(dev, base);
		Play.moveTo(dev, 100.5, 64, 103.5);
		// The owner "Dev" gives the team "Dev_s_turret", kept both in the base block entity's
		// persistent data and as the turret's team.
		assertEquals("Dev_s_turret", level.m_7702_(base).getPersistentData().m_128461_("team"));
		assertEquals("Dev_s_turret", turret.m_5647_().m_5758_());

		// Dev and a teammate stand on the line of fire, nearer than the zombie: the arrows pass through both.
		ServerPlayer mate = Play.join("Mate");
		// Mate is added to the turret's own team, so Mate is a teammate like Dev.
		level.m_6188_().m_6546_("Mate", turret.m_5647_());
		Play.moveTo(mate, 100.5, 64, 106.5);
		Zombie zombie = Play.summon(EntityType.f_20501_, 100.5, 64, 109.5);

		// Waits up to 40 ticks for any damage and returns how many it took.
		int ticks = Play.tickUntil(40, () -> zombie.m_21223_() < zombie.m_21233_(), "the zombie is hit");
		// One arrow takes the zombie from 20 to 15.
		assertEquals(15.0F, zombie.m_21223_(), "one turret arrow deals 5");
		assertEquals(20.0F, dev.m_21223_());
		assertEquals(20.0F, mate.m_21223_());
		// The first hit must land within 10 ticks.
		assertTrue(ticks <= 10, "hit after " + ticks + " ticks");
		// The client copy faces the zombie (+Z is yaw 0).
		assertEquals(0.0F, Play.clientCopy(turret).m_146908_(), 2.0F);
		// Forty more ticks of fire must still leave both players at full health.
		Play.tick(40);
		assertEquals(20.0F, dev.m_21223_());
		assertEquals(20.0F, mate.m_21223_());
	}

	@Test
	void breakingTheBaseRemovesTheTurret() {
		ServerPlayer dev = Play.dev();
		BlockPos base = new BlockPos(300, 64, 300);
		Play.moveTo(dev, 298.5, 64, 300.5);
		BasicturretEntity turret = build(dev, base);
		Play.tick(2);
		assertNotNull(Play.clientCopy(turret));
		// Dev breaks the base block through the player's game mode.
		dev.f_8941_.m_9280_(base);
		Play.tick(2);
		// The server turret is removed along with its base.
		assertTrue(turret.m_213877_());
		// The client copy disappears too.
		assertNull(Play.clientCopy(turret));
	}

	@Test
	void aZombieBeyondTwentyBlocksIsLeftAlone() {
		ServerPlayer dev = Play.dev();
		BlockPos base = new BlockPos(500, 64, 500);
		Play.moveTo(dev, 498.5, 64, 500.5);
		build(dev, base);
		// The zombie is at x 523.5 while the base is at 500, about 23.5 blocks off, beyond the
		// 20-block range.
		Zombie zombie = Play.summon(EntityType.f_20501_, 523.5, 64, 500.5);
		for (int i = 0; i < 40; i++) {
			Play.tick(1);
			// Checked every tick, so even a single arrow within 30 blocks of the base, fired at
			// any moment in the 40 ticks, fails the test.
			assertTrue(Play.level().m_6443_(TurretarrowEntity.class, new AABB(base).m_82400_(30), e -> true).isEmpty());
		}
		// The zombie ends untouched at its full 20 health.
		assertEquals(20.0F, zombie.m_21223_());
	}
}
