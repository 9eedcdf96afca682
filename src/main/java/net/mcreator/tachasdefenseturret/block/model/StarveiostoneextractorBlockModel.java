/*
 * Resolves GeckoLib rendering resources for the iostone extractor's tile entity. The
 * stoneextractor2 geometry and animation are searched in GeckoLib's baked caches under the block
 * folder, then the entity folder. If neither matches, the root-folder path is returned without a
 * check. The texture is fixed to stoneextractor.png. Since the animatable argument is unused,
 * every instance shares the same resources, and each lookup is repeated on every call.
 */
package net.mcreator.tachasdefenseturret.block.model;

import net.mcreator.tachasdefenseturret.block.entity.StarveiostoneextractorTileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class StarveiostoneextractorBlockModel extends GeoModel<StarveiostoneextractorTileEntity> {

	/**
	 * Block-folder candidates, tried before the entity and root-folder ones.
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
	 * Checks primary, then secondary, against the baked-model map, and returns tertiary
	 * unverified. Example: primary missing and secondary present gives secondary; neither present
	 * gives tertiary.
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
	 * Identical logic over the baked-animation map. Its result does not depend on which model path
	 * was chosen.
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
	 * Called by GeckoLib for the animation path; it delegates to the shared three-step probe.
	 */
	@Override public ResourceLocation getAnimationResource(StarveiostoneextractorTileEntity animatable) {
		return resolveAnim(ANIM_BLOCK, ANIM_ENTITY, ANIM_FLAT);
	}

	@Override public ResourceLocation getModelResource(StarveiostoneextractorTileEntity animatable) {
		return resolveModel(MODEL_BLOCK, MODEL_ENTITY, MODEL_FLAT);
	}

	/**
	 * The texture name lacks the "2" suffix used by the geometry and animation files.
	 */
	@Override public ResourceLocation getTextureResource(StarveiostoneextractorTileEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/block/stoneextractor.png");
	}
}
