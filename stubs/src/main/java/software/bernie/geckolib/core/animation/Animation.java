// Stand-in for GeckoLib 4 (not served by any registry): how an animation stage plays.
package software.bernie.geckolib.core.animation;

public final class Animation {
	private Animation() {
	}

	/**
	 * An enum of two here; GeckoLib's LoopType also has DEFAULT and HOLD_ON_LAST_FRAME.
	 */
	public enum LoopType {
		PLAY_ONCE, LOOP
	}
}
