// Stand-in for Minecraft 1.20.1 (not served by any registry): an entity's synced values, with dirty tracking.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
	private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();
	private final Entity entity;
	private final Map<Integer, DataItem<?>> items = new TreeMap<>();
	private boolean dirty;

	public SynchedEntityData(Entity entity) {
		this.entity = entity;
	}

	/**
	 * No upper bound is checked here, while the game's defineId throws IllegalArgumentException
	 * once an id would pass 254.
	 */
	public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
		synchronized (NEXT_IDS) {
			int id = 0;
			for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
				Integer used = NEXT_IDS.get(c);
				if (used != null) {
					id = used + 1;
					break;
				}
			}
			Integer own = NEXT_IDS.get(owner);
			if (own != null)
				id = own + 1;
			NEXT_IDS.put(owner, id);
			return new EntityDataAccessor<>(id, serializer);
		}
	}

	public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
		if (items.containsKey(key.m_135015_()))
			throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + " in " + entity.getClass().getSimpleName());
		items.put(key.m_135015_(), new DataItem<>(key, value));
	}

	@SuppressWarnings("unchecked")
	public <T> T m_135370_(EntityDataAccessor<T> key) {
		DataItem<?> item = items.get(key.m_135015_());
		if (item == null)
			throw new IllegalArgumentException("Unknown data id " + key.m_135015_() + " in " + entity.getClass().getSimpleName());
		return (T) item.value;
	}

	@SuppressWarnings("unchecked")
	public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
		DataItem<T> item = (DataItem<T>) items.get(key.m_135015_());
		if (item == null)
			throw new IllegalArgumentException("Unknown data id " + key.m_135015_() + " in " + entity.getClass().getSimpleName());
		if (!Objects.equals(item.value, value)) {
			item.value = value;
			item.dirty = true;
			dirty = true;
			entity.m_7350_(key);
		}
	}

	public List<DataValue<?>> m_135378_() {
		if (!dirty)
			return null;
		List<DataValue<?>> out = new ArrayList<>();
		for (DataItem<?> item : items.values()) {
			if (item.dirty) {
				item.dirty = false;
				out.add(item.pack());
			}
		}
		dirty = false;
		return out;
	}

	/**
	 * Returns every defined item and never null, while the game returns only values changed from
	 * their defaults and null when there are none.
	 */
	public List<DataValue<?>> m_252804_() {
		List<DataValue<?>> out = new ArrayList<>();
		for (DataItem<?> item : items.values())
			out.add(item.pack());
		return out;
	}

	@SuppressWarnings("unchecked")
	public void m_135356_(List<DataValue<?>> values) {
		for (DataValue<?> value : values) {
			DataItem<Object> item = (DataItem<Object>) items.get(value.f_252469_());
			if (item != null && !Objects.equals(item.value, value.f_252525_())) {
				item.value = value.f_252525_();
				entity.m_7350_(item.key);
			}
		}
	}

	private static class DataItem<T> {
		final EntityDataAccessor<T> key;
		T value;
		boolean dirty;

		DataItem(EntityDataAccessor<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		DataValue<T> pack() {
			return new DataValue<>(key.m_135015_(), key.m_135016_(), key.m_135016_().m_7020_(value));
		}
	}

	public record DataValue<T>(int f_252469_, EntityDataSerializer<T> f_252511_, T f_252525_) {
	}
}
