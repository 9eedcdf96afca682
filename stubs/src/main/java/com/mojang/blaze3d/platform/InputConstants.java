// Stand-in for Minecraft 1.20.1 (not served by any registry): input constants: the kinds of key codes.
package com.mojang.blaze3d.platform;

public class InputConstants {
	public enum Type {
		KEYSYM, MOUSE
	}
}
