/*
 * Handles the save step of a teleporter naming menu. The name typed in the player's open menu is
 * checked against a registry kept in the overworld's data storage under tacha_teleporter_registry.
 * A taken name only produces Japanese and English chat messages. Otherwise the name goes into the
 * persistent data of the block at the player's editing_teleporter coordinates. While that block's
 * update status still reads まだ, the name is also added to the registry with the block's dimension
 * and position, and the status becomes 完了. The player's container is closed afterwards in either
 * branch.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.function.BooleanSupplier;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMenus;
import net.mcreator.tachasdefenseturret.network.TachasDefenseTurretModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class Tf2teleporterGUI1decidedProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		// A non-player entity resolves to an empty name. The check fails, an empty name is written
		// to the block, and the registry is left untouched.
		if (entity == null)
			return;
		// True when the entered name is already present in the shared teleporter registry
		if (((BooleanSupplier) () -> {
					// The check answers false off the server, when the open menu is not a
					// MenuAccessor, or when the name is empty. Each of these cases falls through
					// to the save branch.
					ServerLevel _tachaServerLevel1 = world instanceof ServerLevel ? (ServerLevel) world : null;
					if (_tachaServerLevel1 == null) return false;
					Object _menuState1 = "";
					if (entity instanceof Player _entity1 && _entity1.f_36096_ instanceof TachasDefenseTurretModMenus.MenuAccessor menuAccessor1) {
						_menuState1 = menuAccessor1.getMenuState(0, "name_teleporter", "");
					}
					String _tachaKey1 = String.valueOf(_menuState1);
					if (_tachaKey1.isEmpty()) return false;
					// The registry always lives in the overworld's storage, whichever dimension
					// the player is in, so names are unique across dimensions.
					DimensionDataStorage _tachaStorage1 = _tachaServerLevel1.m_7654_().m_129783_().m_8895_();
					String _tachaDataName1 = "tacha_teleporter_registry";
					// computeIfAbsent loads the stored registry or creates an empty one. Its
					// entries are then read from the serialized form rather than from a field.
					SavedData _tachaCurrent1 = _tachaStorage1.m_164861_(compoundTag -> new TachaRegistryData1(compoundTag), () -> new TachaRegistryData1(), "tacha_teleporter_registry");
					CompoundTag _tachaSerialized1 = _tachaCurrent1.m_7176_(new CompoundTag());
					if (!_tachaSerialized1.m_128425_("entries", 10)) return false;
					CompoundTag _tachaEntries1 = _tachaSerialized1.m_128469_("entries");
					// 8 is the string tag type, so only a string-valued key counts as taken.
					return _tachaEntries1.m_128425_(_tachaKey1, 8);
				}).getAsBoolean()) {
			// Messages go out only from the server side, and the name is re-read from the menu for
			// each one.
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("テレポーター名”" + (entity instanceof Player _entity ? ((entity instanceof Player _menuPlayer && _menuPlayer.f_36096_ instanceof TachasDefenseTurretModMenus.MenuAccessor menuAccessor)
						? (String) menuAccessor.getMenuState(0, "name_teleporter", "") : "") : "") + "\"は既に実在しています"), false);
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("重複するテレポーターは保存できません"), false);
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("The teleporter name \"" + (entity instanceof Player _entity ? ((entity instanceof Player _menuPlayer && _menuPlayer.f_36096_ instanceof TachasDefenseTurretModMenus.MenuAccessor menuAccessor)
						? (String) menuAccessor.getMenuState(0, "name_teleporter", "") : "") : "") + "\" is already taken."), false);
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("Cannot save duplicate teleporters."), false);
		} else {
			// The coordinate and success messages are sent before anything is written, so they
			// appear even when no block entity exists at the position.
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("座標：" + (entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_x + "　"
						+ (entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_y + "　"
						+ (entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_z), false);
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("テレポーターの名前を”" + (entity instanceof Player _entity
						? ((entity instanceof Player _menuPlayer && _menuPlayer.f_36096_ instanceof TachasDefenseTurretModMenus.MenuAccessor menuAccessor) ? (String) menuAccessor.getMenuState(0, "name_teleporter", "") : "")
						: "") + "”として保存しました"), false);
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("Successfully saved teleporter as \"" + (entity instanceof Player _entity
						? ((entity instanceof Player _menuPlayer && _menuPlayer.f_36096_ instanceof TachasDefenseTurretModMenus.MenuAccessor menuAccessor) ? (String) menuAccessor.getMenuState(0, "name_teleporter", "") : "")
						: "") + "\"."), false);
			// Each successful save overwrites the block's stored name, even when the registry step
			// below is skipped. Without a block entity nothing is stored.
			if (!world.m_5776_()) {
				BlockPos _bp = BlockPos.m_274561_((entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_x,
						(entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_y,
						(entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_z);
				BlockEntity _blockEntity = world.m_7702_(_bp);
				BlockState _bs = world.m_8055_(_bp);
				if (_blockEntity != null)
					_blockEntity.getPersistentData().m_128359_("name_teleporter", entity instanceof Player _entity
							? ((entity instanceof Player _menuPlayer && _menuPlayer.f_36096_ instanceof TachasDefenseTurretModMenus.MenuAccessor menuAccessor) ? (String) menuAccessor.getMenuState(0, "name_teleporter", "") : "") : "");
				if (world instanceof Level _level)
					_level.m_7260_(_bp, _bs, _bs, 3);
			}
			// Registration needs a non-empty stored name and a status of exactly まだ. A missing
			// block entity or status key reads as empty, so such a block is never registered.
			if (!getBlockNBTString(world, BlockPos.m_274561_((entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_x,
					(entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_y,
					(entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_z), "name_teleporter").equals("")
					&& getBlockNBTString(world, BlockPos.m_274561_((entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_x,
							(entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_y,
							(entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_z), "更新状況").equals("まだ")) {
				if (world instanceof ServerLevel _tachaServerLevel) {
					String _tachaKey = String.valueOf(getBlockNBTString(world,
							BlockPos.m_274561_((entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_x,
									(entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_y,
									(entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_z),
							"name_teleporter"));
					// The value is the dimension key's string form followed by x, y and z, all
					// joined by vertical bars. The dimension comes from the level this runs in,
					// not from the overworld holding the registry.
					String _tachaValue = String.valueOf(String.valueOf((world instanceof Level _lvl ? _lvl.m_46472_() : world instanceof WorldGenLevel _wgl ? _wgl.m_6018_().m_46472_() : Level.f_46428_)) + "|"
							+ (entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_x + "|"
							+ (entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_y + "|"
							+ (entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_z);
					if (!_tachaKey.isEmpty()) {
						DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
						String _tachaDataName = "tacha_teleporter_registry";
						SavedData _tachaCurrent = _tachaStorage.m_164861_(compoundTag -> new TachaRegistryData2(compoundTag), () -> new TachaRegistryData2(), "tacha_teleporter_registry");
						CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
						// Working on a copy leaves the stored object unchanged until the
						// replacement is swapped in.
						CompoundTag _tachaEntries = _tachaSerialized.m_128425_("entries", 10) ? _tachaSerialized.m_128469_("entries").m_6426_() : new CompoundTag();
						_tachaEntries.m_128359_(_tachaKey, _tachaValue);
						TachaRegistryData2 _tachaReplacement = new TachaRegistryData2();
						_tachaReplacement.entries = _tachaEntries;
						// Marking the replacement dirty makes the storage write it on the next
						// save. set then swaps it in under the same name, so later lookups see the
						// new key.
						_tachaReplacement.m_77762_();
						_tachaStorage.m_164855_("tacha_teleporter_registry", _tachaReplacement);
					}
				}
				// With the status at 完了, a later save at the same block still renames it but adds
				// no registry entry.
				if (!world.m_5776_()) {
					BlockPos _bp = BlockPos.m_274561_((entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_x,
							(entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_y,
							(entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new)).editing_teleporter_z);
					BlockEntity _blockEntity = world.m_7702_(_bp);
					BlockState _bs = world.m_8055_(_bp);
					if (_blockEntity != null)
						_blockEntity.getPersistentData().m_128359_("更新状況", "完了");
					if (world instanceof Level _level)
						_level.m_7260_(_bp, _bs, _bs, 3);
				}
			}
		}
		// The container closes after both branches, so a duplicate name also ends the menu
		// session.
		if (entity instanceof Player _player) {
			_player.m_6915_();
		}
	}

	/**
	 * A missing block entity or key yields an empty string, which the registration condition
	 * treats as having no name.
	 */
	private static String getBlockNBTString(LevelAccessor world, BlockPos pos, String tag) {
		BlockEntity _bEntity = world.m_7702_(pos);
		if (_bEntity != null)
			return _bEntity.getPersistentData().m_128461_(tag);
		return "";
	}
}
