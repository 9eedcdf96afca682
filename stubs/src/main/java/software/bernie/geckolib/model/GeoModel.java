// Stand-in for GeckoLib 4 (not served by any registry): the model, texture and animation resources of an animatable, and its bones.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
	private final BakedGeoModel bakedModel = new BakedGeoModel();

	public abstract ResourceLocation getModelResource(T animatable);

	public abstract ResourceLocation getTextureResource(T animatable);

	public abstract ResourceLocation getAnimationResource(T animatable);

	// Without loaded geometry every resource shares this model's bones.
	public BakedGeoModel getBakedModel(ResourceLocation location) {
		return bakedModel;
	}

	public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
	}

	// Runs every controller of the instance's manager, then the custom animations.
	public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
		// The resource is asked for but not used; GeckoLib loads the animations from it.
		getAnimationResource(animatable);
		AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
		for (AnimationController<T> controller : manager.getAnimationControllers().values())
			controller.process(animationState);
		setCustomAnimations(animatable, instanceId, animationState);
	}
}
