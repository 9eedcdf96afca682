/*
 * Checks the double mortar turret from start to finish, using Play's player steps. Dev places the
 * base at the origin, hatches the turret on it with the spawn egg and steps aside, and a zombie is
 * summoned 15 blocks east. On each tick the test collects every RocketEntity near the base and
 * records the game time it first appeared, its largest m_20186_ value and its last m_20182_
 * position. It stops once the first two shells are removed. It then asserts that both shells arced
 * high, landed within 1.5 blocks of the zombie, hurt it, and were fired 4 ticks apart.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.mcreator.tachasdefenseturret.entity.RocketEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

class MortarTurretTest {
	@Test
	void twoShellsOnAHighArcLandOnAZombieFifteenBlocksAway() {
		ServerPlayer dev = Play.dev();
		BlockPos base = new BlockPos(0, 64, 0);
		Play.place(dev, TachasDefenseTurretModItems.DOUBLEMORTARTURRETBASE.get(), base);
		Play.hold(dev, TachasDefenseTurretModItems.DOUBLEMORTARTURRET_SPAWN_EGG.get(), 1);
		Play.useOn(dev, base, Direction.UP);
		Play.moveTo(dev, -10, 64, -10);
		Zombie zombie = Play.summon(EntityType.f_20501_, 15.5, 64, 0.5);
		List<RocketEntity> shells = new ArrayList<>();
		List<Long> firedAt = new ArrayList<>();
		// merge with Math::max keeps the largest value seen for each shell, so one sample near the
		// top of the arc is enough.
		Map<RocketEntity, Double> peak = new HashMap<>();
		Map<RocketEntity, Vec3> last = new HashMap<>();
		Play.tickUntil(80, () -> {
			// The search box is the base block grown by 60 in every direction, which covers the
			// whole flight to the zombie.
			for (RocketEntity shell : Play.level().m_6443_(RocketEntity.class, new AABB(base).m_82400_(60), r -> true)) {
				if (!shells.contains(shell)) {
					shells.add(shell);
					firedAt.add(Play.level().m_46467_());
				}
				peak.merge(shell, shell.m_20186_(), Math::max);
				last.put(shell, shell.m_20182_());
			}
			// Shells are read in the order they were found, so the two that must both be removed
			// are the first two fired; a third found earlier would not count.
			return shells.size() >= 2 && shells.get(0).m_213877_() && shells.get(1).m_213877_();
		}, "two shells fired and exploded");
		for (RocketEntity shell : shells.subList(0, 2)) {
			// The bound is 66.0 + 8.0 - 0.25 = 73.75, so each of the first two shells must reach
			// at least 73.75.
			assertTrue(peak.get(shell) >= 66.0 + 8.0 - 0.25, "arc peak " + peak.get(shell));
			Vec3 end = last.get(shell);
			// This measures distance in the horizontal plane only, from the zombie's summon point
			// (15.5, 0.5), so the landing height is ignored.
			assertTrue(Math.hypot(end.f_82479_ - 15.5, end.f_82481_ - 0.5) < 1.5, "landed at " + end);
		}
		// The zombie starts at a zombie's usual 20, so 13.0F or less means the shells took at
		// least 7.
		assertTrue(zombie.m_21223_() <= 13.0F, "health " + zombie.m_21223_());
		// firedAt holds the m_46467_ game time at which each shell was first seen, so the
		// difference is the gap in ticks between the two barrels.
		assertEquals(4, firedAt.get(1) - firedAt.get(0), "the second barrel fires 4 ticks after the first");
	}
}
