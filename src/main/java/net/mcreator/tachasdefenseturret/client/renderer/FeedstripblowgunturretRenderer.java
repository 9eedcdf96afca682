/*
 * Draws FeedstripblowgunturretEntity through GeckoLib's entity renderer, overriding only the
 * choice of render type.
 */
package net.mcreator.tachasdefenseturret.client.renderer;

import net.mcreator.tachasdefenseturret.entity.FeedstripblowgunturretEntity;
import net.mcreator.tachasdefenseturret.entity.model.FeedstripblowgunturretModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for FeedstripblowgunturretEntity, drawn with FeedstripblowgunturretModel. */
public class FeedstripblowgunturretRenderer extends GeoEntityRenderer<FeedstripblowgunturretEntity> {
	public FeedstripblowgunturretRenderer(EntityRendererProvider.Context renderManager) {
		// One model instance is created with the renderer and shared by every entity it draws.
		super(renderManager, new FeedstripblowgunturretModel());
	}

	@Override
	public RenderType getRenderType(FeedstripblowgunturretEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture and buffer arguments are ignored; each call builds RenderType.m_110473_ from
		// getTextureLocation for this entity.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
