/*
 * Renders the torch turret through GeckoLib: the constructor gives the base renderer a new
 * TorchturretModel, and each draw builds its render type from the entity's texture.
 */
package net.mcreator.tachasdefenseturret.client.renderer;

import net.mcreator.tachasdefenseturret.entity.TorchturretEntity;
import net.mcreator.tachasdefenseturret.entity.model.TorchturretModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for TorchturretEntity, drawn with TorchturretModel. */
public class TorchturretRenderer extends GeoEntityRenderer<TorchturretEntity> {
	public TorchturretRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new TorchturretModel());
	}

	@Override
	public RenderType getRenderType(TorchturretEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture parameter is not used. getTextureLocation(animatable) supplies the location
		// that RenderType.m_110473_ receives.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
