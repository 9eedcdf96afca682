/*
 * Puts BasicturretEntity on screen through GeckoLib's entity renderer, changing only the render
 * type the model is drawn with.
 */
package net.mcreator.tachasdefenseturret.client.renderer;

import net.mcreator.tachasdefenseturret.entity.BasicturretEntity;
import net.mcreator.tachasdefenseturret.entity.model.BasicturretModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for BasicturretEntity, drawn with BasicturretModel. */
public class BasicturretRenderer extends GeoEntityRenderer<BasicturretEntity> {
	public BasicturretRenderer(EntityRendererProvider.Context renderManager) {
		// One model instance per renderer, shared by every entity it draws.
		super(renderManager, new BasicturretModel());
	}

	@Override
	public RenderType getRenderType(BasicturretEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture and buffer arguments are ignored; each call builds RenderType.m_110473_ from
		// getTextureLocation for this entity.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
