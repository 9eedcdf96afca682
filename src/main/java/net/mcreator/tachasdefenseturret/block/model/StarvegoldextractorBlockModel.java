/*
 * Maps the gold extractor's tile entity to GeckoLib resources. Geometry and animation use the
 * stoneextractor2 file names, while the texture uses goldextractor. Each of geometry and animation
 * is looked up in GeckoLib's baked caches under the block folder, then the entity folder. The
 * root-folder path is returned when neither is present. Because the animatable parameter is
 * unused, all gold extractor instances share one model, one animation file and one texture.
 */
package net.mcreator.tachasdefenseturret.block.model;

import net.mcreator.tachasdefenseturret.block.entity.StarvegoldextractorTileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class StarvegoldextractorBlockModel extends GeoModel<StarvegoldextractorTileEntity> {

	/**
	 * The block-folder pair has first priority in both lookups.
	 */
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
	 * Returns the first candidate that is a key of the baked-model map, checking only primary and
	 * secondary. For example, with no stoneextractor2 geometry baked at all, the result is still
	 * MODEL_FLAT.
	 */
	private static ResourceLocation resolveModel(ResourceLocation primary, ResourceLocation secondary,
			ResourceLocation tertiary) {
		if (GeckoLibCache.getBakedModels().containsKey(primary)) {
			return primary;
		}
		if (GeckoLibCache.getBakedModels().containsKey(secondary)) {
			return secondary;
		}
		return tertiary;
	}

	/**
	 * Independent of resolveModel, so geometry and animation need not come from the same folder;
	 * the fallback is likewise returned unchecked.
	 */
	private static ResourceLocation resolveAnim(ResourceLocation primary, ResourceLocation secondary,
			ResourceLocation tertiary) {
		if (GeckoLibCache.getBakedAnimations().containsKey(primary)) {
			return primary;
		}
		if (GeckoLibCache.getBakedAnimations().containsKey(secondary)) {
			return secondary;
		}
		return tertiary;
	}

	/**
	 * The caches are queried on each call instead of being cached here, so later bake results are
	 * picked up.
	 */
	@Override public ResourceLocation getAnimationResource(StarvegoldextractorTileEntity animatable) {
		return resolveAnim(ANIM_BLOCK, ANIM_ENTITY, ANIM_FLAT);
	}

	@Override public ResourceLocation getModelResource(StarvegoldextractorTileEntity animatable) {
		return resolveModel(MODEL_BLOCK, MODEL_ENTITY, MODEL_FLAT);
	}

	/**
	 * The texture file name differs from the geometry and animation names.
	 */
	@Override public ResourceLocation getTextureResource(StarvegoldextractorTileEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/block/goldextractor.png");
	}
}
