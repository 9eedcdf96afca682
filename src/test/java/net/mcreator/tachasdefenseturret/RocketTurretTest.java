/*
 * Checks a rocket turret volley. Dev places the base at the origin and hatches the turret, a
 * zombie is summoned 10 blocks east, and Dev moves to stand 1.5 blocks from it. On each tick,
 * rockets within 60 blocks of the base are collected into a set. Once the first rocket is removed,
 * the zombie must be at 13. Once four rockets have been seen and all are removed, Dev must still
 * be at 20.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.tachasdefenseturret.entity.RocketEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;

class RocketTurretTest {
	@Test
	void volleyOfFourRocketsBlastsTheZombieAndSparesTheOwnerBesideIt() {
		ServerPlayer dev = Play.dev();
		BlockPos base = new BlockPos(0, 64, 0);
		Play.place(dev, TachasDefenseTurretModItems.ROCKETTURRETBASE.get(), base);
		Play.hold(dev, TachasDefenseTurretModItems.ROCKETTURRET_SPAWN_EGG.get(), 1);
		Play.useOn(dev, base, Direction.UP);
		Zombie zombie = Play.summon(EntityType.f_20501_, 10.5, 64, 0.5);
		// Dev stands at (10.5, 64, 2.0), 1.5 blocks along z from the zombie, close enough to be
		// caught in the blasts.
		Play.moveTo(dev, 10.5, 64, 2.0);
		Set<RocketEntity> rockets = new HashSet<>();
		// The first rocket strikes the zombie itself and blasts it where it struck.
		Play.tickUntil(20, () -> {
			// The set keeps each rocket once across ticks, so its size counts the distinct rockets
			// seen.
			rockets.addAll(Play.level().m_6443_(RocketEntity.class, new AABB(base).m_82400_(60), r -> true));
			return rockets.stream().anyMatch(RocketEntity::m_213877_);
		}, "the first rocket exploded");
		// 20 - 13 = 7, the damage from the first rocket alone.
		assertEquals(13.0F, zombie.m_21223_());
		Play.tickUntil(60, () -> {
			rockets.addAll(Play.level().m_6443_(RocketEntity.class, new AABB(base).m_82400_(60), r -> true));
			// The wait ends only at exactly four rockets, so a fifth one seen before the last
			// explodes makes the wait run out.
			return rockets.size() == 4 && rockets.stream().allMatch(RocketEntity::m_213877_);
		}, "a volley of four rockets, all exploded");
		assertEquals(20.0F, dev.m_21223_(), "the owner stood in the blast");
	}
}
