/*
 * Plain item with default Item.Properties and no behavior of its own.
 */
package net.mcreator.tachasdefenseturret.item;

import net.minecraft.world.item.Item;

public class Tf2teleporterpropellerItem extends Item {
	public Tf2teleporterpropellerItem() {
		super(new Item.Properties());
	}
}
