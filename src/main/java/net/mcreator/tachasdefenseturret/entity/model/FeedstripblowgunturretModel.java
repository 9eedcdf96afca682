/*
 * Supplies GeckoLib with the files for a feed-strip blowgun turret. Geometry and animation prefer
 * the entity/ subfolder when that file is baked, and the texture path is built from the entity's
 * synced texture name.
 */
package net.mcreator.tachasdefenseturret.entity.model;

import net.mcreator.tachasdefenseturret.entity.FeedstripblowgunturretEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

/** GeckoLib model for FeedstripblowgunturretEntity: feedstripblowgunturret files under entity/ first, then flat; texture from the entity. */
public class FeedstripblowgunturretModel extends GeoModel<FeedstripblowgunturretEntity> {
	/**
	 * Picked only when this exact location is present in GeckoLib's baked models.
	 */
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/entity/feedstripblowgunturret.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/entity/feedstripblowgunturret.animation.json");
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/feedstripblowgunturret.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/feedstripblowgunturret.animation.json");

	@Override
	public ResourceLocation getModelResource(FeedstripblowgunturretEntity animatable) {
		// Evaluated on every call; with the entity/ file missing, the flat location comes back
		// without its own presence check.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(FeedstripblowgunturretEntity animatable) {
		// Built per call: a texture name of "feedstripblowgunturret" gives
		// tachas_defense_turret:textures/entities/feedstripblowgunturret.png.
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(FeedstripblowgunturretEntity animatable) {
		// Looked up apart from the geometry, so the two may come from different folders.
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}
}
