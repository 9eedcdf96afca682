/*
 * Gives GeckoLib the geometry, animation and texture for a ShieldturretEntity. Geometry and
 * animation are picked per call: the subfolder key if the baked model or animation cache holds it,
 * the flat key if not. The texture is named by the entity.
 */
package net.mcreator.tachasdefenseturret.entity.model;

import net.mcreator.tachasdefenseturret.entity.ShieldturretEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

/** GeckoLib model for ShieldturretEntity: shieldturret files under entity/ first, then flat; texture from the entity. */
public class ShieldturretModel extends GeoModel<ShieldturretEntity> {
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/entity/shieldturret.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/entity/shieldturret.animation.json");
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/shieldturret.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/shieldturret.animation.json");

	@Override
	public ResourceLocation getModelResource(ShieldturretEntity animatable) {
		// Only the subfolder key is looked up; the flat key is the unconditional fallback.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(ShieldturretEntity animatable) {
		// Example: an entity whose getTexture() yields "shieldturret" maps to
		// tachas_defense_turret:textures/entities/shieldturret.png.
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(ShieldturretEntity animatable) {
		// Decided apart from getModelResource, so the two files may come from different folders.
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}
}
