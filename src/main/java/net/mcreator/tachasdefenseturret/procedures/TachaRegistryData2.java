package net.mcreator.tachasdefenseturret.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Same layout as the other registry class: loading copies a compound-typed entries key, and saving
 * writes a copy under entries.
 */
class TachaRegistryData2 extends SavedData {
	CompoundTag entries = new CompoundTag();

	TachaRegistryData2() {
	}

	TachaRegistryData2(CompoundTag tag) {
		if (tag.m_128425_("entries", 10))
			this.entries = tag.m_128469_("entries").m_6426_();
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		tag.m_128365_("entries", this.entries.m_6426_());
		return tag;
	}
}
