// Stand-in for Minecraft 1.20.1 (not served by any registry): vanilla sounds, registered under minecraft:.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class SoundEvents {
	public static final SoundEvent f_11687_ = register("entity.arrow.shoot");
	public static final SoundEvent f_11928_ = register("entity.firework_rocket.blast");
	public static final SoundEvent f_11932_ = register("entity.firework_rocket.launch");
	public static final SoundEvent f_12474_ = register("entity.snow_golem.shoot");

	static {
		// Looked up by id by the mod or its playsound commands.
		register("block.fire.extinguish");
		register("item.crossbow.shoot");
	}

	private SoundEvents() {
	}

	/**
	 * Only the sounds named here get registered, unlike Minecraft's full set.
	 */
	private static SoundEvent register(String name) {
		ResourceLocation id = new ResourceLocation("minecraft", name);
		SoundEvent sound = SoundEvent.m_262824_(id);
		ForgeRegistries.SOUND_EVENTS.register(id, sound);
		return sound;
	}
}
