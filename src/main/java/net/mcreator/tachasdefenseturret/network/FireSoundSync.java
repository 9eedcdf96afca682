/*
 * Broadcasts an on/off flag for an entity on the "fire_loop" channel to every client tracking it.
 * send returns without sending when m_5776_ is true. Clients get a State of the entity's network
 * id, UUID, dimension and the flag, posted as a Received event on the Forge bus.
 */
package net.mcreator.tachasdefenseturret.network;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "tachas_defense_turret", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class FireSoundSync {
	/**
	 * This channel is separate from controller_target, so both can use message id 0; both sides
	 * must report version "1".
	 */
	private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("tachas_defense_turret", "fire_loop"), () -> "1", version -> "1".equals(version), version -> "1".equals(version));

	@SubscribeEvent
	public static void setup(FMLCommonSetupEvent event) {
		CHANNEL.registerMessage(0, State.class, State::encode, State::decode, (message, supplier) -> {
			NetworkEvent.Context context = supplier.get();
			// Queued onto the main thread so listeners of Received don't run on the network
			// thread.
			context.enqueueWork(() -> MinecraftForge.EVENT_BUS.post(new Received(message)));
			context.setPacketHandled(true);
		}, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
	}

	public static void send(Entity entity, boolean active) {
		if (entity.m_9236_().m_5776_())
			return;
		CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity),
				new State(entity.m_19879_(), entity.m_20148_(), entity.m_9236_().m_46472_().m_135782_(), active));
	}

	public record State(int id, UUID uuid, ResourceLocation dimension, boolean active) {
		/**
		 * The field order here must match decode: id, UUID, dimension, then the flag.
		 */
		static void encode(State s, FriendlyByteBuf b) {
			b.writeInt(s.id);
			b.m_130077_(s.uuid);
			b.m_130085_(s.dimension);
			b.writeBoolean(s.active);
		}

		static State decode(FriendlyByteBuf b) {
			return new State(b.readInt(), b.m_130259_(), b.m_130281_(), b.readBoolean());
		}
	}

	public static final class Received extends Event {
		public final State state;

		Received(State state) {
			this.state = state;
		}
	}
}
