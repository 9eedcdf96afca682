/*
 * Saved-data type that Tf2teleporterremovedProcedure loads as tacha_teleporter_registry, holding
 * an entries compound tag read from and written under the entries key.
 */
package net.mcreator.tachasdefenseturret.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

class Tf2teleporterremovedProcedure$1_TachaRegistryData extends SavedData {
	CompoundTag entries = new CompoundTag();

	Tf2teleporterremovedProcedure$1_TachaRegistryData() {
	}

	Tf2teleporterremovedProcedure$1_TachaRegistryData(CompoundTag tag) {
		// Otherwise entries stays an empty tag.
		if (tag.m_128425_("entries", 10))
			this.entries = tag.m_128469_("entries").m_6426_();
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		tag.m_128365_("entries", this.entries.m_6426_());
		return tag;
	}
}
