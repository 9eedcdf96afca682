/*
 * Drives the pad from block hooks that share two pieces of state: the block entity's persistent
 * "更新状況" flag and the player's editing_teleporter_x/y/z variables. Placement sets the flag to
 * "まだ". A click stores the clicked position in the player's variables, then opens the name menu or
 * the destination menu depending on the flag. On the server, a ticker built here passes the pad's
 * coordinates to Tf2teleporteraiProcedure. Replacing the pad with a different block runs
 * Tf2teleporterremovedProcedure before the base removal logic.
 */
package net.mcreator.tachasdefenseturret.block;

import io.netty.buffer.Unpooled;
import net.mcreator.tachasdefenseturret.block.entity.Tf2teleporterTileEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModBlockEntities;
import net.mcreator.tachasdefenseturret.network.TachasDefenseTurretModVariables;
import net.mcreator.tachasdefenseturret.procedures.Tf2teleporteraiProcedure;
import net.mcreator.tachasdefenseturret.procedures.Tf2teleporterremovedProcedure;
import net.mcreator.tachasdefenseturret.world.inventory.Tf2teleporterGUIMenu;
import net.mcreator.tachasdefenseturret.world.inventory.Tf2teleporterGUITPMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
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
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

/**
 * Teleporter pad: named in one GUI, linked to a destination in another, then moves players who
 * step on it (Tf2teleporteraiProcedure, every server tick).
 */
public class Tf2teleporterBlock extends BaseEntityBlock {
	/**
	 * Integer block-state property limited to 0 and 1. Because it is part of the state, switching
	 * it swaps the state but keeps the same Block, and the removal check in m_6810_ relies on
	 * that.
	 */
	public static final IntegerProperty ANIMATION = IntegerProperty.m_61631_("animation", 0, 1);

	public Tf2teleporterBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(1f, 10f).m_60955_());
		// The default state has ANIMATION 0, so every newly placed pad starts at 0; nothing in
		// this class changes it afterwards.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(ANIMATION, 0));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// ANIMATION must be registered here, or setting it on the default state in the constructor
		// would throw because the state definition would not contain it.
		builder.m_61104_(ANIMATION);
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		// ENTITYBLOCK_ANIMATED hands drawing to the block entity's renderer; BaseEntityBlock would
		// otherwise return INVISIBLE.
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	// A low pad: a player standing on it stays inside the ±0.5 box the ai procedure checks.
	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// Returned for every state, so ANIMATION never changes the outline.
		return Shapes.m_83048_(0, 0, 0, 1, 0.25, 1);
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		// Each pad gets its own Tf2teleporterTileEntity, whose persistent data holds the "更新状況"
		// flag read on click.
		return new Tf2teleporterTileEntity(pos, state);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level world, BlockState state, BlockEntityType<T> type) {
		// On the client (m_5776_ true) no ticker is returned, so teleporting runs only on the
		// server. m_152132_ yields the lambda only when the requested type is TF_2TELEPORTER and
		// null otherwise. The procedure receives bare coordinates, not the block entity.
		return world.m_5776_() ? null : m_152132_(type, TachasDefenseTurretModBlockEntities.TF_2TELEPORTER.get(), (level, pos, blockstate, blockEntity) -> Tf2teleporteraiProcedure.execute(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
	}

	@Override
	public void m_6402_(Level world, BlockPos pos, BlockState blockstate, LivingEntity entity, ItemStack itemstack) {
		// The base placement logic runs first. If no block entity exists at pos, the flag is never
		// written, and a later click opens the name menu because the "完了" check fails.
		super.m_6402_(world, pos, blockstate, entity, itemstack);
		// Tf2teleporterGUI1decidedProcedure registers a name only while this reads "まだ".
		if (world.m_7702_(pos) != null)
			world.m_7702_(pos).getPersistentData().m_128359_("更新状況", "まだ");
	}

	@Override
	public InteractionResult m_6227_(BlockState blockstate, Level world, BlockPos pos, Player entity, InteractionHand hand, BlockHitResult hit) {
		// The base result is discarded; every click, on either side, returns SUCCESS.
		super.m_6227_(blockstate, world, pos, entity, hand, hit);
		// Only server-side players reach the menu code; the client skips this branch.
		if (entity instanceof ServerPlayer player) {
			// The GUI procedures read the edited teleporter's position from these variables.
			TachasDefenseTurretModVariables.PlayerVariables _vars = entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElse(null);
			// Without the capability the position is not stored, yet the menu still opens.
			if (_vars != null) {
				_vars.editing_teleporter_x = pos.m_123341_();
				_vars.editing_teleporter_y = pos.m_123342_();
				_vars.editing_teleporter_z = pos.m_123343_();
				// Called once, after all three coordinates are written, so they are marked changed
				// together before the menu opens.
				_vars.markSyncDirty();
			}
			// The name GUI until the name is registered ("完了"), the destination GUI afterwards.
			boolean named = world.m_7702_(pos) != null && world.m_7702_(pos).getPersistentData().m_128461_("更新状況").equals("完了");
			// The last argument writes the same position into the packet from which the client
			// builds its copy of the menu.
			NetworkHooks.openScreen(player, new MenuProvider() {
				@Override
				public Component m_5446_() {
					// One title for both menus.
					return Component.m_237113_("Tf2teleporter");
				}

				@Override
				public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
					// The server-side menu gets its own fresh buffer holding pos, matching what
					// the client reads from the packet.
					FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer()).m_130064_(pos);
					return named ? new Tf2teleporterGUITPMenu(id, inventory, extraData) : new Tf2teleporterGUIMenu(id, inventory, extraData);
				}
			}, buf -> buf.m_130064_(pos));
		}
		return InteractionResult.SUCCESS;
	}

	/**
	 * Example: ANIMATION going from 0 to 1 leaves the same block in both states, so the procedure
	 * is skipped. Breaking the pad gives a different block as newState, so the procedure runs.
	 */
	@Override
	public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean moving) {
		// Animation changes keep the block; only a real removal drops its registry entries.
		if (state.m_60734_() != newState.m_60734_())
			Tf2teleporterremovedProcedure.execute(world, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
		// Runs after the procedure, so the base code has not yet removed the block entity at pos
		// while the procedure executes.
		super.m_6810_(state, world, pos, newState, moving);
	}
}
