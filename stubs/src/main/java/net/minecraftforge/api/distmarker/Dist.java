// Stand-in for Forge 1.20.1 (not served by any registry): the physical sides.
package net.minecraftforge.api.distmarker;

public enum Dist {
	CLIENT, DEDICATED_SERVER
}
