/*
 * Maps a drone to its GeckoLib files. Geometry and animation prefer the entity/ subfolder whenever
 * GeckoLib has baked that file, and the texture follows the drone's synced texture name.
 */
package net.mcreator.tachasdefenseturret.entity.model;

import net.mcreator.tachasdefenseturret.entity.DroneEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

/** GeckoLib model for DroneEntity: drone files under entity/ first, then flat; texture from the entity. */
public class DroneModel extends GeoModel<DroneEntity> {
	/**
	 * Chosen only when GeckoLib's baked model cache holds exactly this location.
	 */
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/entity/drone.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/entity/drone.animation.json");
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/drone.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/drone.animation.json");

	@Override
	public ResourceLocation getModelResource(DroneEntity animatable) {
		// Queried on each call; the flat path is the unchecked fallback, returned even if GeckoLib
		// never loaded it.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(DroneEntity animatable) {
		// A texture name of "drone" yields tachas_defense_turret:textures/entities/drone.png; any
		// other name changes the file in the same way.
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(DroneEntity animatable) {
		// Separate from the model lookup, so one may resolve to entity/ and the other to the flat
		// folder.
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}
}
