/*
 * Copies block inventory slots 2 and 1 at x, y, z into the same-numbered slots of the player's
 * open menu, when that menu is a TachasDefenseTurretModMenus.MenuAccessor. Slot 2 is copied only
 * if its item is in the minecraft:logs tag and its count is above 0. Slot 1 is copied whenever its
 * count is above 0. Each copy is followed by m_38946_ on the menu, and every read goes back to the
 * block through itemFromBlockInventory.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.concurrent.atomic.AtomicReference;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

public class StoneextractorGUI_openedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if ((itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 2).m_41777_().m_204117_(ItemTags.create(new ResourceLocation("minecraft:logs"))))
				&& (itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 2).m_41613_() > 0)) {
			if (entity instanceof Player _plr && _plr.f_36096_ instanceof TachasDefenseTurretModMenus.MenuAccessor _ext) {
				ItemStack _setstack = (itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 2).m_41777_().m_41777_());
				// The count comes from a fresh read of the same block slot before m_5852_ places
				// the stack.
				_setstack.m_41764_(itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 2).m_41613_());
				_ext.getSlots().get(2).m_5852_(_setstack);
				_plr.f_36096_.m_38946_();
			}
		}
		// Slot 1 has no tag test, so any item with a positive count is copied.
		if ((itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 1).m_41613_() > 0)) {
			if (entity instanceof Player _plr && _plr.f_36096_ instanceof TachasDefenseTurretModMenus.MenuAccessor _ext) {
				ItemStack _setstack = (itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 1).m_41777_().m_41777_());
				_setstack.m_41764_(itemFromBlockInventory(world, BlockPos.m_274561_(x, y, z), 1).m_41613_());
				_ext.getSlots().get(1).m_5852_(_setstack);
				_plr.f_36096_.m_38946_();
			}
		}
	}

	/**
	 * Returns ItemStack.f_41583_ when pos has no block entity or it lacks
	 * ForgeCapabilities.ITEM_HANDLER. The AtomicReference lets the lambda set the result, since a
	 * lambda cannot assign a captured local.
	 */
	private static ItemStack itemFromBlockInventory(LevelAccessor world, BlockPos pos, int index) {
		AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
		BlockEntity _ent = world.m_7702_(pos);
		if (_ent != null)
			_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(index)));
		return _retval.get();
	}
}
