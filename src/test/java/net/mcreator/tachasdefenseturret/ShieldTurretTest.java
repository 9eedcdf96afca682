/*
 * Checks that the shield turret's arrows hurt and ignite a zombie. Dev places the base and hatches
 * the turret, exactly one turret must stand above the base, and a zombie is summoned 8 blocks
 * east. After the first hit, the zombie must have lost exactly 5 and be burning. Within 80 more
 * ticks, its health must stop being a multiple of 5.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.tachasdefenseturret.entity.ShieldturretEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;

class ShieldTurretTest {
	@Test
	void arrowsSetTheZombieOnFire() {
		ServerPlayer dev = Play.dev();
		ServerLevel level = Play.level();
		BlockPos base = new BlockPos(100, 64, 100);
		Play.moveTo(dev, 98.5, 64, 100.5);
		Play.place(dev, TachasDefenseTurretModItems.SHIELDTURRETBASE.get(), base);
		Play.hold(dev, TachasDefenseTurretModItems.SHIELDTURRET_SPAWN_EGG.get(), 1);
		Play.useOn(dev, base, Direction.UP);
		// The box of the block above the base must hold exactly one turret, which shows the egg
		// hatched there.
		assertEquals(1, level.m_6443_(ShieldturretEntity.class, new AABB(base.m_7494_()), e -> true).size());
		Zombie zombie = Play.summon(EntityType.f_20501_, 108.5, 64, 100.5);

		// Waits up to 20 ticks for the first drop below maximum health.
		Play.tickUntil(20, () -> zombie.m_21223_() < zombie.m_21233_(), "the zombie is hit");
		// 20 - 5 = 15: a second hit, or fire damage in the same tick, would leave a different
		// value.
		assertEquals(15.0F, zombie.m_21223_(), "one arrow deals 5");
		assertTrue(zombie.m_6060_(), "the zombie burns");
		// Arrows deal 5 each, so a health that is no multiple of 5 shows the fire's own damage.
		Play.tickUntil(80, () -> zombie.m_21223_() % 5 != 0, "the fire hurts the zombie");
	}
}
