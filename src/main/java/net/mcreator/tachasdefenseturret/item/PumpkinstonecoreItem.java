/*
 * A plain item with default properties and no behaviour of its own.
 */
package net.mcreator.tachasdefenseturret.item;

import net.minecraft.world.item.Item;

public class PumpkinstonecoreItem extends Item {
	public PumpkinstonecoreItem() {
		super(new Item.Properties());
	}
}
