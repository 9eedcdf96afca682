/*
 * Draws the stone extractor display item through GeckoLib, with StoneextractorDisplayModel
 * choosing the geometry, animation and texture paths.
 */
package net.mcreator.tachasdefenseturret.block.renderer;

import net.mcreator.tachasdefenseturret.block.display.StoneextractorDisplayItem;
import net.mcreator.tachasdefenseturret.block.model.StoneextractorDisplayModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class StoneextractorDisplayItemRenderer extends GeoItemRenderer<StoneextractorDisplayItem> {
	public StoneextractorDisplayItemRenderer() {
		super(new StoneextractorDisplayModel());
	}

	@Override
	public RenderType getRenderType(StoneextractorDisplayItem animatable, ResourceLocation texture,
			MultiBufferSource bufferSource, float partialTick) {
		// Builds the render type from getTextureLocation, which asks the model, and ignores the
		// texture argument, so the path from getTextureResource is what gets bound.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
