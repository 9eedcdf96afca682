// Stand-in for Minecraft 1.20.1 (not served by any registry): a block-state property holding a direction.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

import net.minecraft.core.Direction;

/**
 * Equality is by identity here, while the game treats properties with the same name and values as
 * equal.
 */
public class DirectionProperty extends Property<Direction> {
	private final List<Direction> values;

	protected DirectionProperty(String name, List<Direction> values) {
		super(name, Direction.class);
		this.values = List.copyOf(values);
	}

	public static DirectionProperty m_61546_(String name, Direction... values) {
		return new DirectionProperty(name, List.of(values));
	}

	@Override
	public Collection<Direction> m_6908_() {
		return values;
	}

	@Override
	public String m_6940_(Direction value) {
		return value.m_7912_();
	}
}
