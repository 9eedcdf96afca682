/*
 * Shows DroneEntity through GeckoLib's entity renderer and changes only the render type used.
 */
package net.mcreator.tachasdefenseturret.client.renderer;

import net.mcreator.tachasdefenseturret.entity.DroneEntity;
import net.mcreator.tachasdefenseturret.entity.model.DroneModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for DroneEntity, drawn with DroneModel. */
public class DroneRenderer extends GeoEntityRenderer<DroneEntity> {
	public DroneRenderer(EntityRendererProvider.Context renderManager) {
		// A single model instance serves every drone this renderer draws.
		super(renderManager, new DroneModel());
	}

	@Override
	public RenderType getRenderType(DroneEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture and buffer passed in are ignored; RenderType.m_110473_ is built from
		// getTextureLocation for this entity on each call.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
