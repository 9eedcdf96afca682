// Stand-in for Minecraft 1.20.1 (not served by any registry): entity anchors (feet or eyes).
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
	/**
	 * Only EYES here; the game also has FEET.
	 */
	public enum Anchor {
		EYES
	}
}
