// Stand-in for Minecraft 1.20.1 (not served by any registry): the text font, 6 px per character, 9 px a line.
package net.minecraft.client.gui;

public class Font {
	public int m_92895_(String text) {
		// Fixed 6 px per character; real widths vary.
		return text == null ? 0 : text.codePointCount(0, text.length()) * 6;
	}

	// The longest start of the text that fits in the width.
	public String m_92834_(String text, int maxWidth) {
		if (text == null)
			return "";
		int fit = Math.max(0, maxWidth / 6);
		int count = text.codePointCount(0, text.length());
		return count <= fit ? text : text.substring(0, text.offsetByCodePoints(0, fit));
	}
}
