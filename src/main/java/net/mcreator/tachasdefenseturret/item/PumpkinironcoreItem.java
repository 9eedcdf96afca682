/*
 * Plain item with default Item.Properties and no behavior of its own.
 */
package net.mcreator.tachasdefenseturret.item;

import net.minecraft.world.item.Item;

public class PumpkinironcoreItem extends Item {
	public PumpkinironcoreItem() {
		super(new Item.Properties());
	}
}
