/*
 * Tells GeckoLib which geometry, animation and texture files draw a basic turret. Files under an
 * entity/ subfolder are preferred when GeckoLib has loaded them, and the texture path is built
 * from the entity's synced texture name.
 */
package net.mcreator.tachasdefenseturret.entity.model;

import net.mcreator.tachasdefenseturret.entity.BasicturretEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

/** GeckoLib model for BasicturretEntity: basicturret files under entity/ first, then flat; texture from the entity. */
public class BasicturretModel extends GeoModel<BasicturretEntity> {
	/**
	 * Preferred location, chosen only when GeckoLib has baked a model under exactly this path.
	 */
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/entity/basicturret.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/entity/basicturret.animation.json");
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/basicturret.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/basicturret.animation.json");

	@Override
	public ResourceLocation getModelResource(BasicturretEntity animatable) {
		// Looked up in the loaded cache on every call; the flat path is returned unchecked, so it
		// is still handed to GeckoLib when neither file was loaded.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(BasicturretEntity animatable) {
		// Built per call: a texture name of "basicturret" gives
		// tachas_defense_turret:textures/entities/basicturret.png.
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(BasicturretEntity animatable) {
		// Decided apart from the model, so entity/ geometry can pair with a flat animation file or
		// the reverse.
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}
}
