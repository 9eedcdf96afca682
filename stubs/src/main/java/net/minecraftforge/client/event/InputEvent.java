// Stand-in for Forge 1.20.1 (not served by any registry): input events: a use/attack click about to act, a mouse scroll.
package net.minecraftforge.client.event;

import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {
	@Cancelable
	public static class InteractionKeyMappingTriggered extends InputEvent {
		private final int button;
		private boolean handSwing = true;

		/**
		 * The hand is not kept here; Forge's event stores it and returns it from getHand.
		 */
		public InteractionKeyMappingTriggered(int button, InteractionHand hand) {
			this.button = button;
		}

		public boolean isAttack() {
			return button == 0;
		}

		public boolean isUseItem() {
			return button == 1;
		}

		public void setSwingHand(boolean value) {
			handSwing = value;
		}

		public boolean shouldSwingHand() {
			return handSwing;
		}
	}

	@Cancelable
	public static class MouseScrollingEvent extends InputEvent {
		private final double scrollDelta;

		public MouseScrollingEvent(double scrollDelta) {
			this.scrollDelta = scrollDelta;
		}

		public double getScrollDelta() {
			return scrollDelta;
		}
	}
}
