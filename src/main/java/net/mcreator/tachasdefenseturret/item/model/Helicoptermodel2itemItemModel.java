/*
 * Chooses GeckoLib resources for the second helicopter model item, using files named
 * helicopter_model2. Both the model and animation getters prefer an item-folder file present in
 * GeckoLib's baked cache, then an entity-folder one, then the top-level path. The texture is a
 * fixed item texture. The getters read only static constants, so their results change only when
 * the baked cache does.
 */
package net.mcreator.tachasdefenseturret.item.model;

import net.mcreator.tachasdefenseturret.item.Helicoptermodel2itemItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class Helicoptermodel2itemItemModel extends GeoModel<Helicoptermodel2itemItem> {

	/**
	 * The asset base name used in every path here is helicopter_model2.
	 */
	private static final ResourceLocation MODEL_ITEM = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"geo/item/helicopter_model2.geo.json");
	private static final ResourceLocation ANIM_ITEM = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"animations/item/helicopter_model2.animation.json");

	private static final ResourceLocation MODEL_ENTITY = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"geo/entity/helicopter_model2.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"animations/entity/helicopter_model2.animation.json");

	private static final ResourceLocation MODEL_FLAT = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"geo/helicopter_model2.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"animations/helicopter_model2.animation.json");

	@Override
	public ResourceLocation getModelResource(Helicoptermodel2itemItem animatable) {
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ITEM))
			return MODEL_ITEM;
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getAnimationResource(Helicoptermodel2itemItem animatable) {
		// Example: if no animations/item/helicopter_model2 file is baked but the entity one is,
		// ANIM_ENTITY is returned.
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ITEM))
			return ANIM_ITEM;
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(Helicoptermodel2itemItem animatable) {
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
				"textures/item/helicopter_model2.png");
	}
}
