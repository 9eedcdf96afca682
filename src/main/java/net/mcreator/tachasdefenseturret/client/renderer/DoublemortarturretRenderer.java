/*
 * Draws DoublemortarturretEntity through GeckoLib's entity renderer, overriding only how the
 * render type is chosen.
 */
package net.mcreator.tachasdefenseturret.client.renderer;

import net.mcreator.tachasdefenseturret.entity.DoublemortarturretEntity;
import net.mcreator.tachasdefenseturret.entity.model.DoublemortarturretModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for DoublemortarturretEntity, drawn with DoublemortarturretModel. */
public class DoublemortarturretRenderer extends GeoEntityRenderer<DoublemortarturretEntity> {
	public DoublemortarturretRenderer(EntityRendererProvider.Context renderManager) {
		// One model instance is made per renderer and shared by every entity it draws.
		super(renderManager, new DoublemortarturretModel());
	}

	@Override
	public RenderType getRenderType(DoublemortarturretEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture and buffer arguments are ignored; the render type is built with
		// RenderType.m_110473_ from getTextureLocation for this entity.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
