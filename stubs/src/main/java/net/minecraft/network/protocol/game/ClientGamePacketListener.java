// Stand-in for Minecraft 1.20.1 (not served by any registry): the client's side of the play connection.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
