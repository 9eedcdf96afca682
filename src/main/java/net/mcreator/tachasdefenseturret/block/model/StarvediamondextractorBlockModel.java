/*
 * Tells GeckoLib which geometry, animation and texture files to use when rendering the diamond
 * extractor's tile entity. Geometry and animation are each chosen from three candidate paths
 * (block folder, entity folder, then the root folder) by probing GeckoLib's baked caches in that
 * fixed order, so the asset can sit in any of those folders without a code change. The texture is
 * one fixed path. The animatable argument is never read, so every instance renders with the same
 * resources.
 */
package net.mcreator.tachasdefenseturret.block.model;

import net.mcreator.tachasdefenseturret.block.entity.StarvediamondextractorTileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class StarvediamondextractorBlockModel extends GeoModel<StarvediamondextractorTileEntity> {

	/**
	 * Candidate paths come in model/animation pairs per folder, and the block-folder pair is tried
	 * first.
	 */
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
	 * Returns primary or secondary, whichever is first found as a key in the baked-model map;
	 * otherwise it returns tertiary without checking it, so the root-folder path is returned even
	 * if nothing is baked. For example, if only the entity geometry is baked, the result is
	 * MODEL_ENTITY.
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
	 * Same probe as resolveModel, but against the baked-animation map. Models and animations are
	 * resolved independently, so a block-folder model can pair with an entity-folder animation.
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
	 * The cache is looked up on every call, so the choice follows whatever GeckoLib holds at that
	 * moment.
	 */
	@Override public ResourceLocation getAnimationResource(StarvediamondextractorTileEntity animatable) {
		return resolveAnim(ANIM_BLOCK, ANIM_ENTITY, ANIM_FLAT);
	}

	@Override public ResourceLocation getModelResource(StarvediamondextractorTileEntity animatable) {
		return resolveModel(MODEL_BLOCK, MODEL_ENTITY, MODEL_FLAT);
	}

	@Override public ResourceLocation getTextureResource(StarvediamondextractorTileEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/block/diamondextractor.png");
	}
}
