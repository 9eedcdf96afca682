// Stand-in for Minecraft 1.20.1 (not served by any registry): the game window, a fixed 854×480 at GUI scale 2.
package com.mojang.blaze3d.platform;

public final class Window {
	/**
	 * Fixed size here; the real window follows its framebuffer and chosen GUI scale.
	 */
	private final int width = 854, height = 480;
	private final int guiScale = 2;

	public int m_85445_() {
		return width / guiScale;
	}

	public int m_85446_() {
		return height / guiScale;
	}
}
