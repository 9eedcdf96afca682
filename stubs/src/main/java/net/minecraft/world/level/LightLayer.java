// Stand-in for Minecraft 1.20.1 (not served by any registry): the two kinds of light.
package net.minecraft.world.level;

public enum LightLayer {
	SKY, BLOCK
}
