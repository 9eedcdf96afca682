// Stand-in for Minecraft 1.20.1 (not served by any registry): the renderer of each entity type, and drawing one entity at a camera-relative spot.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EntityRenderDispatcher {
	private final Map<EntityType<?>, EntityRenderer<?>> renderers;
	private Level level;

	public EntityRenderDispatcher(EntityModelSet models) {
		this.renderers = EntityRenderers.m_174049_(new EntityRendererProvider.Context(models));
	}

	public void m_114408_(Level level, Camera camera) {
		this.level = level;
	}

	@SuppressWarnings("unchecked")
	public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
		EntityRenderer<? super T> renderer = (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
		// The game returns null for an unregistered type; this stub throws instead.
		if (renderer == null)
			throw new IllegalStateException("No entity renderer registered for " + entity.m_6095_());
		return renderer;
	}

	/**
	 * Draws only the model; the game also applies the renderer's offset and can draw shadow,
	 * flames and hitboxes.
	 */
	public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
		EntityRenderer<? super E> renderer = m_114382_(entity);
		poseStack.m_85836_();
		poseStack.m_85837_(x, y, z);
		renderer.m_7392_(entity, yaw, partialTick, poseStack, buffers, light);
		poseStack.m_85849_();
	}

	public int m_114394_(Entity entity, float partialTick) {
		Level in = level != null ? level : entity.m_9236_();
		int light = LevelRenderer.m_109541_(in, BlockPos.m_274561_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_()));
		return entity.m_6060_() ? light & 0xFFF00000 | 15 << 4 : light;
	}
}
