// Stand-in for Minecraft 1.20.1 (not served by any registry): a kind of damage, with its tags.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;

/**
 * Tags live here; Minecraft's record holds scaling, exhaustion and effects instead.
 */
public record DamageType(String f_268677_, Set<TagKey<DamageType>> tags) {
	public String m_269347_() {
		return f_268677_;
	}
}
