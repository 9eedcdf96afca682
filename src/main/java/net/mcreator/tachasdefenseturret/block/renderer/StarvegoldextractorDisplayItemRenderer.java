/*
 * A GeckoLib item renderer draws the gold extractor display item. It pairs it with its display
 * model and derives the render type from the model's texture instead of the texture argument.
 */
package net.mcreator.tachasdefenseturret.block.renderer;

import net.mcreator.tachasdefenseturret.block.display.StarvegoldextractorDisplayItem;
import net.mcreator.tachasdefenseturret.block.model.StarvegoldextractorDisplayModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class StarvegoldextractorDisplayItemRenderer extends GeoItemRenderer<StarvegoldextractorDisplayItem> {

	/**
	 * The model is built once here and reused by GeckoLib for every render of this item.
	 */
	public StarvegoldextractorDisplayItemRenderer() {
		super(new StarvegoldextractorDisplayModel());
	}

	@Override
	public RenderType getRenderType(StarvegoldextractorDisplayItem animatable, ResourceLocation texture,
			MultiBufferSource bufferSource, float partialTick) {
		// The render type is based on getTextureLocation for the animatable, and the texture,
		// buffer and partial tick arguments are unused.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
