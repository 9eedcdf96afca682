/*
 * Gives GeckoLib the geometry, animation and texture for a double mortar turret. Each of the first
 * two prefers the entity/ subfolder file when GeckoLib has it baked, and the texture path follows
 * the entity's synced texture name.
 */
package net.mcreator.tachasdefenseturret.entity.model;

import net.mcreator.tachasdefenseturret.entity.DoublemortarturretEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

/** GeckoLib model for DoublemortarturretEntity: doublemortarturret files under entity/ first, then flat; texture from the entity. */
public class DoublemortarturretModel extends GeoModel<DoublemortarturretEntity> {
	/**
	 * Used only when this exact path is among GeckoLib's baked models.
	 */
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/entity/doublemortarturret.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/entity/doublemortarturret.animation.json");
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/doublemortarturret.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/doublemortarturret.animation.json");

	@Override
	public ResourceLocation getModelResource(DoublemortarturretEntity animatable) {
		// Looked up on every call; when the entity/ file is absent the flat path is returned
		// without any check of its own.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(DoublemortarturretEntity animatable) {
		// Built per call: a texture name of "doublemortarturret" gives
		// tachas_defense_turret:textures/entities/doublemortarturret.png.
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(DoublemortarturretEntity animatable) {
		// Checked independently of the model, so geometry and animation may come from different
		// folders.
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}
}
