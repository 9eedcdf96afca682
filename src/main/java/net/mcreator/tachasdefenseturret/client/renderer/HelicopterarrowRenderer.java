/*
 * Draws a HelicopterarrowEntity with the Modelarrow_fixed mesh and one fixed arrow texture. The
 * model is baked once, from its layer, in the constructor and reused for every entity. Each frame,
 * the renderer rotates a pushed pose to the entity's interpolated yaw and pitch, then draws the
 * model. Finally it pops the pose and hands over to the base renderer.
 */
package net.mcreator.tachasdefenseturret.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.tachasdefenseturret.client.model.Modelarrow_fixed;
import net.mcreator.tachasdefenseturret.entity.HelicopterarrowEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class HelicopterarrowRenderer extends EntityRenderer<HelicopterarrowEntity> {
	private static final ResourceLocation texture = new ResourceLocation("tachas_defense_turret:textures/entities/arrow1.png");
	/**
	 * Baked once per renderer and shared by all arrows it draws.
	 */
	private final Modelarrow_fixed model;

	public HelicopterarrowRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.model = new Modelarrow_fixed(context.m_174023_(Modelarrow_fixed.LAYER_LOCATION));
	}

	@Override
	public void m_7392_(HelicopterarrowEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		// Vertex buffer for a render type built from the texture that m_5478_ returns.
		VertexConsumer vb = bufferSource.m_6299_(RenderType.m_110452_(this.m_5478_(entity)));
		// Pushing keeps the two rotations below local to this draw; the matching pop must come
		// before the base renderer runs.
		poseStack.m_85836_();
		// Yaw is interpolated between last tick and this tick. For example, previous 10, current
		// 20 and partial tick 0.5 give 15, so the model turns 15 - 90 = -75 degrees about Y.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 90.0F));
		// Pitch is interpolated the same way, then added to a fixed 90 degrees about Z; a level
		// arrow (pitch 0) is rolled exactly 90 degrees.
		poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F + Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_())));
		// Age is tick count plus partial tick: 40 ticks at 0.25 gives 40.25.
		this.model.m_6973_(entity, 0, 0, entity.f_19797_ + partialTicks, entity.m_146908_(), entity.m_146909_());
		// White, fully opaque colour, no hurt overlay, lit with the packed light the game
		// supplied.
		this.model.m_7695_(poseStack, vb, packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
		poseStack.m_85849_();
		// Runs after the pop, so the base drawing sees the unrotated pose.
		super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation m_5478_(HelicopterarrowEntity entity) {
		return texture;
	}
}
