// Stand-in for Minecraft 1.20.1 (not served by any registry): a named block-state property with its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

/**
 * Identity equality here; the game compares by name.
 */
public abstract class Property<T extends Comparable<T>> {
	private final String name;
	private final Class<T> valueClass;

	protected Property(String name, Class<T> valueClass) {
		this.name = name;
		this.valueClass = valueClass;
	}

	public String m_61708_() {
		return name;
	}

	public Class<T> m_61709_() {
		return valueClass;
	}

	public abstract Collection<T> m_6908_();

	public String m_6940_(T value) {
		return value.toString();
	}

	@Override
	public String toString() {
		return "Property{name=" + name + ", values=" + m_6908_() + "}";
	}
}
