// Stand-in for GeckoLib 4 (not served by any registry): renders a GeckoLib block entity: runs its animation controllers; draws nothing.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable> implements BlockEntityRenderer<T> {
	protected final GeoModel<T> model;
	public int framesRendered;
	public ResourceLocation lastTexture;

	public GeoBlockRenderer(GeoModel<T> model) {
		this.model = model;
	}

	/**
	 * Runs the animations and asks for a buffer but draws no vertices, whereas GeckoLib's renderer
	 * draws the baked model's cubes.
	 */
	@Override
	public void m_6922_(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		model.getBakedModel(model.getModelResource(blockEntity));
		poseStack.m_85836_();
		model.handleAnimations(blockEntity, blockEntity.m_58899_().hashCode(), new AnimationState<>(blockEntity, 0, 0, partialTick, false));
		lastTexture = getTextureLocation(blockEntity);
		RenderType renderType = getRenderType(blockEntity, lastTexture, bufferSource, partialTick);
		if (renderType != null && bufferSource != null)
			bufferSource.m_6299_(renderType);
		framesRendered++;
		poseStack.m_85849_();
	}

	public ResourceLocation getTextureLocation(T animatable) {
		return model.getTextureResource(animatable);
	}

	public RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(texture);
	}
}
