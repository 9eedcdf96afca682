/*
 * Places the blowgun turret's base, hatches the turret on it with the spawn egg, and lets it fire
 * at a zombie at x 10.5 while Dev stands away. On every tick, tickUntil adds each DartsEntity
 * within 40 blocks of the base to a set, so darts already gone still count. It waits up to 50
 * ticks for exactly five darts that all pass m_213877_.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.tachasdefenseturret.entity.DartsEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;

class BlowgunTurretTest {
	@Test
	void burstOfFiveDartsDamagesTheZombie() {
		ServerPlayer dev = Play.dev();
		BlockPos base = new BlockPos(0, 64, 0);
		Play.place(dev, TachasDefenseTurretModItems.FEEDSTRIPBLOWGUNTURRETBASE.get(), base);
		Play.hold(dev, TachasDefenseTurretModItems.FEEDSTRIPBLOWGUNTURRET_SPAWN_EGG.get(), 1);
		Play.useOn(dev, base, Direction.UP);
		Play.moveTo(dev, -10, 64, -10);
		Zombie zombie = Play.summon(EntityType.f_20501_, 10.5, 64, 0.5);
		Set<DartsEntity> darts = new HashSet<>();
		Play.tickUntil(50, () -> {
			darts.addAll(Play.level().m_6443_(DartsEntity.class, new AABB(base).m_82400_(40), d -> true));
			return darts.size() == 5 && darts.stream().allMatch(DartsEntity::m_213877_);
		}, "a burst of five darts, all landed");
		// Five darts at 3.0 each, taken from 20, leave 5.0 health, within 1.0E-4.
		assertEquals(20.0F - 5 * 3.0F, zombie.m_21223_(), 1.0E-4F);
	}
}
