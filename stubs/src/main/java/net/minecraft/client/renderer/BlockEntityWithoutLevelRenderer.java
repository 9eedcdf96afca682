// Stand-in for Minecraft 1.20.1 (not served by any registry): draws items whose model is built in (the vanilla one draws nothing here).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class BlockEntityWithoutLevelRenderer {
	public BlockEntityWithoutLevelRenderer() {
	}

	/**
	 * Draws nothing, unlike Minecraft's, which draws items such as chests, shields and tridents.
	 */
	public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
	}
}
