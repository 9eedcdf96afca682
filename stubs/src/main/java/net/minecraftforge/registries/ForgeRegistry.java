// Stand-in for Forge 1.20.1 (not served by any registry): the registry behind IForgeRegistry.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
	private final ResourceLocation name;
	private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
	private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

	ForgeRegistry(ResourceLocation name) {
		this.name = name;
	}

	@Override
	public ResourceLocation getRegistryName() {
		return name;
	}

	@Override
	public synchronized void register(ResourceLocation key, V value) {
		if (byKey.containsKey(key))
			throw new IllegalStateException("Duplicate id " + key + " in registry " + name);
		byKey.put(key, value);
		keys.put(value, key);
	}

	/**
	 * An unknown key gives null here, whereas Forge's block and item registries give their default
	 * entry, air.
	 */
	@Override
	public synchronized V getValue(ResourceLocation key) {
		return byKey.get(key);
	}

	@Override
	public synchronized ResourceLocation getKey(V value) {
		return keys.get(value);
	}

	@Override
	public synchronized Collection<V> getValues() {
		return new ArrayList<>(byKey.values());
	}

	@Override
	public String toString() {
		return "Registry[" + name + "]";
	}
}
