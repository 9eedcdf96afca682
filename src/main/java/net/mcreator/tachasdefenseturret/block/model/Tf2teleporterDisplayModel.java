/*
 * Chooses which GeckoLib geometry and animation files draw the teleporter's display item, and
 * gives it a fixed texture. Both lookups probe GeckoLib's baked caches for the block, entity and
 * flat asset paths in that order, then fall back to the item path. The model and animation choices
 * are made separately, so they can come from different folders.
 */
package net.mcreator.tachasdefenseturret.block.model;

import net.mcreator.tachasdefenseturret.block.display.Tf2teleporterDisplayItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class Tf2teleporterDisplayModel extends GeoModel<Tf2teleporterDisplayItem> {
	/**
	 * Each pair of constants names the same asset under a different folder. Their order of use in
	 * the getters below sets the lookup priority.
	 */
	private static final ResourceLocation MODEL_BLOCK = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret", "geo/block/tf2teleporter2.geo.json");
	private static final ResourceLocation ANIM_BLOCK = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret", "animations/block/tf2teleporter2.animation.json");
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret", "geo/entity/tf2teleporter2.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation
			.fromNamespaceAndPath("tachas_defense_turret", "animations/entity/tf2teleporter2.animation.json");
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
			"geo/tf2teleporter2.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
			"animations/tf2teleporter2.animation.json");
	private static final ResourceLocation MODEL_ITEM = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
			"geo/item/tf2teleporter2.geo.json");
	private static final ResourceLocation ANIM_ITEM = ResourceLocation.fromNamespaceAndPath("tachas_defense_turret",
			"animations/item/tf2teleporter2.animation.json");

	/**
	 * Block geometry wins over entity and flat. For example, if both the block and flat files are
	 * baked, the block file is returned. The animatable argument plays no part in the choice.
	 */
	@Override
	public ResourceLocation getModelResource(Tf2teleporterDisplayItem animatable) {
		// The cache holds only successfully loaded files, so a missing or broken JSON simply moves
		// the lookup to the next candidate.
		if (software.bernie.geckolib.cache.GeckoLibCache.getBakedModels().containsKey(MODEL_BLOCK))
			return MODEL_BLOCK;
		if (software.bernie.geckolib.cache.GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		if (software.bernie.geckolib.cache.GeckoLibCache.getBakedModels().containsKey(MODEL_FLAT))
			return MODEL_FLAT;

		// The item path is returned without a cache check, so if no candidate loaded, GeckoLib is
		// handed a location it has not baked.
		return MODEL_ITEM;
	}

	/**
	 * This repeats the model lookup against the baked animation cache. Because it runs on its own,
	 * block geometry can end up paired with entity animations.
	 */
	@Override
	public ResourceLocation getAnimationResource(Tf2teleporterDisplayItem animatable) {
		if (software.bernie.geckolib.cache.GeckoLibCache.getBakedAnimations().containsKey(ANIM_BLOCK))
			return ANIM_BLOCK;
		if (software.bernie.geckolib.cache.GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		if (software.bernie.geckolib.cache.GeckoLibCache.getBakedAnimations().containsKey(ANIM_FLAT))
			return ANIM_FLAT;

		// The item animation path is the unchecked last resort, as with the model.
		return ANIM_ITEM;
	}

	/**
	 * The texture is the same block texture whichever geometry was picked, so every candidate
	 * model must share its UV layout.
	 */
	@Override
	public ResourceLocation getTextureResource(Tf2teleporterDisplayItem entity) {
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/block/tf2teleporter.png");
	}
}
