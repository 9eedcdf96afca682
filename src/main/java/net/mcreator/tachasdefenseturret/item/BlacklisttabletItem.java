package net.mcreator.tachasdefenseturret.item;

import net.minecraft.world.item.Item;

/**
 * The blacklist tablet, one per stack. Its right-click is handled by network/BlacklistSystem.
 */
public class BlacklisttabletItem extends Item {
	public BlacklisttabletItem() {
		// Apart from this one setting, the properties are Item defaults.
		super(new Item.Properties().m_41487_(1));
	}
}
