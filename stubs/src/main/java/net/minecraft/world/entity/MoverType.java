// Stand-in for Minecraft 1.20.1 (not served by any registry): movement causes.
package net.minecraft.world.entity;

/**
 * Only SELF exists here; the game has more causes.
 */
public enum MoverType {
	SELF
}
