/*
 * Chooses the GeckoLib geometry, animation and texture for the tf2teleporter tile entity. Geometry
 * and animation use tf2teleporter2 files, probed in GeckoLib's baked caches under the block
 * folder, then the entity folder. The root-folder path is returned unchecked if neither is found.
 * The texture is the fixed tf2teleporter.png. The animatable argument is ignored, so all
 * teleporter instances render the same way.
 */
package net.mcreator.tachasdefenseturret.block.model;

import net.mcreator.tachasdefenseturret.block.entity.Tf2teleporterTileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class Tf2teleporterBlockModel extends GeoModel<Tf2teleporterTileEntity> {

	/**
	 * The block-folder pair gets first priority in both lookups.
	 */
	private static final ResourceLocation MODEL_BLOCK =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/block/tf2teleporter2.geo.json");
	private static final ResourceLocation ANIM_BLOCK =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/block/tf2teleporter2.animation.json");

	private static final ResourceLocation MODEL_ENTITY =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/entity/tf2teleporter2.geo.json");
	private static final ResourceLocation ANIM_ENTITY =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/entity/tf2teleporter2.animation.json");

	private static final ResourceLocation MODEL_FLAT =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "geo/tf2teleporter2.geo.json");
	private static final ResourceLocation ANIM_FLAT =
			ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "animations/tf2teleporter2.animation.json");

	/**
	 * Returns the first baked candidate among primary and secondary, else tertiary. For example,
	 * if nothing is baked, MODEL_FLAT is still returned.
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
	 * Same probe over baked animations, resolved separately from the model.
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

	@Override public ResourceLocation getAnimationResource(Tf2teleporterTileEntity animatable) {
		return resolveAnim(ANIM_BLOCK, ANIM_ENTITY, ANIM_FLAT);
	}

	@Override public ResourceLocation getModelResource(Tf2teleporterTileEntity animatable) {
		return resolveModel(MODEL_BLOCK, MODEL_ENTITY, MODEL_FLAT);
	}

	/**
	 * The texture file name omits the "2" suffix carried by the geometry and animation paths.
	 */
	@Override public ResourceLocation getTextureResource(Tf2teleporterTileEntity animatable) {
		return ResourceLocation.fromNamespaceAndPath("tachas_defense_turret", "textures/block/tf2teleporter.png");
	}
}
