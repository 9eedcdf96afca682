/*
 * A GeckoLib item renderer draws the teleporter display item through Tf2teleporterDisplayModel.
 * That model's path fallback decides which geometry and animations are drawn.
 */
package net.mcreator.tachasdefenseturret.block.renderer;

import net.mcreator.tachasdefenseturret.block.display.Tf2teleporterDisplayItem;
import net.mcreator.tachasdefenseturret.block.model.Tf2teleporterDisplayModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class Tf2teleporterDisplayItemRenderer extends GeoItemRenderer<Tf2teleporterDisplayItem> {

	/**
	 * The display model built here performs the cache-based asset lookup every time GeckoLib asks
	 * for resources.
	 */
	public Tf2teleporterDisplayItemRenderer() {
		super(new Tf2teleporterDisplayModel());
	}

	@Override
	public RenderType getRenderType(Tf2teleporterDisplayItem animatable, ResourceLocation texture,
			MultiBufferSource bufferSource, float partialTick) {
		// The texture is taken from getTextureLocation, which yields the fixed block texture, and
		// the texture argument is ignored.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
