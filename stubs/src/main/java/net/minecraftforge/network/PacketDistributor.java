// Stand-in for Forge 1.20.1 (not served by any registry): who receives a message sent from the server.
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((player, receiver) -> player == receiver);
	public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>((entity, receiver) -> entity != receiver && tracks(receiver, entity));
	public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>((entity, receiver) -> entity == receiver || tracks(receiver, entity));

	private final BiPredicate<T, ServerPlayer> reaches;

	private PacketDistributor(BiPredicate<T, ServerPlayer> reaches) {
		this.reaches = reaches;
	}

	// Every player in the entity's level is near enough to track it here.
	private static boolean tracks(ServerPlayer receiver, Entity entity) {
		return entity.m_9236_() == receiver.m_9236_();
	}

	public PacketTarget with(Supplier<T> input) {
		T value = input.get();
		return new PacketTarget(receiver -> receiver != null && reaches.test(value, receiver));
	}

	public static class PacketTarget {
		private final Predicate<ServerPlayer> reaches;

		PacketTarget(Predicate<ServerPlayer> reaches) {
			this.reaches = reaches;
		}

		// Whether the message reaches the client of this player.
		public boolean reaches(ServerPlayer player) {
			return reaches.test(player);
		}
	}
}
