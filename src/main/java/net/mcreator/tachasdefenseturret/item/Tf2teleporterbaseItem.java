/*
 * Plain item with default Item.Properties and no behavior of its own.
 */
package net.mcreator.tachasdefenseturret.item;

import net.minecraft.world.item.Item;

public class Tf2teleporterbaseItem extends Item {
	public Tf2teleporterbaseItem() {
		super(new Item.Properties());
	}
}
