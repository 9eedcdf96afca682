/*
 * Runs one extraction cycle for the block at the given coordinates, turning logs in inventory slot
 * 0 into a diamond in slot 1. A cycle starts only when slot 0 holds more than three logs and the
 * block entity's persistent string "抽出可能か" reads "yes". It then sets the block's "animation" state
 * to 1, removes four items from slot 0, writes "no" to that key, and queues a task with delay 600
 * through queueServerWork. The task writes "yes" again, adds a diamond and resets the animation
 * when too few logs remain, so the "no" value keeps a second cycle from starting while one is
 * pending.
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

public class DiamondextractoraiProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		// Without a block entity or item handler, slot 0 reads as the empty stack and the key
		// reads as "", so nothing starts. Example: four logs pass the count test and three do not.
		if (itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 0).m_41777_().m_204117_(ItemTags.create(new ResourceLocation("minecraft:logs"))) && itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 0).m_41613_() > 3 && getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "抽出可能か").equals("yes")) {
			{
				int _value = 1;
				BlockPos _pos = BlockPos.m_274561_(x, y, z);
				BlockState _bs = world.m_8055_(_pos);
				// The state is changed only if the block has an integer "animation" property whose
				// allowed values include 1.
				if (_bs.m_60734_().m_49965_().m_61081_("animation") instanceof IntegerProperty _integerProp && _integerProp.m_6908_().contains(_value))
					world.m_7731_(_pos, _bs.m_61124_(_integerProp, _value), 3);
			}
			{
				final BlockPos _pos = BlockPos.m_274561_(x, y, z);
				BlockEntity _ent = world.m_7702_(_pos);
				if (_ent != null) {
					// The count test above guarantees at least four items, so the shrink never
					// needs more than the slot holds.
					_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> removeFourFromSlot(capability));
				}
			}
			// The flag is written only on the server, and the block update that follows sends the
			// change out with flag 3.
			if (!world.m_5776_()) {
				BlockPos _bp = BlockPos.m_274561_(x, y, z);
				BlockEntity _blockEntity = world.m_7702_(_bp);
				BlockState _bs = world.m_8055_(_bp);
				if (_blockEntity != null)
					_blockEntity.getPersistentData().m_128359_("抽出可能か", ("no"));
				if (world instanceof Level _level)
					_level.m_7260_(_bp, _bs, _bs, 3);
			}
			// The task captures the world and coordinates, not the block entity, and looks both up
			// again when it runs, so a block removed in the meantime skips the inventory steps.
			TachasDefenseTurretMod.queueServerWork(600, () -> {
				if (!world.m_5776_()) {
					BlockPos _bp = BlockPos.m_274561_(x, y, z);
					BlockEntity _blockEntity = world.m_7702_(_bp);
					BlockState _bs = world.m_8055_(_bp);
					if (_blockEntity != null)
						_blockEntity.getPersistentData().m_128359_("抽出可能か", ("yes"));
					if (world instanceof Level _level)
						_level.m_7260_(_bp, _bs, _bs, 3);
				}
				{
					final BlockPos _pos = BlockPos.m_274561_(x, y, z);
					BlockEntity _ent = world.m_7702_(_pos);
					if (_ent != null) {
						final ItemStack _setstack = (new ItemStack(Items.f_42415_)).m_41777_();
						// The new slot 1 count is the current count plus one. It is written only
						// when slot 1 is empty or holds diamonds below the maximum stack size.
						final ItemStack _current = itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 1);
						// Example: slot 1 with 5 diamonds becomes 6, and an empty slot counts as 0
						// and becomes 1.
						_setstack.m_41764_(_current.m_41613_() + 1);
						if (_current.m_41619_() || (_current.m_150930_(Items.f_42415_) && _current.m_41613_() < _current.m_41741_()))
							_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> setSlotOneStack(_setstack, capability));
					}
				}
				// The animation goes back to 0 once slot 0 no longer holds logs or holds at most
				// three, too few to start another cycle.
				if (!itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 0).m_41777_().m_204117_(ItemTags.create(new ResourceLocation("minecraft:logs"))) || itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 0).m_41613_() <= 3) {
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
	 * The AtomicReference gives the lambda a holder it can write into, and it starts as the empty
	 * stack so a missing block entity or handler yields empty, never null.
	 */
	private static ItemStack itemFromBlockInventory(LevelAccessor world, BlockPos pos, int slotid) {
		AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
		BlockEntity _ent = world.m_7702_(pos);
		if (_ent != null)
			_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slotid)));
		return _retval.get();
	}

	/**
	 * Returns "" when there is no block entity, so callers compare with equals and never see null.
	 */
	private static String getBlockNBTString(LevelAccessor world, BlockPos pos, String tag) {
		String _retval = "";
		BlockEntity _blockEntity = world.m_7702_(pos);
		if (_blockEntity != null)
			_retval = _blockEntity.getPersistentData().m_128461_(tag);
		return _retval;
	}

	/**
	 * A handler that is not modifiable is left as it is, and no diamond is added.
	 */
	private static void setSlotOneStack(ItemStack _setstack, IItemHandler capability) {
		if (capability instanceof IItemHandlerModifiable _modHandlerEntSet)
			_modHandlerEntSet.setStackInSlot(1, _setstack);
	}

	/**
	 * Copies the slot-0 stack, shrinks the copy by four and writes it back, so ten logs become
	 * six.
	 */
	private static void removeFourFromSlot(IItemHandler capability) {
		if (capability instanceof IItemHandlerModifiable _modHandlerEnt) {
			ItemStack _stk = capability.getStackInSlot(0).m_41777_();
			_stk.m_41774_(4);
			_modHandlerEnt.setStackInSlot(0, _stk);
		}
	}
}
