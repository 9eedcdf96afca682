// Stand-in for Minecraft 1.20.1 (not served by any registry): vanilla armour materials.
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial {
	IRON(15);

	// Base durability per type, boots to helmet, as the game's.
	private static final int[] HEALTH = {13, 15, 16, 11};
	private final int durabilityMultiplier;

	ArmorMaterials(int durabilityMultiplier) {
		this.durabilityMultiplier = durabilityMultiplier;
	}

	private static int index(ArmorItem.Type type) {
		return switch (type) {
			case BOOTS -> 0;
			case LEGGINGS -> 1;
			case CHESTPLATE -> 2;
			case HELMET -> 3;
		};
	}

	@Override
	public int m_266425_(ArmorItem.Type type) {
		return HEALTH[index(type)] * durabilityMultiplier;
	}
}
