/*
 * Supplies GeckoLib with the locations that draw a Helicoptermodel2Entity. Geometry and animation
 * are chosen separately on every call by asking GeckoLib's baked model or animation cache whether
 * it holds the subfolder key. The texture path is assembled from a name the entity returns.
 */
package net.mcreator.tachasdefenseturret.entity.model;

import net.mcreator.tachasdefenseturret.entity.Helicoptermodel2Entity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

/** GeckoLib model for Helicoptermodel2Entity: helicopter_model2 files under entity/ first, then flat; texture from the entity. */
public class Helicoptermodel2Model extends GeoModel<Helicoptermodel2Entity> {
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/entity/helicopter_model2.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/entity/helicopter_model2.animation.json");
	/**
	 * The flat keys are returned with no cache check, so they are used whenever the subfolder key
	 * is absent, whether or not they were baked themselves.
	 */
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/helicopter_model2.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/helicopter_model2.animation.json");

	@Override
	public ResourceLocation getModelResource(Helicoptermodel2Entity animatable) {
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(Helicoptermodel2Entity animatable) {
		// Built fresh on each call. For example, getTexture() returning "blue" gives
		// tachas_defense_turret:textures/entities/blue.png, so the entity's string must be a name
		// without the .png suffix.
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(Helicoptermodel2Entity animatable) {
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}
}
