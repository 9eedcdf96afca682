// Stand-in for GeckoLib 4 (not served by any registry): renders a GeckoLib entity: posts the render events and runs its animation controllers; draws nothing.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.event.GeoRenderEvent;
import software.bernie.geckolib.model.GeoModel;

/**
 * Runs the entity's animation controllers inside a pushed pose stack, skipping that and the Post
 * event when Forge reports the Pre event cancelled, and feeds walk speed from the last tick's
 * horizontal move times four, capped at 1. Unlike GeckoLib, which draws the baked model, this stub
 * only opens a buffer and counts frames.
 */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
	protected final GeoModel<T> model;
	public int framesRendered;
	public ResourceLocation lastTexture;

	public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
		super(context);
		this.model = model;
	}

	@Override
	public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		BakedGeoModel baked = model.getBakedModel(model.getModelResource(entity));
		poseStack.m_85836_();
		if (!MinecraftForge.EVENT_BUS.post(new GeoRenderEvent.Entity.Pre(entity, poseStack, baked, bufferSource, partialTick))) {
			float limbSwingAmount = limbSwingAmount(entity);
			AnimationState<T> state = new AnimationState<>(entity, 0, limbSwingAmount, partialTick, limbSwingAmount >= 0.15F);
			state.setData(DataTickets.ENTITY, entity);
			model.handleAnimations(entity, entity.m_19879_(), state);
			lastTexture = getTextureLocation(entity);
			RenderType renderType = getRenderType(entity, lastTexture, bufferSource, partialTick);
			if (renderType != null && bufferSource != null)
				bufferSource.m_6299_(renderType);
			framesRendered++;
			MinecraftForge.EVENT_BUS.post(new GeoRenderEvent.Entity.Post(entity, poseStack, baked, bufferSource, partialTick));
			super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
		}
		poseStack.m_85849_();
	}

	@Override
	public ResourceLocation m_5478_(T entity) {
		return getTextureLocation(entity);
	}

	public ResourceLocation getTextureLocation(T animatable) {
		return model.getTextureResource(animatable);
	}

	public RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(texture);
	}

	// How fast the entity walked in its last tick, as the walk animation's 0..1 speed.
	static float limbSwingAmount(Entity entity) {
		double dx = entity.m_20185_() - entity.f_19854_, dz = entity.m_20189_() - entity.f_19856_;
		return (float) Math.min(1.0, Math.sqrt(dx * dx + dz * dz) * 4.0);
	}
}
