/*
 * Provides GeckoLib's model, animation and texture locations for a SniperballistaEntity. For the
 * two files, a baked-cache hit on the entity/ key selects that key and a miss selects the flat
 * one. The texture location is composed from the entity's getTexture() string.
 */
package net.mcreator.tachasdefenseturret.entity.model;

import net.mcreator.tachasdefenseturret.entity.SniperballistaEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

/** GeckoLib model for SniperballistaEntity: sniperballista files under entity/ first, then flat; texture from the entity. */
public class SniperballistaModel extends GeoModel<SniperballistaEntity> {
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/entity/sniperballista.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/entity/sniperballista.animation.json");
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/sniperballista.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/sniperballista.animation.json");

	@Override
	public ResourceLocation getModelResource(SniperballistaEntity animatable) {
		// The key tested is the same constant that is returned, so a hit guarantees GeckoLib can
		// find the chosen model.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(SniperballistaEntity animatable) {
		// The ".png" suffix and textures/entities/ prefix are added here, so getTexture() supplies
		// only the middle part.
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(SniperballistaEntity animatable) {
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}
}
