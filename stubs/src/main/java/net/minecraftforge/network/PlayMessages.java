// Stand-in for Forge 1.20.1 (not served by any registry): Forge's own play messages.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class PlayMessages {
	// Spawns an entity on the client; carries the server's entity, which the client copies.
	public static class SpawnEntity implements Packet<ClientGamePacketListener> {
		/**
		 * The entity is not kept in this stub, unlike Forge, whose packet stores it to send.
		 */
		public SpawnEntity(Entity entity) {
		}
	}
}
