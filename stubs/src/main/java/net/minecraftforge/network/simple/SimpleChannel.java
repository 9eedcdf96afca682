// Stand-in for Forge 1.20.1 (not served by any registry): a channel of indexed messages, encoded, decoded and handled in this process.
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.main.Main;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
	private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
	}

	private final ResourceLocation name;
	// The index goes on the wire as one unsigned byte, so only its low byte tells messages apart.
	private final Map<Integer, Codec<?>> byIndex = new ConcurrentHashMap<>();
	private final Map<Class<?>, Codec<?>> byType = new ConcurrentHashMap<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
		registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
	}

	public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer, Optional<NetworkDirection> direction) {
		Codec<M> codec = new Codec<>(index & 0xff, encoder, decoder, messageConsumer, direction);
		byIndex.put(codec.index, codec);
		byType.put(messageType, codec);
	}

	// From the client to the server, sent by the server player behind the client's local player.
	public <M> void sendToServer(M message) {
		ServerPlayer sender = Main.client.player();
		if (sender != null)
			deliver(encode(message), NetworkDirection.PLAY_TO_SERVER, sender);
	}

	// From the server to the client, when the target reaches the client's player.
	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		FriendlyByteBuf data = encode(message);
		if (target.reaches(Main.client.player()))
			deliver(data, NetworkDirection.PLAY_TO_CLIENT, null);
	}

	@SuppressWarnings("unchecked")
	private <M> FriendlyByteBuf encode(M message) {
		Codec<M> codec = (Codec<M>) byType.get(message.getClass());
		if (codec == null)
			throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
		FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
		buffer.writeByte(codec.index);
		codec.encoder.accept(message, buffer);
		return buffer;
	}

	@SuppressWarnings("unchecked")
	private void deliver(FriendlyByteBuf buffer, NetworkDirection direction, ServerPlayer sender) {
		// An unknown index or a wrong direction is dropped silently here; Forge logs an error for
		// both.
		Codec<Object> codec = (Codec<Object>) byIndex.get(buffer.readByte() & 0xff);
		if (codec == null || codec.direction.isPresent() && codec.direction.get() != direction)
			return;
		Object message = codec.decoder.apply(buffer);
		NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
		// The handler runs at once on the calling thread, not on Forge's network thread.
		codec.handler.accept(message, () -> context);
	}
}
