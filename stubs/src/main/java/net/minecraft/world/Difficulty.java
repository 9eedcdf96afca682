// Stand-in for Minecraft 1.20.1 (not served by any registry): game difficulty.
package net.minecraft.world;

public enum Difficulty {
	/**
	 * Only NORMAL; Minecraft also has PEACEFUL, EASY and HARD.
	 */
	NORMAL
}
