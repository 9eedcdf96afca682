// Stand-in for Forge 1.20.1 (not served by any registry): the running server.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

/**
 * The server passed is kept nowhere in this stub; Forge's class holds the running server for
 * getCurrentServer.
 */
public class ServerLifecycleHooks {
	// Host: the start class sets the server when it starts and clears it when it stops.
	public static void setCurrentServer(MinecraftServer server) {
	}
}
