/*
 * Resolves the geometry, animation and texture locations GeckoLib needs to draw a
 * RocketturretEntity. For model and animation, membership of the subfolder key in the matching
 * baked cache decides between the two constant keys on each request. The texture location is
 * derived from the entity's reported texture name.
 */
package net.mcreator.tachasdefenseturret.entity.model;

import net.mcreator.tachasdefenseturret.entity.RocketturretEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

/** GeckoLib model for RocketturretEntity: rocketturret files under entity/ first, then flat; texture from the entity. */
public class RocketturretModel extends GeoModel<RocketturretEntity> {
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/entity/rocketturret.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/entity/rocketturret.animation.json");
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/rocketturret.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/rocketturret.animation.json");

	@Override
	public ResourceLocation getModelResource(RocketturretEntity animatable) {
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(RocketturretEntity animatable) {
		// The name is read on every call, so a change in what getTexture() returns switches the
		// texture on the next lookup.
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(RocketturretEntity animatable) {
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}
}
