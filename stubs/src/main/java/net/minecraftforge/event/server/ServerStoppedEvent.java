// Stand-in for Forge 1.20.1 (not served by any registry): the server has stopped.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppedEvent extends ServerLifecycleEvent {
	public ServerStoppedEvent(MinecraftServer server) {
		super(server);
	}
}
