// Stand-in for Minecraft 1.20.1 (not served by any registry): vanilla armour materials.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public enum ArmorMaterials implements ArmorMaterial {
	IRON("iron", 15, new int[] {2, 5, 6, 2}, 9, "item.armor.equip_iron", 0.0F, 0.0F),
	DIAMOND("diamond", 33, new int[] {3, 6, 8, 3}, 10, "item.armor.equip_diamond", 2.0F, 0.0F);

	// Base durability per type, boots to helmet, as the game's.
	private static final int[] HEALTH = {13, 15, 16, 11};
	private final String name;
	private final int durabilityMultiplier;
	private final int[] defense;
	private final int enchantmentValue;
	private final SoundEvent sound;
	private final float toughness;
	private final float knockbackResistance;

	ArmorMaterials(String name, int durabilityMultiplier, int[] defense, int enchantmentValue, String sound, float toughness, float knockbackResistance) {
		this.name = name;
		this.durabilityMultiplier = durabilityMultiplier;
		this.defense = defense;
		this.enchantmentValue = enchantmentValue;
		this.sound = SoundEvent.m_262824_(new ResourceLocation(sound));
		this.toughness = toughness;
		this.knockbackResistance = knockbackResistance;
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

	@Override
	public int m_7366_(ArmorItem.Type type) {
		return defense[index(type)];
	}

	@Override
	public int m_6646_() {
		return enchantmentValue;
	}

	@Override
	public SoundEvent m_7344_() {
		return sound;
	}

	@Override
	public String m_6082_() {
		return name;
	}

	@Override
	public float m_6651_() {
		return toughness;
	}

	@Override
	public float m_6649_() {
		return knockbackResistance;
	}
}
