/*
 * A GeckoLib block renderer draws the gold extractor block entity. It uses the block model and
 * takes the render type's texture from that model instead of from the argument.
 */
package net.mcreator.tachasdefenseturret.block.renderer;

import net.mcreator.tachasdefenseturret.block.entity.StarvegoldextractorTileEntity;
import net.mcreator.tachasdefenseturret.block.model.StarvegoldextractorBlockModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class StarvegoldextractorTileRenderer extends GeoBlockRenderer<StarvegoldextractorTileEntity> {

	/**
	 * A single model instance serves every gold extractor block entity this renderer draws.
	 */
	public StarvegoldextractorTileRenderer() {
		super(new StarvegoldextractorBlockModel());
	}

	@Override
	public RenderType getRenderType(StarvegoldextractorTileEntity animatable, ResourceLocation texture,
			MultiBufferSource bufferSource, float partialTick) {
		// The texture comes from getTextureLocation, so a different texture passed in by the
		// caller is ignored.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
