/*
 * Holds an entries compound tag as world saved data, read from and written back under the entries
 * key of a tag.
 */
package net.mcreator.tachasdefenseturret.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

class Tf2teleporteraiProcedure$6_TachaRegistryData extends SavedData {
	CompoundTag entries = new CompoundTag();

	Tf2teleporteraiProcedure$6_TachaRegistryData() {
	}

	Tf2teleporteraiProcedure$6_TachaRegistryData(CompoundTag tag) {
		// If the m_128425_ check fails, entries stays empty.
		if (tag.m_128425_("entries", 10))
			this.entries = tag.m_128469_("entries").m_6426_();
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		tag.m_128365_("entries", this.entries.m_6426_());
		return tag;
	}
}
