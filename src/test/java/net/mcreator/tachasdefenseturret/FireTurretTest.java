/*
 * Places a fire thrower turret base, spawns the turret on it from its egg and summons a zombie 5
 * blocks east, then checks that the zombie catches fire within 20 ticks, that the client's
 * flamethrower loop sound plays while the zombie burns and until it dies, and that the loop stops
 * within 20 ticks of its death.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;

class FireTurretTest {
	// Whether the client's sound manager is playing the flamethrower loop.
	private static boolean loopPlaying() {
		ResourceLocation loop = new ResourceLocation("tachas_defense_turret", "flamethrower_loop");
		// Compares the id of each sound the client sound manager is playing with the loop's id; a
		// different namespace or path does not match.
		return Play.mc().m_91106_().playing().stream().anyMatch(sound -> loop.equals(sound.m_7904_()));
	}

	@Test
	void streamSetsTheZombieOnFireWhileTheFlameLoopPlaysAndStopsAfter() {
		ServerPlayer dev = Play.dev();
		BlockPos base = new BlockPos(0, 64, 0);
		Play.place(dev, TachasDefenseTurretModItems.FIRETHROWERTURRETBASE.get(), base);
		Play.hold(dev, TachasDefenseTurretModItems.FIRETHROWERTURRET_SPAWN_EGG.get(), 1);
		Play.useOn(dev, base, Direction.UP);
		Play.moveTo(dev, -10, 64, -10);
		Zombie zombie = Play.summon(EntityType.f_20501_, 5.5, 64, 0.5);
		Play.tickUntil(20, zombie::m_6060_, "the zombie on fire");
		assertTrue(zombie.m_21223_() < 20.0F);
		assertTrue(loopPlaying(), "no flame loop while the turret sprays");
		// The turret sprays until the zombie burns to death, then the loop stops.
		Play.tickUntil(100, zombie::m_21224_, "the zombie burnt to death");
		// At the moment of death the loop must still be playing; only afterwards may it stop.
		assertTrue(loopPlaying(), "the loop stopped while the turret still sprayed");
		Play.tickUntil(20, () -> !loopPlaying(), "the flame loop stopped");
	}
}
