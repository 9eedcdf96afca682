// Stand-in for Minecraft 1.20.1 (not served by any registry): a pair of rotations.
package net.minecraft.world.phys;

public class Vec2 {
	/**
	 * Keeps neither value, unlike the game's Vec2, which stores them as x and y.
	 */
	public Vec2(float x, float y) {
	}
}
