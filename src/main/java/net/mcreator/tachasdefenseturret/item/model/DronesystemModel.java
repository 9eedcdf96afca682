/*
 * Resolves GeckoLib resources for the drone system item. getModelResource and getAnimationResource
 * each return the item-folder location when GeckoLib has baked it. Failing that, they return the
 * entity-folder location when it is baked, and otherwise the flat location without any check. The
 * texture never varies, and the item argument is unused.
 */
package net.mcreator.tachasdefenseturret.item.model;

import net.mcreator.tachasdefenseturret.item.DronesystemItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class DronesystemModel extends GeoModel<DronesystemItem> {

	/**
	 * Item-folder candidates; the getters try these first.
	 */
	private static final ResourceLocation MODEL_ITEM = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"geo/item/dronesystem.geo.json");
	private static final ResourceLocation ANIM_ITEM = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"animations/item/dronesystem.animation.json");

	private static final ResourceLocation MODEL_ENTITY = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"geo/entity/dronesystem.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"animations/entity/dronesystem.animation.json");

	private static final ResourceLocation MODEL_FLAT = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"geo/dronesystem.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret",
					"animations/dronesystem.animation.json");

	@Override
	public ResourceLocation getModelResource(DronesystemItem object) {
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ITEM))
			return MODEL_ITEM;
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getAnimationResource(DronesystemItem object) {
		// Animations are checked in the baked animation cache, separately from the model check. A
		// model and its animation can therefore come from different folders.
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ITEM))
			return ANIM_ITEM;
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(DronesystemItem object) {
		// The texture path is fixed and is not checked against any cache.
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
				"textures/item/dronesystem.png");
	}

}
