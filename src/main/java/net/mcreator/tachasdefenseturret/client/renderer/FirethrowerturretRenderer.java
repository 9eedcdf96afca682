/*
 * Shows FirethrowerturretEntity through GeckoLib's entity renderer and overrides only how the
 * render type is picked.
 */
package net.mcreator.tachasdefenseturret.client.renderer;

import net.mcreator.tachasdefenseturret.entity.FirethrowerturretEntity;
import net.mcreator.tachasdefenseturret.entity.model.FirethrowerturretModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for FirethrowerturretEntity, drawn with FirethrowerturretModel. */
public class FirethrowerturretRenderer extends GeoEntityRenderer<FirethrowerturretEntity> {
	public FirethrowerturretRenderer(EntityRendererProvider.Context renderManager) {
		// One model instance is made per renderer and shared by every entity it draws.
		super(renderManager, new FirethrowerturretModel());
	}

	@Override
	public RenderType getRenderType(FirethrowerturretEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The passed texture and buffer are ignored; the render type is RenderType.m_110473_ over
		// getTextureLocation for this entity.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
