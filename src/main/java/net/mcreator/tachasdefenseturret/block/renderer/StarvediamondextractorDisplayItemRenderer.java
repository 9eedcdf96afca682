/*
 * A GeckoLib item renderer draws the diamond extractor display item. It wires in the display model
 * and picks its render type from the model's texture rather than from the texture argument it is
 * given.
 */
package net.mcreator.tachasdefenseturret.block.renderer;

import net.mcreator.tachasdefenseturret.block.display.StarvediamondextractorDisplayItem;
import net.mcreator.tachasdefenseturret.block.model.StarvediamondextractorDisplayModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class StarvediamondextractorDisplayItemRenderer extends GeoItemRenderer<StarvediamondextractorDisplayItem> {

	/**
	 * The model instance is created once per renderer and kept by GeckoLib for every draw.
	 */
	public StarvediamondextractorDisplayItemRenderer() {
		super(new StarvediamondextractorDisplayModel());
	}

	@Override
	public RenderType getRenderType(StarvediamondextractorDisplayItem animatable, ResourceLocation texture,
			MultiBufferSource bufferSource, float partialTick) {
		// The render type is built from getTextureLocation on the animatable, and the texture and
		// buffer parameters are ignored.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
