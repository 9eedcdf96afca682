// Stand-in for GeckoLib 4 (not served by any registry): a list of named animation stages to play in turn.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Only thenPlay and thenLoop exist here, whereas GeckoLib also has thenWait, thenPlayAndHold and
 * thenPlayXTimes.
 */
public final class RawAnimation {
	private final List<Stage> stages = new ArrayList<>();

	private RawAnimation() {
	}

	public static RawAnimation begin() {
		return new RawAnimation();
	}

	public RawAnimation thenPlay(String animationName) {
		return then(animationName, Animation.LoopType.PLAY_ONCE);
	}

	public RawAnimation thenLoop(String animationName) {
		return then(animationName, Animation.LoopType.LOOP);
	}

	public RawAnimation then(String animationName, Animation.LoopType loopType) {
		stages.add(new Stage(animationName, loopType));
		return this;
	}

	public List<Stage> getAnimationStages() {
		return List.copyOf(stages);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RawAnimation other && other.stages.equals(stages);
	}

	@Override
	public int hashCode() {
		return stages.hashCode();
	}

	@Override
	public String toString() {
		return "RawAnimation{" + stages.stream().map(Stage::toString).collect(Collectors.joining(" -> ")) + "}";
	}

	public record Stage(String animationName, Animation.LoopType loopType) {
		@Override
		public String toString() {
			return animationName + " (" + loopType + ")";
		}
	}
}
