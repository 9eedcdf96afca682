/*
 * A GeckoLib block renderer draws the teleporter block entity with the block model. The render
 * type's texture comes from that model, not from the argument.
 */
package net.mcreator.tachasdefenseturret.block.renderer;

import net.mcreator.tachasdefenseturret.block.entity.Tf2teleporterTileEntity;
import net.mcreator.tachasdefenseturret.block.model.Tf2teleporterBlockModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class Tf2teleporterTileRenderer extends GeoBlockRenderer<Tf2teleporterTileEntity> {

	/**
	 * One block model instance is reused for every teleporter block entity.
	 */
	public Tf2teleporterTileRenderer() {
		super(new Tf2teleporterBlockModel());
	}

	@Override
	public RenderType getRenderType(Tf2teleporterTileEntity animatable, ResourceLocation texture,
			MultiBufferSource bufferSource, float partialTick) {
		// The render type is derived from getTextureLocation, so the texture, buffer and partial
		// tick parameters have no effect.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
