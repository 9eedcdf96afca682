// Stand-in for Minecraft 1.20.1 (not served by any registry): a named sprite on a texture atlas (no image is loaded).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
	private final ResourceLocation name;

	public TextureAtlasSprite(ResourceLocation name) {
		this.name = name;
	}

	/**
	 * Unlike Minecraft, the UV bounds span the whole texture, 0 to 1.
	 */
	public float m_118409_() {
		return 0.0F;
	}

	public float m_118410_() {
		return 1.0F;
	}

	public float m_118411_() {
		return 0.0F;
	}

	public float m_118412_() {
		return 1.0F;
	}

	@Override
	public String toString() {
		return "sprite " + name;
	}
}
