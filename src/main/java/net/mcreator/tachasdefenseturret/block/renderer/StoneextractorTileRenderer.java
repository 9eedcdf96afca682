/*
 * Draws the stone extractor block entity through GeckoLib, with StoneextractorBlockModel choosing
 * the geometry, animation and texture paths.
 */
package net.mcreator.tachasdefenseturret.block.renderer;

import net.mcreator.tachasdefenseturret.block.entity.StoneextractorTileEntity;
import net.mcreator.tachasdefenseturret.block.model.StoneextractorBlockModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class StoneextractorTileRenderer extends GeoBlockRenderer<StoneextractorTileEntity> {
	public StoneextractorTileRenderer() {
		super(new StoneextractorBlockModel());
	}

	@Override
	public RenderType getRenderType(StoneextractorTileEntity animatable, ResourceLocation texture,
			MultiBufferSource bufferSource, float partialTick) {
		// Ignores the texture argument and builds the render type from getTextureLocation, so the
		// block model's texture path is always the one bound.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
