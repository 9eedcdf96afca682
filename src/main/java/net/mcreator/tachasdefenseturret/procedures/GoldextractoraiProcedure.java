/*
 * Runs one extraction cycle for a block whose inventory is read through the Forge item-handler
 * capability. When slot 0 holds more than one item tagged minecraft:logs and the block entity's
 * persistent string flag reads "yes", it sets the block's animation property to 1, removes two
 * items from slot 0 and writes "no" to the flag so no second cycle starts meanwhile. Work queued
 * with a delay of 600 later restores the flag and adds a gold ingot to slot 1. It returns the
 * animation to 0 once slot 0 can no longer start another cycle.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.concurrent.atomic.AtomicReference;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

public class GoldextractoraiProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		// All three checks must pass, and a missing block entity makes the flag read as an empty
		// string, so no cycle starts. The count must exceed 1 because two items are consumed
		// below: 2 logs become 0 and 3 become 1.
		if ((itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 0).m_41777_()).m_204117_(ItemTags.create(new ResourceLocation("minecraft:logs")))
				&& itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 0).m_41613_() > 1
				&& getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "\u62BD\u51FA\u53EF\u80FD\u304B").equals("yes")) {
			{
				final int _value = 1;
				BlockPos _pos = BlockPos.m_274561_(x, y, z);
				BlockState _bs = world.m_8055_(_pos);
				// Only blocks whose state defines an integer property named animation that allows
				// the value 1 are changed; flag 3 both notifies neighbours and sends the change to
				// clients.
				if (_bs.m_60734_().m_49965_().m_61081_("animation") instanceof IntegerProperty _integerProp
						&& _integerProp.m_6908_().contains(_value))
					world.m_7731_(_pos, _bs.m_61124_(_integerProp, _value), 3);
			}
			{
				BlockEntity _ent = world.m_7702_(BlockPos.m_274561_(x, y, z));
				if (_ent != null) {
					_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
						if (capability instanceof IItemHandlerModifiable) {
							// The slot is copied, shrunk by two and written back with
							// setStackInSlot; a handler that is not IItemHandlerModifiable keeps
							// its items, though the flag change and the queued work below still
							// happen.
							ItemStack _stk = capability.getStackInSlot(0).m_41777_();
							_stk.m_41774_(2);
							((IItemHandlerModifiable) capability).setStackInSlot(0, _stk);
						}
					});
				}
			}
			// The flag is written only on the server, and the block update with identical old and
			// new state re-sends the block to clients without changing it.
			if (!world.m_5776_()) {
				BlockPos _bp = BlockPos.m_274561_(x, y, z);
				BlockEntity _blockEntity = world.m_7702_(_bp);
				BlockState _bs = world.m_8055_(_bp);
				if (_blockEntity != null)
					_blockEntity.getPersistentData().m_128359_("\u62BD\u51FA\u53EF\u80FD\u304B", "no");
				if (world instanceof Level _level)
					_level.m_7260_(_bp, _bs, _bs, 3);
			}
			// After the delay, re-enable extraction and add one gold ingot to slot 1
			TachasDefenseTurretMod.queueServerWork(600, () -> {
				if (!world.m_5776_()) {
					BlockPos _bp = BlockPos.m_274561_(x, y, z);
					BlockEntity _blockEntity = world.m_7702_(_bp);
					BlockState _bs = world.m_8055_(_bp);
					if (_blockEntity != null)
						_blockEntity.getPersistentData().m_128359_("\u62BD\u51FA\u53EF\u80FD\u304B", "yes");
					if (world instanceof Level _level)
						_level.m_7260_(_bp, _bs, _bs, 3);
				}
				{
					BlockEntity _entity = world.m_7702_(BlockPos.m_274561_(x, y, z));
					if (_entity != null) {
						// Slot 1 becomes gold ingots with a count one above its current count when
						// it is empty or holds gold below its stack limit; for example 5 ingots become 6.
						ItemStack _current = itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 1);
						ItemStack _setstack = new ItemStack(Items.f_42417_).m_41777_();
						_setstack.m_41764_(_current.m_41613_() + 1);
						_entity.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
							if (capability instanceof IItemHandlerModifiable
									&& (_current.m_41619_() || (_current.m_150930_(Items.f_42417_) && _current.m_41613_() < _current.m_41741_()))) {
								((IItemHandlerModifiable) capability).setStackInSlot(1, _setstack);
							}
						});
					}
				}
				// This check runs after the gold is added: if slot 0 holds no logs or only one, no
				// further cycle can start, so the animation goes back to 0; otherwise it stays at
				// 1 until execute starts the next cycle.
				if (!(itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 0).m_41777_()).m_204117_(ItemTags.create(new ResourceLocation("minecraft:logs")))
						|| itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 0).m_41613_() <= 1) {
					{
						BlockPos _pos = BlockPos.m_274561_(x, y, z);
						BlockState _bs = world.m_8055_(_pos);
						if (_bs.m_60734_().m_49965_().m_61081_("animation") instanceof IntegerProperty _integerProp)
							world.m_7731_(_pos, _bs.m_61124_(_integerProp, 0), 3);
					}
				}
			});
		}
	}

	/**
	 * Returns the stack in the given slot, or the empty stack when there is no block entity or it
	 * has no item-handler capability.
	 */
	private static ItemStack itemFromBlockInventory(LevelAccessor world, BlockPos pos, int index) {
		{
			AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
			BlockEntity _ent = world.m_7702_(pos);
			if (_ent != null)
				_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(index)));
			return _retval.get();
		}
	}

	/**
	 * Reads a string from the block entity's Forge persistent data and returns an empty string
	 * when there is no block entity, which never equals "yes".
	 */
	private static String getBlockNBTString(LevelAccessor world, BlockPos pos, String tag) {
		BlockEntity blockEntity = world.m_7702_(pos);
		if (blockEntity != null)
			return blockEntity.getPersistentData().m_128461_(tag);
		return "";
	}
}
