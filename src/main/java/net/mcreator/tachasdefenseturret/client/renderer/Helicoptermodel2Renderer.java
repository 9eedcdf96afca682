/*
 * Shows Helicoptermodel2Entity through GeckoLib's entity renderer and overrides only the choice of
 * render type.
 */
package net.mcreator.tachasdefenseturret.client.renderer;

import net.mcreator.tachasdefenseturret.entity.Helicoptermodel2Entity;
import net.mcreator.tachasdefenseturret.entity.model.Helicoptermodel2Model;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for Helicoptermodel2Entity, drawn with Helicoptermodel2Model. */
public class Helicoptermodel2Renderer extends GeoEntityRenderer<Helicoptermodel2Entity> {
	public Helicoptermodel2Renderer(EntityRendererProvider.Context renderManager) {
		// One model instance is made with the renderer and shared by every entity it draws.
		super(renderManager, new Helicoptermodel2Model());
	}

	@Override
	public RenderType getRenderType(Helicoptermodel2Entity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture and buffer passed in are ignored; RenderType.m_110473_ is built from
		// getTextureLocation for this entity.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
