/*
 * A slotless container menu for naming a teleporter. It records the player, its level and the
 * teleporter's position from the opening data, or the player's own position when there is none. It
 * stays valid for as long as it is open, and shift-click moves nothing. Screen values reach the
 * server's button handler through the menu state map exposed by MenuAccessor.
 */
package net.mcreator.tachasdefenseturret.world.inventory;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The teleporter's naming menu: no slots; the typed name and the chosen icon travel as menu state. */
public class Tf2teleporterGUIMenu extends AbstractContainerMenu implements TachasDefenseTurretModMenus.MenuAccessor {
	/**
	 * Filled with keys such as the typed name and the icon, which the naming button's handler
	 * reads from the server's menu.
	 */
	public final Map<String, Object> menuState = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;

	public Tf2teleporterGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(TachasDefenseTurretModMenus.TF_2TELEPORTER_GUI.get(), id);
		this.entity = inv.f_35978_;
		this.world = inv.f_35978_.m_9236_();
		// The teleporter's position, sent when the menu opens.
		BlockPos pos = extraData != null ? extraData.m_130135_() : entity.m_20183_();
		this.x = pos.m_123341_();
		this.y = pos.m_123342_();
		this.z = pos.m_123343_();
	}

	@Override
	public boolean m_6875_(Player player) {
		// No distance or block check, so the menu stays valid until it is closed.
		return true;
	}

	@Override
	public ItemStack m_7648_(Player playerIn, int index) {
		// With no slots there is never anything to move.
		return ItemStack.f_41583_;
	}

	@Override
	public Map<Integer, Slot> getSlots() {
		// An empty, immutable map: this menu has no custom slots.
		return Map.of();
	}

	@Override
	public Map<String, Object> getMenuState() {
		return menuState;
	}
}
