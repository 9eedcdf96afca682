// Stand-in for Minecraft 1.20.1 (not served by any registry): passes a menu's slot changes on (to the client's copy).
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ContainerSynchronizer {
	/**
	 * Minecraft's version also declares methods for initial data, the carried item and data slots.
	 */
	void m_142074_(AbstractContainerMenu menu, int slot, ItemStack stack);
}
