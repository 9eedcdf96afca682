/*
 * Answers GeckoLib's three lookups for an IcethrowerturretEntity. The geometry and animation
 * lookups follow one pattern: probe the baked cache for the entity/ subfolder key and otherwise
 * hand back the flat key. The texture path is built from the entity's own getTexture() value.
 */
package net.mcreator.tachasdefenseturret.entity.model;

import net.mcreator.tachasdefenseturret.entity.IcethrowerturretEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

/** GeckoLib model for IcethrowerturretEntity: icethrowerturret files under entity/ first, then flat; texture from the entity. */
public class IcethrowerturretModel extends GeoModel<IcethrowerturretEntity> {
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/entity/icethrowerturret.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/entity/icethrowerturret.animation.json");
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/icethrowerturret.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/icethrowerturret.animation.json");

	@Override
	public ResourceLocation getModelResource(IcethrowerturretEntity animatable) {
		// Checked on every call rather than once, so the choice follows whatever the baked model
		// cache holds at that moment.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(IcethrowerturretEntity animatable) {
		// Trace: a getTexture() of "icethrowerturret" resolves to
		// textures/entities/icethrowerturret.png in the tachas_defense_turret namespace.
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(IcethrowerturretEntity animatable) {
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}
}
