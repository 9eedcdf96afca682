/*
 * Plain item with default Item.Properties and no behavior of its own.
 */
package net.mcreator.tachasdefenseturret.item;

import net.minecraft.world.item.Item;

public class RadaritemItem extends Item {
	public RadaritemItem() {
		super(new Item.Properties());
	}
}
