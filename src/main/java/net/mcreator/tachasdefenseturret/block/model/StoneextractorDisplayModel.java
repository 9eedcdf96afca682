/*
 * Supplies GeckoLib with the geometry, animation and texture locations for the stone extractor
 * display item. Geometry and animation are each resolved by probing the baked caches in the order
 * block, entity, then flat. When none of those three is present, it returns the item-folder path.
 * Unlike the block model, the flat path is checked here, so the item path is the only one returned
 * without a check. Each call repeats the lookup, and the texture is the same path the block model
 * uses.
 */
package net.mcreator.tachasdefenseturret.block.model;

import net.mcreator.tachasdefenseturret.block.display.StoneextractorDisplayItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class StoneextractorDisplayModel extends GeoModel<StoneextractorDisplayItem> {
	// Accept multiple known paths for both JSONs.
	private static final ResourceLocation MODEL_BLOCK = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
			"geo/block/stoneextractor.geo.json");
	private static final ResourceLocation ANIM_BLOCK = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
			"animations/block/stoneextractor.animation.json");

	private static final ResourceLocation MODEL_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
			"geo/entity/stoneextractor.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
			"animations/entity/stoneextractor.animation.json");

	private static final ResourceLocation MODEL_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
			"geo/stoneextractor.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
			"animations/stoneextractor.animation.json");

	// Final fallback: dedicated item JSON paths
	private static final ResourceLocation MODEL_ITEM = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
			"geo/item/stoneextractor.geo.json");
	private static final ResourceLocation ANIM_ITEM = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
			"animations/item/stoneextractor.animation.json");

	/**
	 * Example: if only geo/entity/stoneextractor.geo.json is baked, the block check fails and the
	 * entity check returns MODEL_ENTITY; if none is baked, MODEL_ITEM comes back unchecked.
	 */
	@Override
	public ResourceLocation getModelResource(StoneextractorDisplayItem animatable) {
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_BLOCK))
			return MODEL_BLOCK;
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_FLAT))
			return MODEL_FLAT;
		return MODEL_ITEM;
	}

	/**
	 * Resolved separately from the geometry, so the model could come from the block folder while
	 * the animation falls through to the item folder.
	 */
	@Override
	public ResourceLocation getAnimationResource(StoneextractorDisplayItem animatable) {
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_BLOCK))
			return ANIM_BLOCK;
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_FLAT))
			return ANIM_FLAT;
		return ANIM_ITEM;
	}

	@Override
	public ResourceLocation getTextureResource(StoneextractorDisplayItem entity) {
		// Same block texture path as the block model, so the held item and the placed block draw
		// with one texture.
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
				"textures/block/stoneextractor.png");
	}

}
