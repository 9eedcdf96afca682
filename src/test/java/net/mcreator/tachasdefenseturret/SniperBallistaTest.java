/*
 * Checks the sniper ballista's long shot. Dev places the base at (100, 64, 100), the turret
 * hatches above it, and a zombie is summoned 38 blocks along +z. The test waits up to 40 ticks for
 * the first damage. It then checks that the one bolt did 10, that the hit took at least 8 ticks,
 * that the turret's m_146908_ reads 0 within 1, and that exactly one crossbow shot sound was
 * logged.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.tachasdefenseturret.entity.SniperballistaEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;

class SniperBallistaTest {
	@Test
	void boltHitsAZombie38BlocksAwayAlongZForTen() {
		ServerPlayer dev = Play.dev();
		ServerLevel level = Play.level();
		BlockPos base = new BlockPos(100, 64, 100);
		Play.moveTo(dev, 98.5, 64, 100.5);
		Play.place(dev, TachasDefenseTurretModItems.SNIPERBALLISTABASE.get(), base);
		Play.hold(dev, TachasDefenseTurretModItems.SNIPERBALLISTA_SPAWN_EGG.get(), 1);
		Play.useOn(dev, base, Direction.UP);
		// get(0) throws if no turret hatched in the block above the base.
		SniperballistaEntity turret = level.m_6443_(SniperballistaEntity.class, new AABB(base.m_7494_()), e -> true).get(0);
		Zombie zombie = Play.summon(EntityType.f_20501_, 100.5, 64, 138.5);

		int ticks = Play.tickUntil(40, () -> zombie.m_21223_() < zombie.m_21233_(), "the bolt hits");
		// 20 - 10 = 10, so exactly one bolt landed.
		assertEquals(10.0F, zombie.m_21223_(), "one bolt deals 10");
		assertTrue(ticks >= 8, "the bolt leaves 8 ticks after the aim, hit after " + ticks);
		// The zombie lies straight along +z from the turret; the expected value for that direction
		// is 0, with a tolerance of 1.
		assertEquals(0.0F, turret.m_146908_(), 1.0F);
		assertEquals(1, level.soundLog.stream().filter(s -> s.startsWith("minecraft:item.crossbow.shoot ")).count());
	}
}
