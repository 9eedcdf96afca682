/*
 * An edible item that shows three extra lines of translated tooltip text below the default
 * tooltip.
 */
package net.mcreator.tachasdefenseturret.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class StarveberryItem extends Item {
	public StarveberryItem() {
		// The food properties are built inline with values 4 and 0.3F, which makes the item
		// edible.
		super(new Item.Properties().m_41489_((new FoodProperties.Builder()).m_38760_(4).m_38758_(0.3F).m_38767_()));
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
		// The superclass lines are added first, so the three custom lines always follow them. The
		// text of each line comes from its translation key in the language files.
		super.m_7373_(itemstack, world, list, flag);
		list.add(Component.m_237115_("item.tachas_defense_turret.starveberry.description_0"));
		list.add(Component.m_237115_("item.tachas_defense_turret.starveberry.description_1"));
		list.add(Component.m_237115_("item.tachas_defense_turret.starveberry.description_2"));
	}
}
