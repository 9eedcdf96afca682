// Stand-in for Minecraft 1.20.1 (not served by any registry): the animation shown while an item is used.
package net.minecraft.world.item;

/**
 * Only two of Minecraft's values.
 */
public enum UseAnim {
	NONE, EAT
}
