/*
 * Holds an ANIMATION state of 0 or 1 and calls DiamondextractoraiProcedure with its coordinates
 * each time its StarvediamondextractorTileEntity ticks, on the side where world.m_5776_() is
 * false. Extractor_forplaceProcedure decides where the block may stand, and placing it writes
 * "yes" into a persistent-data key of the block entity. Right-clicking opens StoneextractorGUIMenu
 * for this position, then runs StoneextractorGUI_openedProcedure. When the block is replaced by a
 * different block, copies of every item-handler slot are dropped before the base removal runs.
 */
package net.mcreator.tachasdefenseturret.block;

import io.netty.buffer.Unpooled;
import net.mcreator.tachasdefenseturret.block.entity.StarvediamondextractorTileEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModBlockEntities;
import net.mcreator.tachasdefenseturret.procedures.DiamondextractoraiProcedure;
import net.mcreator.tachasdefenseturret.procedures.Extractor_forplaceProcedure;
import net.mcreator.tachasdefenseturret.procedures.StoneextractorGUI_openedProcedure;
import net.mcreator.tachasdefenseturret.world.inventory.StoneextractorGUIMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.network.NetworkHooks;

/**
 * Extractor: turns four logs from slot 0 into one diamond in slot 1 every 600 ticks (DiamondextractoraiProcedure, every server tick).
 */
public class StarvediamondextractorBlock extends BaseEntityBlock {
	/**
	 * Kept in the block state, not the block entity, so switching between 0 and 1 swaps the state
	 * while the block itself stays the same.
	 */
	public static final IntegerProperty ANIMATION = IntegerProperty.m_61631_("animation", 0, 1);

	public StarvediamondextractorBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(1f, 10f).m_60955_());
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(ANIMATION, 0));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// Adds ANIMATION to the state definition. Without it, the constructor's
		// m_61124_(ANIMATION, 0) would find no such property on the state and fail.
		builder.m_61104_(ANIMATION);
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new StarvediamondextractorTileEntity(pos, state);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level world, BlockState state, BlockEntityType<T> type) {
		// When m_5776_ is true the result is null, so nothing ticks on that side. Otherwise
		// m_152132_ gets the requested type and the registered STARVEDIAMONDEXTRACTOR type, along
		// with a lambda that ignores the state and block entity and passes only the level and
		// integer x, y, z.
		return world.m_5776_() ? null : m_152132_(type, TachasDefenseTurretModBlockEntities.STARVEDIAMONDEXTRACTOR.get(), (level, pos, blockstate, blockEntity) -> DiamondextractoraiProcedure.execute(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
	}

	@Override
	public boolean m_7898_(BlockState blockstate, LevelAccessor world, BlockPos pos) {
		// Whether the block may stand here is entirely the procedure's answer, and all three
		// extractors share this check.
		return Extractor_forplaceProcedure.execute(world, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
	}

	@Override
	public void m_6402_(Level world, BlockPos pos, BlockState blockstate, LivingEntity entity, ItemStack itemstack) {
		super.m_6402_(world, pos, blockstate, entity, itemstack);
		// The ai procedure starts a cycle only while this reads "yes".
		if (world.m_7702_(pos) != null)
			world.m_7702_(pos).getPersistentData().m_128359_("抽出可能か", "yes");
	}

	@Override
	public InteractionResult m_6227_(BlockState blockstate, Level world, BlockPos pos, Player entity, InteractionHand hand, BlockHitResult hit) {
		// The base result is discarded, and SUCCESS is returned on every call, also when entity is
		// not a ServerPlayer.
		super.m_6227_(blockstate, world, pos, entity, hand, hit);
		if (entity instanceof ServerPlayer player) {
			// The buf lambda writes pos into the data sent to the client so its menu can rebuild
			// the same position. The server-side menu built in m_7208_ reads pos from its own
			// fresh Unpooled buffer.
			NetworkHooks.openScreen(player, new MenuProvider() {
				@Override
				public Component m_5446_() {
					return Component.m_237113_("Starvediamondextractor");
				}

				@Override
				public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
					return new StoneextractorGUIMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(pos));
				}
			}, buf -> buf.m_130064_(pos));
			// Runs once the new menu is the player's open container.
			StoneextractorGUI_openedProcedure.execute(world, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), entity);
		}
		return InteractionResult.SUCCESS;
	}

	@Override
	public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean moving) {
		// Animation changes keep the block and its contents; a real removal drops every slot.
		if (state.m_60734_() != newState.m_60734_() && world.m_7702_(pos) != null) {
			// The null side asks for the handler without a direction, and ifPresent means a block
			// entity without an item handler drops nothing.
			world.m_7702_(pos).getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(handler -> {
				// Every slot index from 0 to getSlots() minus one is visited, and a copy made by
				// m_41777_ is dropped at the block's coordinates, not the handler's own stack.
				for (int i = 0; i < handler.getSlots(); i++)
					Containers.m_18992_(world, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), handler.getStackInSlot(i).m_41777_());
			});
		}
		// The base removal runs last, so the block entity is still reachable while its slots are
		// read.
		super.m_6810_(state, world, pos, newState, moving);
	}
}
