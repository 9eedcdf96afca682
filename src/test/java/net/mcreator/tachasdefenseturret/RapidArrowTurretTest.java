/*
 * Drives the rapid arrow turret through a burst and its cooldown, using the level's soundLog and
 * particleLog as counters. Dev places the dodai base at (100, 64, 100) and hatches the turret on
 * it, and a tough zombie is summoned 8 blocks south. The test waits for the single fire-extinguish
 * sound that marks the end of the burst. It checks that 15 arrow shots came within 105 ticks and
 * did 75 damage. It then checks 90 ticks with no shots and plenty of large smoke before shooting
 * resumes.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.tachasdefenseturret.entity.RapidarrowturretEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;

class RapidArrowTurretTest {
	/**
	 * Matches the namespaced id followed by a space, so an id that merely starts with the same
	 * text is not counted.
	 */
	private static long sounds(ServerLevel level, String id) {
		return level.soundLog.stream().filter(s -> s.startsWith("minecraft:" + id + " ")).count();
	}

	private static int smoke(ServerLevel level) {
		// Returns 0 until any large smoke has been logged.
		return level.particleLog.getOrDefault("minecraft:large_smoke", 0);
	}

	@Test
	void burstOfFifteenArrowsThenASmokingCooldown() {
		ServerPlayer dev = Play.dev();
		ServerLevel level = Play.level();
		BlockPos base = new BlockPos(100, 64, 100);
		Play.moveTo(dev, 98.5, 64, 100.5);
		Play.place(dev, TachasDefenseTurretModItems.DODAI.get(), base);
		Play.hold(dev, TachasDefenseTurretModItems.RAPIDARROWTURRET_SPAWN_EGG.get(), 1);
		Play.useOn(dev, base, Direction.UP);
		assertEquals(1, level.m_6443_(RapidarrowturretEntity.class, new AABB(base.m_7494_()), e -> true).size());
		// A zombie that lasts the whole burst and stands its ground, as summoned with these attributes.
		Zombie zombie = Play.summon(EntityType.f_20501_, 100.5, 64, 108.5);
		zombie.m_21051_(Attributes.f_22276_).m_22100_(100);
		zombie.m_21051_(Attributes.f_22278_).m_22100_(1);
		zombie.m_21153_(100);

		int burst = Play.tickUntil(200, () -> sounds(level, "block.fire.extinguish") == 1, "the burst ends");
		assertEquals(15, sounds(level, "entity.arrow.shoot"));
		// 15 * 7 = 105, which allows at most 7 ticks per arrow on average.
		assertTrue(burst <= 15 * 7, "burst took " + burst + " ticks");
		Play.tick(5);
		// 100 - 15 × 5 = 25; the 5 extra ticks give the last arrow time to reach the zombie.
		assertEquals(25.0F, zombie.m_21223_(), "15 arrows of 5");

		// The log only grows, so smoke is measured as the increase from this count.
		int smokeBefore = smoke(level);
		Play.tick(90);
		assertEquals(15, sounds(level, "entity.arrow.shoot"), "no arrow while cooling down");
		assertEquals(25.0F, zombie.m_21223_());
		assertTrue(smoke(level) - smokeBefore >= 40, "large smoke " + (smoke(level) - smokeBefore));
		// The 16th shot must come within 20 ticks after the 90, which bounds the cooldown at 110
		// ticks after the burst.
		Play.tickUntil(20, () -> sounds(level, "entity.arrow.shoot") == 16, "firing resumes after the cooldown");
	}
}
