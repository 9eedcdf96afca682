// Stand-in for Minecraft 1.20.1 (not served by any registry): draws a living entity with a model and layers, after RenderLivingEvent.Pre.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
	protected M f_115290_;
	protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

	public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
		super(context);
		this.f_115290_ = model;
	}

	public final boolean m_115326_(RenderLayer<T, M> layer) {
		return f_115291_.add(layer);
	}

	public M m_7200_() {
		return f_115290_;
	}

	@Override
	public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
		if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTick, poseStack, buffers, packedLight)))
			return;
		poseStack.m_85836_();
		float bodyRot = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
		float headRot = Mth.m_14189_(partialTick, entity.f_20886_, entity.f_20885_);
		float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
		float age = entity.f_19797_ + partialTick;
		poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyRot));
		poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
		poseStack.m_252880_(0.0F, -1.501F, 0.0F);
		// Limb swing and its amount are fixed at zero, so legs never swing; the game takes them
		// from the walk animation.
		f_115290_.m_6973_(entity, 0.0F, 0.0F, age, headRot - bodyRot, pitch);
		f_115290_.m_7695_(poseStack, buffers.m_6299_(RenderType.m_110452_(m_5478_(entity))), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
		for (RenderLayer<T, M> layer : f_115291_)
			layer.m_6494_(poseStack, buffers, packedLight, entity, 0.0F, 0.0F, partialTick, age, headRot - bodyRot, pitch);
		poseStack.m_85849_();
		// No RenderLivingEvent.Post is posted here, unlike Forge, which posts it after the layers.
		super.m_7392_(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
	}
}
