/*
 * Gives GeckoLib the helicopter item's geometry, animation and texture. The model and animation
 * getters each take the first baked location among the item, entity and flat paths, checked in
 * that order. The flat path is the unchecked default, and the texture is constant. Nothing depends
 * on the instance passed in, so every instance resolves alike.
 */
package net.mcreator.tachasdefenseturret.item.model;

import net.mcreator.tachasdefenseturret.item.HelicopteritemItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class HelicopteritemItemModel extends GeoModel<HelicopteritemItem> {

	private static final ResourceLocation MODEL_ITEM = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"geo/item/helicopter.geo.json");
	private static final ResourceLocation ANIM_ITEM = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"animations/item/helicopter.animation.json");

	private static final ResourceLocation MODEL_ENTITY = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"geo/entity/helicopter.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"animations/entity/helicopter.animation.json");

	private static final ResourceLocation MODEL_FLAT = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"geo/helicopter.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"animations/helicopter.animation.json");

	@Override
	public ResourceLocation getModelResource(HelicopteritemItem animatable) {
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ITEM))
			return MODEL_ITEM;
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getAnimationResource(HelicopteritemItem animatable) {
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ITEM))
			return ANIM_ITEM;
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		// Reached when neither animation candidate is baked; this path is returned even if it is
		// not baked either.
		return ANIM_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(HelicopteritemItem animatable) {
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
				"textures/item/helicopter.png");
	}

}
