// Stand-in for Forge 1.20.1 (not served by any registry): a first-person hand is about to be drawn; canceling hides it.
package net.minecraftforge.client.event;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class RenderHandEvent extends Event {
	/**
	 * Keeps neither argument, unlike Forge, which exposes both.
	 */
	public RenderHandEvent(InteractionHand hand, ItemStack stack) {
	}
}
