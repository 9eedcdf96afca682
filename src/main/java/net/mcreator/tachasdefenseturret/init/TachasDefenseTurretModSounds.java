/*
 * Declares the mod's three sound events through a deferred register, so that each is created and
 * registered when Forge processes the sound-event registry.
 */
package net.mcreator.tachasdefenseturret.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TachasDefenseTurretModSounds {
	/**
	 * Has no effect until attached to the mod event bus; every entry it holds is namespaced under
	 * this mod id.
	 */
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "tachas_defense_turret");
	/**
	 * The registry name and the ResourceLocation path are both "teleport"; the two must stay equal
	 * so the registered object and its sound definition match.
	 */
	public static final RegistryObject<SoundEvent> TELEPORT = REGISTRY.register("teleport", () -> SoundEvent.m_262824_(new ResourceLocation("tachas_defense_turret", "teleport")));
	public static final RegistryObject<SoundEvent> READY = REGISTRY.register("ready", () -> SoundEvent.m_262824_(new ResourceLocation("tachas_defense_turret", "ready")));
	public static final RegistryObject<SoundEvent> FLAMETHROWER_LOOP = REGISTRY.register("flamethrower_loop", () -> SoundEvent.m_262824_(new ResourceLocation("tachas_defense_turret", "flamethrower_loop")));
}
