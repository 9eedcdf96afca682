// Stand-in for Forge 1.20.1 (not served by any registry): what a message handler knows about its delivery.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
	public static class Context {
		private final NetworkDirection direction;
		private final ServerPlayer sender;

		public Context(NetworkDirection direction, ServerPlayer sender) {
			this.direction = direction;
			this.sender = sender;
		}

		public NetworkDirection getDirection() {
			return direction;
		}

		// The player who sent a message to the server; null on the client.
		public ServerPlayer getSender() {
			return sender;
		}

		// Messages are handled on the game thread already, so the work runs at once.
		public CompletableFuture<Void> enqueueWork(Runnable runnable) {
			runnable.run();
			return CompletableFuture.completedFuture(null);
		}

		/**
		 * Ignored in this stub; Forge records whether the message was handled.
		 */
		public void setPacketHandled(boolean packetHandled) {
		}
	}
}
