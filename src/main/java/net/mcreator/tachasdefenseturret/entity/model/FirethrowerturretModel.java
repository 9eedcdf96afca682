/*
 * Resolves the GeckoLib files for a fire thrower turret. Geometry and animation each prefer the
 * entity/ subfolder when GeckoLib has baked it, and the texture uses the entity's synced texture
 * name.
 */
package net.mcreator.tachasdefenseturret.entity.model;

import net.mcreator.tachasdefenseturret.entity.FirethrowerturretEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

/** GeckoLib model for FirethrowerturretEntity: firethrowerturret files under entity/ first, then flat; texture from the entity. */
public class FirethrowerturretModel extends GeoModel<FirethrowerturretEntity> {
	/**
	 * Returned only if GeckoLib baked a model under exactly this path.
	 */
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/entity/firethrowerturret.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/entity/firethrowerturret.animation.json");
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/firethrowerturret.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/firethrowerturret.animation.json");

	@Override
	public ResourceLocation getModelResource(FirethrowerturretEntity animatable) {
		// Checked on each call against the loaded cache; the flat path is the fallback and is not
		// itself checked.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(FirethrowerturretEntity animatable) {
		// Built per call: a texture name of "firethrowerturret" gives
		// tachas_defense_turret:textures/entities/firethrowerturret.png.
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(FirethrowerturretEntity animatable) {
		// Independent of the model choice, so an entity/ model can go with a flat animation.
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}
}
