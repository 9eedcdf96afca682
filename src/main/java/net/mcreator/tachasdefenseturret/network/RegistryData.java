/*
 * Holds the teleporter registry as one compound of named entries, stored under the entries key of
 * saved data.
 */
package net.mcreator.tachasdefenseturret.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

// 注册表的 SavedData 容器; 每个名称作为 entries 中的一个键存储.
class RegistryData extends SavedData {

	CompoundTag entries = new CompoundTag();

	RegistryData() {
	}

	/**
	 * Keeps the empty default when entries is missing or has a different tag type.
	 */
	RegistryData(CompoundTag tag) {
		if (tag.m_128425_("entries", 10))
			this.entries = tag.m_128469_("entries").m_6426_();
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		tag.m_128365_("entries", entries.m_6426_());
		return tag;
	}

}
