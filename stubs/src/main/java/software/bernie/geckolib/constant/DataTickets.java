// Stand-in for GeckoLib 4 (not served by any registry): the extra data the renderers give the handlers: the entity, item stack and armor slot being rendered.
package software.bernie.geckolib.constant;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.core.object.DataTicket;

/**
 * GeckoLib defines many more tickets than these three.
 */
public final class DataTickets {
	public static final DataTicket<Entity> ENTITY = new DataTicket<>("entity", Entity.class);
	public static final DataTicket<ItemStack> ITEMSTACK = new DataTicket<>("itemstack", ItemStack.class);
	public static final DataTicket<EquipmentSlot> EQUIPMENT_SLOT = new DataTicket<>("equipment_slot", EquipmentSlot.class);

	private DataTickets() {
	}
}
