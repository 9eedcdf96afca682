/*
 * Builds a container menu at a block position read from the opening data. It binds three slots to
 * that block entity's item handler when one exists, or to a private three-slot handler. It adds 27
 * main-inventory and 9 hotbar slots after them, so menu indices 0-2 are the block's and 3-38 the
 * player's. Validity ties the menu to the same block entity. Shift-click moves stacks between the
 * two groups, and closing runs a procedure. The menu state map and the three custom slots are
 * exposed through MenuAccessor.
 */
package net.mcreator.tachasdefenseturret.world.inventory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMenus;
import net.mcreator.tachasdefenseturret.procedures.StoneextractorGUI_closedProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

/** The extractor's menu: the block's 3 slots (0 logs in, 1 product out, 2) over the player's inventory. */
public class StoneextractorGUIMenu extends AbstractContainerMenu implements TachasDefenseTurretModMenus.MenuAccessor {
	/**
	 * Screen state by key; the same mutable map is returned by getMenuState.
	 */
	public final Map<String, Object> menuState = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;
	/**
	 * The fallback when there is no block entity or it has no item handler; items put here are not
	 * stored in any block.
	 */
	private IItemHandler internal = new ItemStackHandler(3);
	private final Map<Integer, Slot> customSlots = new HashMap<>();
	private BlockEntity boundBlockEntity = null;

	public StoneextractorGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(TachasDefenseTurretModMenus.STONEEXTRACTOR_GUI.get(), id);
		this.entity = inv.f_35978_;
		this.world = inv.f_35978_.m_9236_();
		// Without opening data the menu uses the player's own position.
		BlockPos pos = extraData != null ? extraData.m_130135_() : entity.m_20183_();
		this.x = pos.m_123341_();
		this.y = pos.m_123342_();
		this.z = pos.m_123343_();
		// The slots show the block's own inventory when its block entity has one.
		boundBlockEntity = world.m_7702_(pos);
		if (boundBlockEntity != null)
			boundBlockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> this.internal = capability);
		// Slot pixel positions: 0 on the left at 43, 2 in the middle at 79, 1 on the right at 115,
		// all on row 35.
		this.customSlots.put(0, this.m_38897_(new SlotItemHandler(internal, 0, 43, 35)));
		this.customSlots.put(1, this.m_38897_(new SlotItemHandler(internal, 1, 115, 35)));
		this.customSlots.put(2, this.m_38897_(new SlotItemHandler(internal, 2, 79, 35)));
		// Main inventory indices 9-35 in three rows: for example si=0, sj=0 gives index 9 at (8,
		// 84), and si=2, sj=8 gives 35 at (152, 120).
		for (int si = 0; si < 3; ++si)
			for (int sj = 0; sj < 9; ++sj)
				this.m_38897_(new Slot(inv, sj + (si + 1) * 9, 8 + sj * 18, 84 + si * 18));
		// Hotbar indices 0-8 on the row at 142, below the main inventory.
		for (int si = 0; si < 9; ++si)
			this.m_38897_(new Slot(inv, si, 8 + si * 18, 142));
	}

	@Override
	public boolean m_6875_(Player player) {
		// Valid while the block entity is still in place and the player within 8 blocks of it.
		if (boundBlockEntity != null)
			return world.m_7702_(boundBlockEntity.m_58899_()) == boundBlockEntity && player.m_20275_(x + 0.5, y + 0.5, z + 0.5) <= 64.0;
		// A menu with no block entity at its position never becomes invalid.
		return true;
	}

	@Override
	public ItemStack m_7648_(Player playerIn, int index) {
		// Shift-click: from the block's slots (0-2) into the player's inventory (3-38), and back.
		ItemStack itemstack = ItemStack.f_41583_;
		Slot slot = this.f_38839_.get(index);
		if (slot != null && slot.m_6657_()) {
			ItemStack itemstack1 = slot.m_7993_();
			itemstack = itemstack1.m_41777_();
			// Indices below 3 are the block's slots, so these stacks go to the player's part and
			// other stacks go to the block's.
			if (index < 3) {
				if (!this.m_38903_(itemstack1, 3, this.f_38839_.size(), true))
					return ItemStack.f_41583_;
			} else if (!this.m_38903_(itemstack1, 0, 3, false)) {
				return ItemStack.f_41583_;
			}
			if (itemstack1.m_41613_() == 0)
				slot.m_5852_(ItemStack.f_41583_);
			else
				slot.m_6654_();
			if (itemstack1.m_41613_() == itemstack.m_41613_())
				return ItemStack.f_41583_;
			slot.m_142406_(playerIn, itemstack1);
		}
		return itemstack;
	}

	@Override
	public void m_6877_(Player playerIn) {
		super.m_6877_(playerIn);
		// The close procedure runs after the superclass's close handling.
		StoneextractorGUI_closedProcedure.execute();
	}

	@Override
	public Map<Integer, Slot> getSlots() {
		// A read-only view of the three block slots keyed 0-2; callers cannot add or replace
		// entries.
		return Collections.unmodifiableMap(customSlots);
	}

	@Override
	public Map<String, Object> getMenuState() {
		// The live map, not a copy; writes through it change this menu's state.
		return menuState;
	}
}
