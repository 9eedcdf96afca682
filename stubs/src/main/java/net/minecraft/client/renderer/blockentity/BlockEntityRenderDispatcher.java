// Stand-in for Minecraft 1.20.1 (not served by any registry): the renderer of each block entity type, and drawing a block entity where it stands.
package net.minecraft.client.renderer.blockentity;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

public class BlockEntityRenderDispatcher {
	private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers;
	public Camera f_112249_;

	public BlockEntityRenderDispatcher(EntityModelSet models) {
		this.renderers = BlockEntityRenderers.m_173598_(new BlockEntityRendererProvider.Context(models));
	}

	public void m_112250_(Level level, Camera camera) {
		this.f_112249_ = camera;
	}

	@SuppressWarnings("unchecked")
	public <E extends BlockEntity> BlockEntityRenderer<E> m_112265_(E blockEntity) {
		return (BlockEntityRenderer<E>) renderers.get(blockEntity.m_58903_());
	}

	// Draws the block entity if its type has a renderer; tells whether it had one.
	public <E extends BlockEntity> boolean m_112267_(E blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffers) {
		BlockEntityRenderer<E> renderer = m_112265_(blockEntity);
		// Unlike Minecraft, no view-distance check is made; a renderer and a level are enough to
		// draw.
		if (renderer == null || blockEntity.m_58904_() == null)
			return false;
		BlockPos pos = blockEntity.m_58899_();
		Vec3 cam = f_112249_.m_90583_();
		poseStack.m_85836_();
		poseStack.m_85837_(pos.m_123341_() - cam.f_82479_, pos.m_123342_() - cam.f_82480_, pos.m_123343_() - cam.f_82481_);
		renderer.m_6922_(blockEntity, partialTick, poseStack, buffers, LevelRenderer.m_109541_(blockEntity.m_58904_(), pos), OverlayTexture.f_118083_);
		poseStack.m_85849_();
		return true;
	}
}
