/*
 * Provides the gold extractor display item's GeckoLib resources: stoneextractor2 geometry and
 * animation with the goldextractor texture. Geometry and animation each walk a four-step chain.
 * The block, entity and root-folder paths are checked against the baked caches in that order, and
 * the item-folder path is returned without a check when none of them matches. The display item
 * argument is ignored, and the texture path never changes.
 */
package net.mcreator.tachasdefenseturret.block.model;

import net.mcreator.tachasdefenseturret.block.display.StarvegoldextractorDisplayItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class StarvegoldextractorDisplayModel extends GeoModel<StarvegoldextractorDisplayItem> {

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
	 * The item-folder pair is reached only when the three pairs above are all missing from the
	 * caches, and it is used without being verified.
	 */
	private static final ResourceLocation MODEL_ITEM =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/item/stoneextractor2.geo.json");
	private static final ResourceLocation ANIM_ITEM =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/item/stoneextractor2.animation.json");

	/**
	 * Example: with the block and entity geometry unbaked but the root-folder file baked, the
	 * third check succeeds and MODEL_FLAT is returned. If none of the three is baked, MODEL_ITEM
	 * is returned.
	 */
	@Override public ResourceLocation getModelResource(StarvegoldextractorDisplayItem animatable) {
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
	 * Uses the same order against the baked-animation map, chosen separately from the geometry.
	 */
	@Override public ResourceLocation getAnimationResource(StarvegoldextractorDisplayItem animatable) {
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
	 * Fixed block-folder texture, independent of which geometry folder matched.
	 */
	@Override public ResourceLocation getTextureResource(StarvegoldextractorDisplayItem entity) {
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/block/goldextractor.png");
	}
}
