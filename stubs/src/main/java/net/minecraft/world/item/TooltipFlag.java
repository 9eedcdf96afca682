// Stand-in for Minecraft 1.20.1 (not served by any registry): whether tooltips show advanced details.
package net.minecraft.world.item;

/**
 * No methods here, unlike Minecraft's.
 */
public interface TooltipFlag {
}
