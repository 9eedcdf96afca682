/*
 * Draws HelicopterEntity through GeckoLib's entity renderer, changing only the render type the
 * model uses.
 */
package net.mcreator.tachasdefenseturret.client.renderer;

import net.mcreator.tachasdefenseturret.entity.HelicopterEntity;
import net.mcreator.tachasdefenseturret.entity.model.HelicopterModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for HelicopterEntity, drawn with HelicopterModel. */
public class HelicopterRenderer extends GeoEntityRenderer<HelicopterEntity> {
	public HelicopterRenderer(EntityRendererProvider.Context renderManager) {
		// One model instance per renderer, shared by every helicopter it draws.
		super(renderManager, new HelicopterModel());
	}

	@Override
	public RenderType getRenderType(HelicopterEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture and buffer arguments are ignored; each call builds RenderType.m_110473_ from
		// getTextureLocation for this entity.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
