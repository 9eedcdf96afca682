// Stand-in for Minecraft 1.20.1 (not served by any registry): sends entity packets to the players that see them.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ServerChunkCache {
	private final ServerLevel level;

	public ServerChunkCache(ServerLevel level) {
		this.level = level;
	}

	/**
	 * Goes to all players; the game sends only to trackers.
	 */
	public void m_8445_(Entity entity, Packet<?> packet) {
		for (ServerPlayer player : level.m_6907_())
			player.f_8906_.m_9829_(packet);
	}
}
