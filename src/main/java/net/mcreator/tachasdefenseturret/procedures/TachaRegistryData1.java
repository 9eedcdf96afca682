/*
 * Stores one compound of teleporter registry entries as saved data. Loading copies a
 * compound-typed entries key, and saving writes a copy back.
 */
package net.mcreator.tachasdefenseturret.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

class TachaRegistryData1 extends SavedData {
	CompoundTag entries = new CompoundTag();

	TachaRegistryData1() {
	}

	TachaRegistryData1(CompoundTag tag) {
		if (tag.m_128425_("entries", 10))
			this.entries = tag.m_128469_("entries").m_6426_();
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		tag.m_128365_("entries", this.entries.m_6426_());
		return tag;
	}
}
