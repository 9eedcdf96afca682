/*
 * A GeckoLib block renderer draws the diamond extractor block entity. It uses the block model and
 * builds the render type from that model's texture, not from the texture argument it receives.
 */
package net.mcreator.tachasdefenseturret.block.renderer;

import net.mcreator.tachasdefenseturret.block.entity.StarvediamondextractorTileEntity;
import net.mcreator.tachasdefenseturret.block.model.StarvediamondextractorBlockModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class StarvediamondextractorTileRenderer extends GeoBlockRenderer<StarvediamondextractorTileEntity> {

	/**
	 * Each renderer instance owns one model, which GeckoLib uses for every block entity it draws.
	 */
	public StarvediamondextractorTileRenderer() {
		super(new StarvediamondextractorBlockModel());
	}

	@Override
	public RenderType getRenderType(StarvediamondextractorTileEntity animatable, ResourceLocation texture,
			MultiBufferSource bufferSource, float partialTick) {
		// The render type is built from getTextureLocation, so the passed texture, buffer source
		// and partial tick have no effect.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
