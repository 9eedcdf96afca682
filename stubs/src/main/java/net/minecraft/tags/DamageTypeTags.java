// Stand-in for Minecraft 1.20.1 (not served by any registry): tags of damage types.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
	public static final TagKey<DamageType> f_268467_ = create("bypasses_cooldown");
	public static final TagKey<DamageType> f_268745_ = create("is_fire");
	public static final TagKey<DamageType> f_268524_ = create("is_projectile");
	public static final TagKey<DamageType> f_268415_ = create("is_explosion");

	private static TagKey<DamageType> create(String name) {
		return TagKey.m_203882_(ResourceKey.m_135788_(new ResourceLocation("damage_type")), new ResourceLocation(name));
	}
}
