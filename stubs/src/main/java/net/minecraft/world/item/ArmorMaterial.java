// Stand-in for Minecraft 1.20.1 (not served by any registry): what an armour set is made of.
package net.minecraft.world.item;

public interface ArmorMaterial {
	/**
	 * Only durability is declared here; Minecraft's also covers defense, enchantability, sounds
	 * and repair.
	 */
	int m_266425_(ArmorItem.Type type);
}
