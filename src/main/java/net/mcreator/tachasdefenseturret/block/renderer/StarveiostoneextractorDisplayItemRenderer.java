/*
 * A GeckoLib item renderer draws the iostone extractor display item. It binds it to its display
 * model and derives the render type from the model's texture instead of the texture parameter.
 */
package net.mcreator.tachasdefenseturret.block.renderer;

import net.mcreator.tachasdefenseturret.block.display.StarveiostoneextractorDisplayItem;
import net.mcreator.tachasdefenseturret.block.model.StarveiostoneextractorDisplayModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class StarveiostoneextractorDisplayItemRenderer extends GeoItemRenderer<StarveiostoneextractorDisplayItem> {

	/**
	 * GeckoLib keeps this one model for all renders of the display item, so the model should hold
	 * no per-item state.
	 */
	public StarveiostoneextractorDisplayItemRenderer() {
		super(new StarveiostoneextractorDisplayModel());
	}

	@Override
	public RenderType getRenderType(StarveiostoneextractorDisplayItem animatable, ResourceLocation texture,
			MultiBufferSource bufferSource, float partialTick) {
		// Only getTextureLocation feeds the render type. The texture, buffer source and partial
		// tick parameters go unused.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
