// Stand-in for Minecraft 1.20.1 (not served by any registry): one immutable state of a block (block plus property values).
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
	private final Block owner;
	private final Map<Property<?>, Comparable<?>> values;

	public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
		this.owner = owner;
		this.values = values;
	}

	public Block m_60734_() {
		return owner;
	}

	public Block getBlock() {
		return m_60734_();
	}

	public <T extends Comparable<T>> T m_61143_(Property<T> property) {
		Comparable<?> value = values.get(property);
		if (value == null)
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
		return property.m_61709_().cast(value);
	}

	public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
		if (!values.containsKey(property))
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
		if (!property.m_6908_().contains(value))
			throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
		Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
		changed.put(property, value);
		return owner.m_49965_().lookup(changed);
	}

	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
		return m_61124_(property, value);
	}

	public boolean m_60795_() {
		return owner.f_60439_.isAir;
	}

	public boolean isAir() {
		return m_60795_();
	}

	public boolean m_60713_(Block block) {
		return owner == block;
	}

	public boolean m_204336_(TagKey<Block> tag) {
		return owner.is(tag);
	}

	public boolean is(TagKey<Block> tag) {
		return m_204336_(tag);
	}

	public int m_60791_() {
		return owner.f_60439_.lightEmission.applyAsInt(this);
	}

	public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
		return owner.m_5940_(this, level, pos, CollisionContext.m_82749_());
	}

	public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
		return owner.m_5939_(this, level, pos, CollisionContext.m_82749_());
	}

	// True when the collision shape covers the whole face on that side.
	public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
		// Each box is tested alone here, so a face filled only by several boxes together is not
		// sturdy. The game merges the shape's boxes on that face before checking, so it counts
		// such a face as sturdy.
		for (AABB box : m_60812_(level, pos).m_83299_())
			if (touches(box, face) && covers(box, face, 0.0, 1.0))
				return true;
		return false;
	}

	private static boolean touches(AABB box, Direction face) {
		return switch (face) {
			case DOWN -> box.f_82289_ <= 0.0;
			case UP -> box.f_82292_ >= 1.0;
			case NORTH -> box.f_82290_ <= 0.0;
			case SOUTH -> box.f_82293_ >= 1.0;
			case WEST -> box.f_82288_ <= 0.0;
			case EAST -> box.f_82291_ >= 1.0;
		};
	}

	private static boolean covers(AABB box, Direction face, double from, double to) {
		boolean x = box.f_82288_ <= from && box.f_82291_ >= to;
		boolean y = box.f_82289_ <= from && box.f_82292_ >= to;
		boolean z = box.f_82290_ <= from && box.f_82293_ >= to;
		return switch (face) {
			case UP, DOWN -> x && z;
			case NORTH, SOUTH -> x && y;
			case WEST, EAST -> y && z;
		};
	}

	public boolean m_60710_(LevelAccessor level, BlockPos pos) {
		return owner.m_7898_(this, level, pos);
	}

	public boolean canSurvive(LevelAccessor level, BlockPos pos) {
		return m_60710_(level, pos);
	}

	public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
		return owner.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
	}

	public void m_60696_(Level level, BlockPos pos, BlockState oldState, boolean moved) {
		owner.m_6807_(this, level, pos, oldState, moved);
	}

	public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean moved) {
		owner.m_6810_(this, level, pos, newState, moved);
	}

	@Override
	public String toString() {
		String text = owner.toString();
		if (values.isEmpty())
			return text;
		return text + values.entrySet().stream().map(e -> e.getKey().m_61708_() + "=" + name(e.getKey(), e.getValue())).collect(Collectors.joining(",", "[", "]"));
	}

	@SuppressWarnings("unchecked")
	private static <T extends Comparable<T>> String name(Property<T> property, Comparable<?> value) {
		return property.m_6940_((T) value);
	}
}
