/*
 * A neutral mob effect whose m_6584_ override returns true for every duration and amplifier.
 */
package net.mcreator.tachasdefenseturret.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ControllingMobEffect extends MobEffect {

	public ControllingMobEffect() {
		super(MobEffectCategory.NEUTRAL, -1);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}

}
