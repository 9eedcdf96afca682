// Stand-in for Minecraft 1.20.1 (not served by any registry): the sounds a block makes.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
	public static final SoundType f_56736_ = new SoundType("wood");
	public static final SoundType f_56740_ = new SoundType("grass");
	public static final SoundType f_56742_ = new SoundType("stone");
	public static final SoundType f_56743_ = new SoundType("metal");
	public static final SoundType f_56744_ = new SoundType("glass");
	private final float volume = 1.0F;
	private final float pitch = 1.0F;
	/**
	 * Only a place sound is kept, while Minecraft's types also carry break, step, hit and fall
	 * sounds.
	 */
	private final SoundEvent placeSound;

	private SoundType(String name) {
		this.placeSound = SoundEvent.m_262824_(new ResourceLocation("block." + name + ".place"));
	}

	public float m_56773_() {
		return volume;
	}

	public float m_56774_() {
		return pitch;
	}

	public SoundEvent m_56777_() {
		return placeSound;
	}
}
