/*
 * Sends a turret's aim point from the server to clients tracking that turret, over a dedicated
 * channel. Clients turn each packet into a Received event on the Forge bus. face turns the
 * server-side entity and then sends, while send only sends.
 */
package net.mcreator.tachasdefenseturret.network;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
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
public final class TurretAimSync {

	/**
	 * Accepts only peers reporting version 1 on either side.
	 */
	private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("tachas_defense_turret", "turret_visual_aim"),
			() -> "1",
			clientVersion -> "1".equals(clientVersion),
			serverVersion -> "1".equals(serverVersion)
	);

	@SubscribeEvent
	public static void setup(FMLCommonSetupEvent event) {
		// Registers Aim as message 0, client-bound only. The handler posts Received on the client
		// main thread, so listeners may touch world state.
		CHANNEL.registerMessage(
				0,
				Aim.class,
				Aim::encode,
				Aim::decode,
				(message, supplier) -> {
					NetworkEvent.Context context = supplier.get();
					context.enqueueWork(() -> MinecraftForge.EVENT_BUS.post(new Received(message)));
					context.setPacketHandled(true);
				},
				Optional.of(NetworkDirection.PLAY_TO_CLIENT)
		);
	}

	public static void face(Entity turret, Vec3 point) {
		// Does nothing on the logical client, so only the server turns turrets and sends packets.
		if (turret.m_9236_().m_5776_()) return;
		// Points the turret's eyes at the target before telling clients.
		turret.m_7618_(EntityAnchorArgument.Anchor.EYES, point);
		send(turret, point);
	}

	/**
	 * Goes only to players tracking this turret, and leaves the server entity's rotation
	 * unchanged.
	 */
	public static void send(Entity turret, Vec3 point) {
		if (turret.m_9236_().m_5776_()) return;
		CHANNEL.send(
				PacketDistributor.TRACKING_ENTITY.with(() -> turret),
				new Aim(
						turret.m_19879_(),
						turret.m_20148_(),
						turret.m_9236_().m_46472_().m_135782_(),
						point
				)
		);
	}

	/**
	 * The packet carries the numeric id, the UUID and the dimension, so a receiver can find the
	 * turret by either key in the right level.
	 */
	public record Aim(int id, UUID uuid, ResourceLocation dimension, Vec3 point) {

		/**
		 * Writes the fields in the order decode reads them: id, UUID, dimension, then x, y and z.
		 */
		static void encode(Aim a, FriendlyByteBuf b) {
			b.writeInt(a.id);
			b.m_130077_(a.uuid);
			b.m_130085_(a.dimension);
			b.writeDouble(a.point.f_82479_);
			b.writeDouble(a.point.f_82480_);
			b.writeDouble(a.point.f_82481_);
		}

		static Aim decode(FriendlyByteBuf b) {
			return new Aim(
					b.readInt(),
					b.m_130259_(),
					b.m_130281_(),
					new Vec3(
							b.readDouble(),
							b.readDouble(),
							b.readDouble()
					)
			);
		}
	}

	/**
	 * Fired on the client for each received aim so that rendering code can react.
	 */
	public static final class Received extends Event {
		public final Aim aim;

		Received(Aim aim) {
			this.aim = aim;
		}
	}
}
