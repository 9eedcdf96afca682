// Stand-in for Minecraft 1.20.1 (not served by any registry): renders the client level (entities, block entities, stage event, particles) and line boxes.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

public class LevelRenderer {
	private final Minecraft minecraft;
	private final EntityRenderDispatcher entityRenderDispatcher;
	private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;
	private final RenderBuffers renderBuffers;
	// What the last frame drew.
	public int renderedEntities, renderedBlockEntities;
	public final List<AABB> lineBoxes = new ArrayList<>();

	public LevelRenderer(Minecraft minecraft, EntityRenderDispatcher entityRenderDispatcher, BlockEntityRenderDispatcher blockEntityRenderDispatcher, RenderBuffers renderBuffers) {
		this.minecraft = minecraft;
		this.entityRenderDispatcher = entityRenderDispatcher;
		this.blockEntityRenderDispatcher = blockEntityRenderDispatcher;
		this.renderBuffers = renderBuffers;
	}

	/**
	 * The game also draws sky, terrain and weather, culls entities to the view and posts several
	 * stage events; this stub draws the level's entities and block entities, posts one stage, then
	 * particles.
	 */
	public void m_109599_(PoseStack poseStack, float partialTick, Camera camera) {
		ClientLevel level = minecraft.f_91073_;
		Vec3 cam = camera.m_90583_();
		lineBoxes.clear();
		MultiBufferSource.BufferSource buffers = renderBuffers.m_110104_();
		entityRenderDispatcher.m_114408_(level, camera);
		blockEntityRenderDispatcher.m_112250_(level, camera);
		renderedEntities = 0;
		for (Entity entity : level.m_104735_()) {
			if (entity.m_213877_())
				continue;
			double x = Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()) - cam.f_82479_;
			double y = Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()) - cam.f_82480_;
			double z = Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()) - cam.f_82481_;
			float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
			entityRenderDispatcher.m_114384_(entity, x, y, z, yaw, partialTick, poseStack, buffers, entityRenderDispatcher.m_114394_(entity, partialTick));
			renderedEntities++;
		}
		renderedBlockEntities = 0;
		for (BlockEntity blockEntity : level.blockEntities())
			if (blockEntityRenderDispatcher.m_112267_(blockEntity, partialTick, poseStack, buffers))
				renderedBlockEntities++;
		buffers.m_109911_();
		MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, poseStack, partialTick, camera));
		minecraft.f_91061_.render(buffers, camera, partialTick);
		buffers.m_109911_();
	}

	// Sky light in the high half, block light in the low half.
	public static int m_109541_(Level level, BlockPos pos) {
		// The game also lifts block light to the block's own emission and fully lights emissive
		// blocks; this stub reads the two light layers only.
		return level.m_45517_(LightLayer.SKY, pos) << 20 | level.m_45517_(LightLayer.BLOCK, pos) << 4;
	}

	// The twelve edges of the box, two vertices each; the box (as given, camera-relative) is kept in lineBoxes.
	public static void m_109646_(PoseStack poseStack, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {
		// The game records no boxes; this stub keeps each one in the client's level renderer.
		if (Minecraft.m_91087_() != null)
			Minecraft.m_91087_().f_91060_.lineBoxes.add(box);
		PoseStack.Pose pose = poseStack.m_85850_();
		float[] xs = {(float) box.f_82288_, (float) box.f_82291_};
		float[] ys = {(float) box.f_82289_, (float) box.f_82292_};
		float[] zs = {(float) box.f_82290_, (float) box.f_82293_};
		for (int i = 0; i < 2; i++)
			for (int j = 0; j < 2; j++) {
				line(pose, consumer, xs[0], ys[i], zs[j], xs[1], ys[i], zs[j], r, g, b, a);
				line(pose, consumer, xs[i], ys[0], zs[j], xs[i], ys[1], zs[j], r, g, b, a);
				line(pose, consumer, xs[i], ys[j], zs[0], xs[i], ys[j], zs[1], r, g, b, a);
			}
	}

	private static void line(PoseStack.Pose pose, VertexConsumer consumer, float x0, float y0, float z0, float x1, float y1, float z1, float r, float g, float b, float a) {
		float nx = Math.signum(x1 - x0), ny = Math.signum(y1 - y0), nz = Math.signum(z1 - z0);
		consumer.m_252986_(pose.m_252922_(), x0, y0, z0).m_85950_(r, g, b, a).m_252939_(pose.m_252943_(), nx, ny, nz).m_5752_();
		consumer.m_252986_(pose.m_252922_(), x1, y1, z1).m_85950_(r, g, b, a).m_252939_(pose.m_252943_(), nx, ny, nz).m_5752_();
	}
}
