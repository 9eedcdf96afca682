/*
 * Chooses the GeckoLib files for a helicopter. Geometry and animation prefer the entity/ subfolder
 * whenever that file is baked, and the texture path comes from the helicopter's synced texture
 * name.
 */
package net.mcreator.tachasdefenseturret.entity.model;

import net.mcreator.tachasdefenseturret.entity.HelicopterEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

/** GeckoLib model for HelicopterEntity: helicopter files under entity/ first, then flat; texture from the entity. */
public class HelicopterModel extends GeoModel<HelicopterEntity> {
	/**
	 * Used only when GeckoLib's baked models contain exactly this location.
	 */
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/entity/helicopter.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/entity/helicopter.animation.json");
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/helicopter.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/helicopter.animation.json");

	@Override
	public ResourceLocation getModelResource(HelicopterEntity animatable) {
		// Looked up on every call; without the entity/ file the flat path is returned unchecked.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(HelicopterEntity animatable) {
		// Built per call: a texture name of "helicopter" gives
		// tachas_defense_turret:textures/entities/helicopter.png.
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(HelicopterEntity animatable) {
		// Resolved separately from the model, so the two files may sit in different folders.
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}
}
