// Stand-in for Minecraft 1.20.1 (not served by any registry): a level's saved data, cached by name, in <dir>/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new HashMap<>();
	private final File dataFolder;

	public DimensionDataStorage(File dataFolder) {
		this.dataFolder = dataFolder;
	}

	private File file(String name) {
		return new File(dataFolder, name + ".dat");
	}

	public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
		T data = m_164858_(load, name);
		if (data != null)
			return data;
		T made = create.get();
		m_164855_(name, made);
		return made;
	}

	// Whatever is cached under the name (of any class, as in the game), else loaded from its file.
	@SuppressWarnings("unchecked")
	public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
		SavedData data = cache.get(name);
		if (data == null && !cache.containsKey(name)) {
			data = read(load, name);
			cache.put(name, data);
		}
		return (T) data;
	}

	private <T extends SavedData> T read(Function<CompoundTag, T> load, String name) {
		File file = file(name);
		if (!file.exists())
			return null;
		try {
			return load.apply(NbtIo.m_128937_(file).m_128469_("data"));
		} catch (IOException e) {
			// Throws here, while the game logs it and returns null, which is then cached as for a
			// missing file.
			throw new UncheckedIOException("Error loading saved data: " + name, e);
		}
	}

	public void m_164855_(String name, SavedData data) {
		cache.put(name, data);
	}

	public void m_78151_() {
		if (!dataFolder.isDirectory() && !dataFolder.mkdirs())
			throw new UncheckedIOException(new IOException("Could not create " + dataFolder));
		cache.forEach((name, data) -> {
			if (data != null)
				data.m_77757_(file(name));
		});
	}
}
