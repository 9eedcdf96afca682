// Stand-in for GeckoLib 4 (not served by any registry): what an animation handler answers.
package software.bernie.geckolib.core.object;

public enum PlayState {
	CONTINUE, STOP
}
