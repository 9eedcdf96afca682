// Stand-in for Minecraft 1.20.1 (not served by any registry): level data saved as <name>.dat when dirty.
package net.minecraft.world.level.saveddata;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public abstract class SavedData {
	private boolean dirty;

	public abstract CompoundTag m_7176_(CompoundTag tag);

	public void m_77762_() {
		m_77760_(true);
	}

	public void m_77760_(boolean dirty) {
		this.dirty = dirty;
	}

	public void m_77757_(File file) {
		if (!dirty)
			return;
		CompoundTag tag = new CompoundTag();
		tag.m_128365_("data", m_7176_(new CompoundTag()));
		try {
			NbtIo.m_128944_(tag, file);
		} catch (IOException e) {
			// Throws here, while the game logs the error and still clears the dirty flag.
			throw new UncheckedIOException("Could not save data " + this, e);
		}
		dirty = false;
	}
}
