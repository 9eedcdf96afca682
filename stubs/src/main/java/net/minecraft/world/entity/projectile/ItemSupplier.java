// Stand-in for Minecraft 1.20.1 (not served by any registry): an entity drawn as an item.
package net.minecraft.world.entity.projectile;

/**
 * Declares nothing here, unlike Minecraft's ItemSupplier, which requires a getter for the item
 * stack to draw.
 */
public interface ItemSupplier {
}
