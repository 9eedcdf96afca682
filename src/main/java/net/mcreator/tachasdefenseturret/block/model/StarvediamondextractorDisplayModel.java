/*
 * Supplies GeckoLib with the geometry, animation and texture paths for the diamond extractor's
 * display item. Each of geometry and animation is probed against GeckoLib's baked caches in the
 * order block folder, entity folder, root folder. If none of those is baked, the item-folder path
 * is returned unchecked, so one asset set placed in any of the four folders is picked up. Geometry
 * and animation are chosen separately, the texture path is fixed, and the item argument is
 * ignored.
 */
package net.mcreator.tachasdefenseturret.block.model;

import net.mcreator.tachasdefenseturret.block.display.StarvediamondextractorDisplayItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class StarvediamondextractorDisplayModel extends GeoModel<StarvediamondextractorDisplayItem> {

	private static final ResourceLocation MODEL_BLOCK =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/block/diamondextractor.geo.json");
	private static final ResourceLocation ANIM_BLOCK =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/block/diamondextractor.animation.json");

	private static final ResourceLocation MODEL_ENTITY =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/entity/diamondextractor.geo.json");
	private static final ResourceLocation ANIM_ENTITY =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/entity/diamondextractor.animation.json");

	private static final ResourceLocation MODEL_FLAT =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/diamondextractor.geo.json");
	private static final ResourceLocation ANIM_FLAT =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/diamondextractor.animation.json");

	/**
	 * The item-folder pair is the last resort and is returned even when GeckoLib has not baked it.
	 */
	private static final ResourceLocation MODEL_ITEM =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/item/diamondextractor.geo.json");
	private static final ResourceLocation ANIM_ITEM =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/item/diamondextractor.animation.json");

	/**
	 * Checks the candidates in turn against the baked-model map. For example, if only
	 * geo/diamondextractor.geo.json is baked, the first two checks fail and MODEL_FLAT is
	 * returned; if nothing is baked, MODEL_ITEM is returned.
	 */
	@Override public ResourceLocation getModelResource(StarvediamondextractorDisplayItem animatable) {
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_BLOCK)) {
			return MODEL_BLOCK;
		}
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY)) {
			return MODEL_ENTITY;
		}
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_FLAT)) {
			return MODEL_FLAT;
		}
		return MODEL_ITEM;
	}

	/**
	 * Mirrors getModelResource against the baked-animation map, so the animation may come from a
	 * different folder than the geometry.
	 */
	@Override public ResourceLocation getAnimationResource(StarvediamondextractorDisplayItem animatable) {
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_BLOCK)) {
			return ANIM_BLOCK;
		}
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY)) {
			return ANIM_ENTITY;
		}
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_FLAT)) {
			return ANIM_FLAT;
		}
		return ANIM_ITEM;
	}

	/**
	 * The texture is not probed; it always points into the block texture folder, wherever the
	 * geometry was found.
	 */
	@Override public ResourceLocation getTextureResource(StarvediamondextractorDisplayItem entity) {
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/block/diamondextractor.png");
	}
}
