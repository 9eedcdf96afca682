/*
 * Draws RocketturretEntity through GeckoLib's entity renderer, overriding only how the render type
 * is picked.
 */
package net.mcreator.tachasdefenseturret.client.renderer;

import net.mcreator.tachasdefenseturret.entity.RocketturretEntity;
import net.mcreator.tachasdefenseturret.entity.model.RocketturretModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for RocketturretEntity, drawn with RocketturretModel. */
public class RocketturretRenderer extends GeoEntityRenderer<RocketturretEntity> {
	public RocketturretRenderer(EntityRendererProvider.Context renderManager) {
		// One model instance is made with the renderer and shared by every entity it draws.
		super(renderManager, new RocketturretModel());
	}

	@Override
	public RenderType getRenderType(RocketturretEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture and buffer arguments are ignored; each call builds RenderType.m_110473_ from
		// getTextureLocation for this entity.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
