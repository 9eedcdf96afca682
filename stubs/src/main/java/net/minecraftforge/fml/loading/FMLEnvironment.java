// Stand-in for Forge 1.20.1 (not served by any registry): the physical side this game runs as.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
	/**
	 * Always CLIENT in this stub; Forge sets it from how the game was launched.
	 */
	public static final Dist dist = Dist.CLIENT;
}
