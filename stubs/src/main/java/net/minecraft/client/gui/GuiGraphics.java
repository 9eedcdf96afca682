// Stand-in for Minecraft 1.20.1 (not served by any registry): GUI drawing; draws nothing, records the text and items drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
	public final List<String> drawnText = new ArrayList<>();
	public final List<ItemStack> drawnItems = new ArrayList<>();
	private final PoseStack pose = new PoseStack();

	// Nothing is drawn, so neither the client nor its buffers are kept.
	public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
	}

	public PoseStack m_280168_() {
		return pose;
	}

	// drawString: returns the x where the text ends; empty text draws nothing and is not recorded.
	public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
		if (text != null && !text.isEmpty())
			drawnText.add(text);
		return x + (font == null ? 0 : font.m_92895_(text));
	}

	public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
		return m_280056_(font, text == null ? "" : text.getString(), x, y, color, shadow);
	}

	// blit (texture, x, y, u, v, width, height, textureWidth, textureHeight).
	public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
	}

	/**
	 * Empty here; the real fill draws a rectangle in that colour.
	 */
	public void m_280509_(int x1, int y1, int x2, int y2, int color) {
	}

	public void m_280480_(ItemStack stack, int x, int y) {
		if (stack != null && !stack.m_41619_())
			drawnItems.add(stack);
	}
}
