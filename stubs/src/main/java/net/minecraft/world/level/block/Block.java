// Stand-in for Minecraft 1.20.1 (not served by any registry): a block type with its states and hooks.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
	protected final StateDefinition<Block, BlockState> f_49792_;
	private BlockState defaultState;
	final Set<TagKey<Block>> tags = new HashSet<>();

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		m_7926_(builder);
		this.f_49792_ = builder.m_61101_(BlockState::new);
		m_49959_(f_49792_.m_61090_());
	}

	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
	}

	protected final void m_49959_(BlockState state) {
		this.defaultState = state;
	}

	public final BlockState m_49966_() {
		return defaultState;
	}

	public final BlockState defaultBlockState() {
		return m_49966_();
	}

	public StateDefinition<Block, BlockState> m_49965_() {
		return f_49792_;
	}

	public BlockState m_5573_(BlockPlaceContext context) {
		return m_49966_();
	}

	public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
	}

	/**
	 * Empty here, while Minecraft spawns break particles and sends a block-destroy game event.
	 */
	public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
	}

	// Tags this block carries (the stand-in has no data packs; vanilla holders fill them).
	public boolean is(TagKey<Block> tag) {
		return tags.contains(tag);
	}

	// Whether the block at pos can hold something at the centre of that face (a torch on top, say).
	public static boolean m_49863_(LevelAccessor level, BlockPos pos, Direction face) {
		// Support is judged by the collision shape and only at the exact centre point of the face.
		// Minecraft uses the support shape and needs the face to cover a square two pixels wide
		// around the centre.
		for (AABB box : level.m_8055_(pos).m_60812_(level, pos).m_83299_()) {
			boolean reaches = switch (face) {
				case DOWN -> box.f_82289_ <= 0.0;
				case UP -> box.f_82292_ >= 1.0;
				case NORTH -> box.f_82290_ <= 0.0;
				case SOUTH -> box.f_82293_ >= 1.0;
				case WEST -> box.f_82288_ <= 0.0;
				case EAST -> box.f_82291_ >= 1.0;
			};
			boolean x = box.f_82288_ <= 0.5 && box.f_82291_ >= 0.5;
			boolean y = box.f_82289_ <= 0.5 && box.f_82292_ >= 0.5;
			boolean z = box.f_82290_ <= 0.5 && box.f_82293_ >= 0.5;
			boolean centre = face.m_122429_() != 0 ? y && z : face.m_122430_() != 0 ? x && z : x && y;
			if (reaches && centre)
				return true;
		}
		return false;
	}

	@Override
	public Item m_5456_() {
		Item air = Items.f_41852_;
		Item item = Item.f_41373_.get(this);
		return item != null ? item : air;
	}

	public String m_7705_() {
		ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
		return id == null ? "block.unregistered" : "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
	}

	@Override
	public String toString() {
		return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}";
	}
}
