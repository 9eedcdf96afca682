// Stand-in for Minecraft 1.20.1 (not served by any registry): what an armour set is made of.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundEvent;

public interface ArmorMaterial {
	int m_266425_(ArmorItem.Type type);

	int m_7366_(ArmorItem.Type type);

	int m_6646_();

	SoundEvent m_7344_();

	String m_6082_();

	float m_6651_();

	float m_6649_();
}
