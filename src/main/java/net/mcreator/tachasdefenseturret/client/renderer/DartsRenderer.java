/*
 * Draws each dart with a Modeldarts baked once per renderer. It turns the pose stack by the
 * entity's yaw and then its pitch, both taken through m_14179_ with partialTicks, then renders the
 * model and restores the pose. Only after that does the base renderer run. Every dart uses the
 * same texture.
 */
package net.mcreator.tachasdefenseturret.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.tachasdefenseturret.client.model.Modeldarts;
import net.mcreator.tachasdefenseturret.entity.DartsEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Draws every DartsEntity with Modeldarts and one texture, turned to its flight direction. */
public class DartsRenderer extends EntityRenderer<DartsEntity> {
	private static final ResourceLocation texture = new ResourceLocation("tachas_defense_turret:textures/entities/darts.png");
	private final Modeldarts model;

	public DartsRenderer(EntityRendererProvider.Context context) {
		super(context);
		// Baked once from Modeldarts.LAYER_LOCATION and reused for every dart.
		this.model = new Modeldarts(context.m_174023_(Modeldarts.LAYER_LOCATION));
	}

	@Override
	public void m_7392_(DartsEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		// The buffer comes from RenderType.m_110452_ on the one fixed texture, so all darts share
		// a render type.
		VertexConsumer vb = bufferSource.m_6299_(RenderType.m_110452_(this.m_5478_(entity)));
		poseStack.m_85836_();
		// Yaw is applied first, offset by -90 degrees; the pitch rotation below then turns about
		// an axis already moved by it, so swapping the two lines changes the pose.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 90.0F));
		poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F + Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_())));
		// Limb values are fixed at 0 and the age is f_19797_ plus partialTicks.
		this.model.m_6973_(entity, 0, 0, entity.f_19797_ + partialTicks, entity.m_146908_(), entity.m_146909_());
		// A colour of 1, 1, 1, 1 leaves the texture's colours and alpha unchanged.
		this.model.m_7695_(poseStack, vb, packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
		// Closes the m_85836_ above before super runs, so the base renderer works with the
		// unrotated pose.
		poseStack.m_85849_();
		super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation m_5478_(DartsEntity entity) {
		return texture;
	}
}
