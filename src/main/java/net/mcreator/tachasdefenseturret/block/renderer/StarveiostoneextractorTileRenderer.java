/*
 * A GeckoLib block renderer draws the iostone extractor block entity. It uses the block model and
 * builds its render type from that model's texture rather than the texture parameter.
 */
package net.mcreator.tachasdefenseturret.block.renderer;

import net.mcreator.tachasdefenseturret.block.entity.StarveiostoneextractorTileEntity;
import net.mcreator.tachasdefenseturret.block.model.StarveiostoneextractorBlockModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class StarveiostoneextractorTileRenderer extends GeoBlockRenderer<StarveiostoneextractorTileEntity> {

	/**
	 * One model object is shared by every iostone extractor block entity drawn through this
	 * renderer.
	 */
	public StarveiostoneextractorTileRenderer() {
		super(new StarveiostoneextractorBlockModel());
	}

	@Override
	public RenderType getRenderType(StarveiostoneextractorTileEntity animatable, ResourceLocation texture,
			MultiBufferSource bufferSource, float partialTick) {
		// The render type uses the model-supplied texture from getTextureLocation, and the other
		// arguments are ignored.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
