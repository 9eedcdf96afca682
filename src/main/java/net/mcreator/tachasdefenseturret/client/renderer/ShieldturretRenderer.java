/*
 * Renders the shield turret through GeckoLib: the constructor gives the base renderer a new
 * ShieldturretModel, and each draw gets its render type from the entity's own texture location.
 */
package net.mcreator.tachasdefenseturret.client.renderer;

import net.mcreator.tachasdefenseturret.entity.ShieldturretEntity;
import net.mcreator.tachasdefenseturret.entity.model.ShieldturretModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for ShieldturretEntity, drawn with ShieldturretModel. */
public class ShieldturretRenderer extends GeoEntityRenderer<ShieldturretEntity> {
	public ShieldturretRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new ShieldturretModel());
	}

	@Override
	public RenderType getRenderType(ShieldturretEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture argument is ignored. getTextureLocation(animatable) is asked again, and its
		// result is passed to RenderType.m_110473_.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
