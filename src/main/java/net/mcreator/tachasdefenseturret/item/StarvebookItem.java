/*
 * A plain item built from default properties, adding no behaviour.
 */
package net.mcreator.tachasdefenseturret.item;

import net.minecraft.world.item.Item;

public class StarvebookItem extends Item {
	public StarvebookItem() {
		super(new Item.Properties());
	}
}
