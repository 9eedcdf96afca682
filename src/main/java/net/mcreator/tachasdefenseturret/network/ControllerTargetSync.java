/*
 * Tells one player, from the server, which entity their controller pick selected. send addresses
 * only that player with the entity's network id and UUID, or -1 as the id when nothing is picked,
 * plus the player's dimension. The client handler posts the State as a TargetEvent on the Forge
 * bus, and setup registers the message during common setup.
 */
package net.mcreator.tachasdefenseturret.network;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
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
public final class ControllerTargetSync {
	/**
	 * Both sides must report version "1", so any other version string fails the check.
	 */
	private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("tachas_defense_turret", "controller_target"), () -> "1", version -> "1".equals(version), version -> "1".equals(version));

	@SubscribeEvent
	public static void setup(FMLCommonSetupEvent event) {
		CHANNEL.registerMessage(0, State.class, State::encode, State::decode, (message, supplier) -> {
			NetworkEvent.Context context = supplier.get();
			// The handler runs on the network thread; enqueueWork moves the post onto the main
			// thread.
			context.enqueueWork(() -> MinecraftForge.EVENT_BUS.post(new TargetEvent(message)));
			context.setPacketHandled(true);
		}, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
	}

	public static void send(ServerPlayer player, LivingEntity target) {
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new State(target == null ? -1 : target.m_19879_(),
				target == null ? new UUID(0, 0) : target.m_20148_(), player.m_9236_().m_46472_().m_135782_()));
	}

	public record State(int id, UUID uuid, ResourceLocation dimension) {
		/**
		 * encode and decode must keep the same field order: id, UUID, dimension.
		 */
		static void encode(State s, FriendlyByteBuf b) {
			b.writeInt(s.id);
			b.m_130077_(s.uuid);
			b.m_130085_(s.dimension);
		}

		static State decode(FriendlyByteBuf b) {
			return new State(b.readInt(), b.m_130259_(), b.m_130281_());
		}
	}

	public static final class TargetEvent extends Event {
		public final State state;

		TargetEvent(State state) {
			this.state = state;
		}
	}
}
