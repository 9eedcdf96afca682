/*
 * Shows RapidarrowturretEntity through GeckoLib's entity renderer, changing only the render type
 * the model is drawn with.
 */
package net.mcreator.tachasdefenseturret.client.renderer;

import net.mcreator.tachasdefenseturret.entity.RapidarrowturretEntity;
import net.mcreator.tachasdefenseturret.entity.model.RapidarrowturretModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for RapidarrowturretEntity, drawn with RapidarrowturretModel. */
public class RapidarrowturretRenderer extends GeoEntityRenderer<RapidarrowturretEntity> {
	public RapidarrowturretRenderer(EntityRendererProvider.Context renderManager) {
		// One model instance is made per renderer and shared by every entity it draws.
		super(renderManager, new RapidarrowturretModel());
	}

	@Override
	public RenderType getRenderType(RapidarrowturretEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The passed texture and buffer are ignored; the render type is RenderType.m_110473_ over
		// getTextureLocation for this entity.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
