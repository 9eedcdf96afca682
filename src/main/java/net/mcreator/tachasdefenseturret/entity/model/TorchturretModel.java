/*
 * Chooses the GeckoLib geometry, animation and texture files for a torch turret entity. For
 * geometry and animation it returns the path under the entity subfolder when GeckoLib's baked
 * cache already holds it, and otherwise the path without that subfolder. The texture is built on
 * each call from the entity's getTexture value.
 */
package net.mcreator.tachasdefenseturret.entity.model;

import net.mcreator.tachasdefenseturret.entity.TorchturretEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class TorchturretModel extends GeoModel<TorchturretEntity> {
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret", "geo/entity/torchturret.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret", "animations/entity/torchturret.animation.json");
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
			"geo/torchturret.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
			"animations/torchturret.animation.json");

	@Override
	public ResourceLocation getModelResource(TorchturretEntity animatable) {
		// If neither geometry path is in the cache, MODEL_FLAT is still returned, so the fallback
		// is never checked for presence.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(TorchturretEntity animatable) {
		// For example, getTexture returning "torchturret" gives
		// tachas_defense_turret:textures/entities/torchturret.png; characters not allowed in a
		// ResourceLocation path make this constructor throw.
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
				"textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(TorchturretEntity animatable) {
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}
}
