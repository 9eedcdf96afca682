/*
 * Renders the sniper ballista through GeckoLib: the constructor gives the base renderer a new
 * SniperballistaModel, and every draw takes its render type from the entity's texture location.
 */
package net.mcreator.tachasdefenseturret.client.renderer;

import net.mcreator.tachasdefenseturret.entity.SniperballistaEntity;
import net.mcreator.tachasdefenseturret.entity.model.SniperballistaModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for SniperballistaEntity, drawn with SniperballistaModel. */
public class SniperballistaRenderer extends GeoEntityRenderer<SniperballistaEntity> {
	public SniperballistaRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new SniperballistaModel());
	}

	@Override
	public RenderType getRenderType(SniperballistaEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture parameter goes unused. The location is looked up again through
		// getTextureLocation and passed to RenderType.m_110473_.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
