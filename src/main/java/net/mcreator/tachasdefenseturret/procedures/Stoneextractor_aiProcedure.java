/*
 * Turns one log from inventory slot 0 into one stone in slot 1 after a 600-tick delay, gated by a
 * yes/no string flag in the block entity's persistent data. execute checks the slot and the flag,
 * switches the animation to 1, consumes the log and sets the flag to no. It then queues a delayed
 * step that restores yes, fills slot 1 and resets the animation once no logs remain. The helpers
 * read a slot through the item-handler capability and a string from persistent data.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.concurrent.atomic.AtomicReference;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandlerModifiable;

public class Stoneextractor_aiProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		// All three checks must pass. A block entity without the flag key reads as an empty
		// string, so nothing runs until the flag holds yes. While it is no, repeated calls do
		// nothing, which limits the block to one log per 600 ticks.
		if (itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 0).m_41777_().m_204117_(ItemTags.create(new ResourceLocation("minecraft:logs"))) && itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 0).m_41613_() > 0 && (getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "抽出可能か")).equals("yes")) {
			if (true) {
				int _value = 1;
				BlockPos _pos = BlockPos.m_274561_(x, y, z);
				BlockState _bs = world.m_8055_(_pos);
				// The animation becomes 1 only when the block has an integer property named
				// animation that allows 1. Flag 3 updates neighbours and clients.
				if (_bs.m_60734_().m_49965_().m_61081_("animation") instanceof IntegerProperty _integerProp && _integerProp.m_6908_().contains(_value))
					world.m_7731_(_pos, _bs.m_61124_(_integerProp, _value), 3);
			}
			if (true) {
				BlockEntity _ent = world.m_7702_(BlockPos.m_274561_(x, y, z));
				if (_ent != null) {
					_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(handler -> {
						if (handler instanceof IItemHandlerModifiable capability) {
							// A handler that is not modifiable keeps its log, yet the flag below
							// still switches to no and the delayed step still runs.
							ItemStack _stk = capability.getStackInSlot(0).m_41777_();
							_stk.m_41774_(1);
							capability.setStackInSlot(0, _stk);
						}
					});
				}
			}
			if (!world.m_5776_()) {
				BlockPos _bp = BlockPos.m_274561_(x, y, z);
				BlockEntity _blockEntity = world.m_7702_(_bp);
				BlockState _bs = world.m_8055_(_bp);
				if (_blockEntity != null)
					_blockEntity.getPersistentData().m_128359_("抽出可能か", "no");
				// Resending the unchanged state pushes the new persistent data to clients.
				if (world instanceof Level _level)
					_level.m_7260_(_bp, _bs, _bs, 3);
			}
			// After 600 ticks, re-enable extraction and add one block to the output slot
			TachasDefenseTurretMod.queueServerWork(600, () -> {
				if (!world.m_5776_()) {
					BlockPos _bp = BlockPos.m_274561_(x, y, z);
					BlockEntity _blockEntity = world.m_7702_(_bp);
					BlockState _bs = world.m_8055_(_bp);
					if (_blockEntity != null)
						_blockEntity.getPersistentData().m_128359_("抽出可能か", "yes");
					if (world instanceof Level _level)
						_level.m_7260_(_bp, _bs, _bs, 3);
				}
				if (true) {
					BlockEntity _ent = world.m_7702_(BlockPos.m_274561_(x, y, z));
					if (_ent != null) {
						// Slot 1 gets one more stone only when it is empty or holds stone below its
						// stack limit; any other item stays.
						ItemStack _current = itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 1);
						ItemStack _setstack = (new ItemStack(Blocks.f_50069_).m_41777_());
						// With 10 stone in slot 1 the new count is 11. With 64 stone and a limit
						// of 64 the write is skipped, so that log yields nothing.
						_setstack.m_41764_(_current.m_41613_() + 1);
						_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(handler -> {
							if (handler instanceof IItemHandlerModifiable capability
									&& (_current.m_41619_() || (_current.m_150930_(_setstack.m_41720_()) && _current.m_41613_() < _current.m_41741_()))) {
								capability.setStackInSlot(1, _setstack);
							}
						});
					}
				}
				// The animation stays at 1 while logs remain in slot 0 and returns to 0 only when
				// none are left.
				if (!itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 0).m_41777_().m_204117_(ItemTags.create(new ResourceLocation("minecraft:logs"))) || itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 0).m_41613_() <= 0) {
					BlockPos _pos = BlockPos.m_274561_(x, y, z);
					BlockState _bs = world.m_8055_(_pos);
					if (_bs.m_60734_().m_49965_().m_61081_("animation") instanceof IntegerProperty _integerProp)
						world.m_7731_(_pos, _bs.m_61124_(_integerProp, 0), 3);
				}
			});
		}
	}

	private static ItemStack itemFromBlockInventory(LevelAccessor world, BlockPos pos, int index) {
		// Falls back to the empty stack when there is no block entity or no item-handler
		// capability.
		AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
		BlockEntity _ent = world.m_7702_(pos);
		if (_ent != null)
			_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(index)));
		return _retval.get();
	}

	private static String getBlockNBTString(LevelAccessor world, BlockPos pos, String tag) {
		BlockEntity _bEntity = world.m_7702_(pos);
		if (_bEntity != null)
			return _bEntity.getPersistentData().m_128461_(tag);
		return "";
	}
}
