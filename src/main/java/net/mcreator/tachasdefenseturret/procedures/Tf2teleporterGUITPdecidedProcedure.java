/*
 * When the level's m_5776_ is false, reads the player's editing_teleporter_x/y/z capability values
 * and the open menu's "destination_teleporter" state. It sends the player two messages built from
 * these values, then stores the destination string in the persistent data of the block entity at
 * those coordinates and sends a block update. Finally it calls m_6915_ on any player, on either
 * side.
 */
package net.mcreator.tachasdefenseturret.procedures;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMenus;
import net.mcreator.tachasdefenseturret.network.TachasDefenseTurretModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Tf2teleporterGUITPdecidedProcedure {
	/**
	 * A null entity returns at once; a missing capability falls back to a fresh PlayerVariables,
	 * so its default coordinates are used.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// The first message joins the three coordinates with the separator character between them.
		if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
			_player.m_5661_(Component.m_237113_("" + "\u5EA7\u6A19\uFF1A" + "" + entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new).editing_teleporter_x + ""
				+ "\u3000"
				+ entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new).editing_teleporter_y + "" + "\u3000"
				+ entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new).editing_teleporter_z + ""), false);
		// The second message embeds the menu's "destination_teleporter" state, or "" when the
		// entity is not a player or its f_36096_ is not a MenuAccessor.
		if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
			_player.m_5661_(
					Component.m_237113_("" + "\u884C\u5148\u3092" + "" + ((entity instanceof Player _plr && _plr.f_36096_ instanceof TachasDefenseTurretModMenus.MenuAccessor _menu) ? (String) _menu.getMenuState(0, "destination_teleporter", "") : "") + "\u3068\u3057\u3066\u4FDD\u5B58\u3057\u307E\u3057\u305F"), false);
		if (!world.m_5776_()) {
			// Store the chosen destination on the teleporter being edited
			BlockPos _bp = BlockPos.m_274561_(entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new).editing_teleporter_x,
					entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new).editing_teleporter_y,
					entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new).editing_teleporter_z);
			BlockEntity _blockEntity = world.m_7702_(_bp);
			// The state is read once and passed as both old and new state to m_7260_ below.
			BlockState _bs = world.m_8055_(_bp);
			// With no block entity at the position, nothing is stored, but the update below is
			// still sent.
			if (_blockEntity != null)
				_blockEntity.getPersistentData().m_128359_("destination_teleporter",
						(entity instanceof Player _plr && _plr.f_36096_ instanceof TachasDefenseTurretModMenus.MenuAccessor _menu) ? _menu.getMenuState(0, "destination_teleporter", "") : "");
			// Flag 3 is sent only when the accessor is a Level.
			if (world instanceof Level _level)
				_level.m_7260_(_bp, _bs, _bs, 3);
		}
		// Runs last, after all menu state reads, and unlike the steps above it does not check
		// m_5776_.
		if (entity instanceof Player _player)
			_player.m_6915_();
	}
}
