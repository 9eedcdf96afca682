// Stand-in for Minecraft 1.20.1 (not served by any registry): a sound with its position, volume, pitch and looping.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
	protected final ResourceLocation location;
	protected float f_119573_ = 1.0F;
	protected float f_119574_ = 1.0F;
	protected double f_119575_, f_119576_, f_119577_;
	protected boolean f_119578_;
	protected int f_119579_;

	/**
	 * Source and random are dropped here; the game keeps both.
	 */
	protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
		this.location = sound.m_11660_();
	}

	@Override
	public ResourceLocation m_7904_() {
		return location;
	}

	@Override
	public String toString() {
		return location + String.format(" @ %.1f %.1f %.1f", f_119575_, f_119576_, f_119577_);
	}
}
