/*
 * Supplies GeckoLib with the geometry, animation and texture locations for the stone extractor
 * block entity. For geometry and animation, it probes GeckoLib's baked caches in a fixed order:
 * first the block folder, then the entity folder. It returns the first path found there, and
 * otherwise the top-level path, which it does not check. The lookup runs again on every call, so
 * the chosen path follows whatever the cache holds at that moment. The texture is a single fixed
 * path.
 */
package net.mcreator.tachasdefenseturret.block.model;

import net.mcreator.tachasdefenseturret.block.entity.StoneextractorTileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class StoneextractorBlockModel extends GeoModel<StoneextractorTileEntity> {
	// We check multiple known locations for the model and animation files.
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

	/**
	 * Returns block if the baked model map holds it, else entity if present, else flat with no
	 * check; when both block and entity are baked, block wins.
	 */
	private static ResourceLocation resolveModel(ResourceLocation block, ResourceLocation entity,
			ResourceLocation flat) {
		if (GeckoLibCache.getBakedModels().containsKey(block))
			return block;
		if (GeckoLibCache.getBakedModels().containsKey(entity))
			return entity;
		// Neither is baked: fall back to the flat path.
		return flat;
	}

	/**
	 * Same order as resolveModel but checked against the baked animation map, so the animation may
	 * resolve to a different folder than the geometry did.
	 */
	private static ResourceLocation resolveAnim(ResourceLocation block, ResourceLocation entity,
			ResourceLocation flat) {
		if (GeckoLibCache.getBakedAnimations().containsKey(block))
			return block;
		if (GeckoLibCache.getBakedAnimations().containsKey(entity))
			return entity;
		return flat;
	}

	@Override
	public ResourceLocation getAnimationResource(StoneextractorTileEntity animatable) {
		return resolveAnim(ANIM_BLOCK, ANIM_ENTITY, ANIM_FLAT);
	}

	@Override
	public ResourceLocation getModelResource(StoneextractorTileEntity animatable) {
		return resolveModel(MODEL_BLOCK, MODEL_ENTITY, MODEL_FLAT);
	}

	@Override
	public ResourceLocation getTextureResource(StoneextractorTileEntity animatable) {
		// Always the block-folder texture, whichever geometry folder was picked above.
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
				"textures/block/stoneextractor.png");
	}
}
