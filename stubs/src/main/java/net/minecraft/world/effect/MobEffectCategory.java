// Stand-in for Minecraft 1.20.1 (not served by any registry): effect categories.
package net.minecraft.world.effect;

public enum MobEffectCategory {
	/**
	 * No HARMFUL, which Minecraft also has.
	 */
	BENEFICIAL, NEUTRAL
}
