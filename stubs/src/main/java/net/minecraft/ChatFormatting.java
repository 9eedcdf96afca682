// Stand-in for Minecraft 1.20.1 (not served by any registry): text colours.
package net.minecraft;

public enum ChatFormatting {
	RED('c'), WHITE('f');

	private final char code;

	ChatFormatting(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
