/*
 * Tells GeckoLib where the geometry, animation and texture of a RapidarrowturretEntity live. Each
 * of the two file lookups prefers its subfolder key when GeckoLib's baked cache contains it and
 * falls back to the flat key otherwise. The texture comes from the entity's getTexture() name.
 */
package net.mcreator.tachasdefenseturret.entity.model;

import net.mcreator.tachasdefenseturret.entity.RapidarrowturretEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

/** GeckoLib model for RapidarrowturretEntity: rapidarrowturret files under entity/ first, then flat; texture from the entity. */
public class RapidarrowturretModel extends GeoModel<RapidarrowturretEntity> {
	/**
	 * Each pair differs only in the extra entity/ path segment, with the namespace unchanged.
	 */
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/entity/rapidarrowturret.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/entity/rapidarrowturret.animation.json");
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/rapidarrowturret.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/rapidarrowturret.animation.json");

	@Override
	public ResourceLocation getModelResource(RapidarrowturretEntity animatable) {
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(RapidarrowturretEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(RapidarrowturretEntity animatable) {
		// Animation choice is independent of the model choice, so a subfolder model can pair with
		// a flat animation file or the reverse.
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}
}
