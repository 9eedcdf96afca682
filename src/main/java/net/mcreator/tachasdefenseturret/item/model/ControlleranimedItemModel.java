/*
 * Tells GeckoLib which geometry, animation and texture to use for the controller item. The model
 * and animation lookups each probe GeckoLib's baked cache in a fixed order: first the item folder,
 * then the entity folder. Otherwise they return the top-level path without checking it. The
 * texture is a single fixed location. The methods ignore the animatable passed in and share only
 * the constant locations below.
 */
package net.mcreator.tachasdefenseturret.item.model;

import net.mcreator.tachasdefenseturret.item.ControlleranimedItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class ControlleranimedItemModel extends GeoModel<ControlleranimedItem> {

	/**
	 * Three candidate pairs, listed in the order the lookups below try them, all under the
	 * tachas_defense_turret namespace.
	 */
	private static final ResourceLocation MODEL_ITEM = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"geo/item/controller.geo.json");
	private static final ResourceLocation ANIM_ITEM = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"animations/item/controller.animation.json");

	private static final ResourceLocation MODEL_ENTITY = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"geo/entity/controller.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"animations/entity/controller.animation.json");

	private static final ResourceLocation MODEL_FLAT = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"geo/controller.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"animations/controller.animation.json");

	@Override
	public ResourceLocation getModelResource(ControlleranimedItem animatable) {
		// Example: if only geo/entity/controller.geo.json was baked, the first check fails and
		// MODEL_ENTITY is returned.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ITEM))
			return MODEL_ITEM;
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getAnimationResource(ControlleranimedItem animatable) {
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ITEM))
			return ANIM_ITEM;
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(ControlleranimedItem animatable) {
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
				"textures/item/controller2.png");
	}
}
