// Stand-in for Minecraft 1.20.1 (not served by any registry): a player's connection; packets reach the local client through a hook.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	public static BiConsumer<ServerPlayer, Packet<?>> CLIENT_BOUND = (player, packet) -> {
	};
	public final ServerPlayer f_9743_;
	public final List<Packet<?>> sent = new ArrayList<>();

	public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
		this.f_9743_ = player;
	}

	public void m_9829_(Packet<?> packet) {
		sent.add(packet);
		CLIENT_BOUND.accept(f_9743_, packet);
	}

	/**
	 * Only moves the player; Minecraft also sends the client a position packet.
	 */
	public void m_9774_(double x, double y, double z, float yaw, float pitch) {
		f_9743_.m_7678_(x, y, z, yaw, pitch);
	}
}
