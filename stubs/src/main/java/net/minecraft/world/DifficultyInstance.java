// Stand-in for Minecraft 1.20.1 (not served by any registry): the local difficulty passed to spawns.
package net.minecraft.world;

public class DifficultyInstance {
	/**
	 * Stores nothing, unlike Minecraft, which derives a local difficulty.
	 */
	public DifficultyInstance(Difficulty base) {
	}
}
