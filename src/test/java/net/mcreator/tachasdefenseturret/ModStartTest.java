/*
 * Starts the game once for the class and checks that the mod loaded and that its sounds, particle
 * types and mob effects resolve through the Forge registries under the tachas_defense_turret
 * namespace. The summary's counts of 3 sound events, 2 particle types and 10 mob effects match the
 * ids listed in the second test, which also checks that registry lookups return the same objects
 * the mod's holders supply.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMobEffects;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModParticleTypes;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModSounds;
import net.mcreator.tachasdefenseturret.potion.AttackCommandMobEffect;
import net.mcreator.tachasdefenseturret.potion.ControllingMobEffect;
import net.mcreator.tachasdefenseturret.potion.RelordingMobEffect;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

class ModStartTest {
	/**
	 * Runs once before both tests, so they share one started game.
	 */
	@BeforeAll
	static void start() {
		Main.start();
	}

	private static ResourceLocation id(String path) {
		// Builds an id in the mod's namespace from a bare path.
		return new ResourceLocation("tachas_defense_turret", path);
	}

	@Test
	void startLoadsTheMod() {
		assertInstanceOf(TachasDefenseTurretMod.class, Main.mod());
		assertNotNull(Main.server());
		// The summary must report that the mod id was read from META-INF/mods.toml.
		assertTrue(Main.summary().startsWith("Loaded mod tachas_defense_turret (id read from META-INF/mods.toml"), Main.summary());
		assertTrue(Main.summary().contains("sound_event 3, particle_type 2, mob_effect 10"), Main.summary());
	}

	@Test
	void soundsParticleTypesAndEffectsResolveByTheirIds() {
		for (String sound : List.of("teleport", "ready", "flamethrower_loop"))
			assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(id(sound)), sound);
		// assertSame requires the registry to return the very object the mod's holder gives, not
		// merely an equal one.
		assertSame(TachasDefenseTurretModSounds.TELEPORT.get(), ForgeRegistries.SOUND_EVENTS.getValue(id("teleport")));
		assertSame(TachasDefenseTurretModParticleTypes.RADAR.get(), ForgeRegistries.PARTICLE_TYPES.getValue(id("radar")));
		assertSame(TachasDefenseTurretModParticleTypes.ATTACKING.get(), ForgeRegistries.PARTICLE_TYPES.getValue(id("attacking")));
		for (String effect : List.of("relording", "time", "time_2", "time_3", "rappidfirecontrol_1", "rappidfirecontrol_2", "rappidfirecontrol_3", "teleportcooltime",
				"attack_command", "controlling"))
			assertNotNull(ForgeRegistries.MOB_EFFECTS.getValue(id(effect)), effect);
		assertInstanceOf(RelordingMobEffect.class, ForgeRegistries.MOB_EFFECTS.getValue(id("relording")));
		assertInstanceOf(ControllingMobEffect.class, ForgeRegistries.MOB_EFFECTS.getValue(id("controlling")));
		assertInstanceOf(AttackCommandMobEffect.class, TachasDefenseTurretModMobEffects.ATTACK_COMMAND.get());
		// The reverse lookup must map the holder's effect back to the attack_command id.
		assertEquals(id("attack_command"), ForgeRegistries.MOB_EFFECTS.getKey(TachasDefenseTurretModMobEffects.ATTACK_COMMAND.get()));
	}
}
