/*
 * Draws IcethrowerturretEntity through GeckoLib's entity renderer and overrides only how the
 * render type is chosen.
 */
package net.mcreator.tachasdefenseturret.client.renderer;

import net.mcreator.tachasdefenseturret.entity.IcethrowerturretEntity;
import net.mcreator.tachasdefenseturret.entity.model.IcethrowerturretModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for IcethrowerturretEntity, drawn with IcethrowerturretModel. */
public class IcethrowerturretRenderer extends GeoEntityRenderer<IcethrowerturretEntity> {
	public IcethrowerturretRenderer(EntityRendererProvider.Context renderManager) {
		// One model instance per renderer, shared by every entity it draws.
		super(renderManager, new IcethrowerturretModel());
	}

	@Override
	public RenderType getRenderType(IcethrowerturretEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture and buffer arguments are ignored; each call builds RenderType.m_110473_ from
		// getTextureLocation for this entity.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
