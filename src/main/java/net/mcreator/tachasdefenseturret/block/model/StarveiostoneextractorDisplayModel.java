/*
 * Gives GeckoLib the geometry, animation and texture for the iostone extractor's display item.
 * Geometry and animation are each resolved by checking the baked caches for the block, entity and
 * root-folder stoneextractor2 paths in that order. The item-folder path is the unchecked fallback,
 * so assets in any of the four folders work. The texture is fixed to stoneextractor.png, and the
 * item argument plays no part in the choice.
 */
package net.mcreator.tachasdefenseturret.block.model;

import net.mcreator.tachasdefenseturret.block.display.StarveiostoneextractorDisplayItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class StarveiostoneextractorDisplayModel extends GeoModel<StarveiostoneextractorDisplayItem> {

	private static final ResourceLocation MODEL_BLOCK =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/block/stoneextractor2.geo.json");
	private static final ResourceLocation ANIM_BLOCK =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/block/stoneextractor2.animation.json");

	private static final ResourceLocation MODEL_ENTITY =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/entity/stoneextractor2.geo.json");
	private static final ResourceLocation ANIM_ENTITY =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/entity/stoneextractor2.animation.json");

	private static final ResourceLocation MODEL_FLAT =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/stoneextractor2.geo.json");
	private static final ResourceLocation ANIM_FLAT =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/stoneextractor2.animation.json");

	/**
	 * The final fallback pair, returned as-is when no earlier candidate is baked.
	 */
	private static final ResourceLocation MODEL_ITEM =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/item/stoneextractor2.geo.json");
	private static final ResourceLocation ANIM_ITEM =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/item/stoneextractor2.animation.json");

	/**
	 * Example: if the block geometry is baked, MODEL_BLOCK is returned immediately and the other
	 * folders are never consulted, even if they also hold a copy.
	 */
	@Override public ResourceLocation getModelResource(StarveiostoneextractorDisplayItem animatable) {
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
	 * Same priority order against the baked-animation map, so the animation may come from a
	 * different folder than the model.
	 */
	@Override public ResourceLocation getAnimationResource(StarveiostoneextractorDisplayItem animatable) {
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
	 * Not probed; the same block-folder texture is used whichever folder supplied the geometry.
	 */
	@Override public ResourceLocation getTextureResource(StarveiostoneextractorDisplayItem entity) {
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/block/stoneextractor.png");
	}
}
