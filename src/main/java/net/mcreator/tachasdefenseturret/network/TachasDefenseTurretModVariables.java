/*
 * Keeps five per-player values in a Forge capability attached to each Player, saves them with the
 * player through NBT and pushes them to that player's client. The provider attaches one
 * PlayerVariables per player and serializes it with the entity. Login, dimension change and
 * cloning mark the values dirty. At the end of each server tick a dirty player's values are sent
 * in a sync message and the flag is cleared. The message carries the values as a CompoundTag, and
 * its client handler copies them into the local player's capability on the main thread.
 */
package net.mcreator.tachasdefenseturret.network;

import java.util.function.Supplier;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Per-player variables, kept in a player capability, saved with the player and synced to the
 * player's client at the end of each tick in which they were marked dirty.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TachasDefenseTurretModVariables {
	/**
	 * The handle obtained from the token; getCapability compares against it by identity, so every
	 * lookup must use this same field.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Registers the encoder, the buffer-reading constructor as decoder and the handler, so
		// PACKET_HANDLER can send PlayerVariablesSyncMessage.
		TachasDefenseTurretMod.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handler);
	}

	@Mod.EventBusSubscriber
	public static class EventBusVariableHandlers {
		@SubscribeEvent
		public static void onPlayerTickSyncPlayerVariables(TickEvent.PlayerTickEvent event) {
			// Only the END phase and server-side players pass, so a player is checked once per
			// tick and client player ticks never send anything.
			if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
				PlayerVariables variables = player.getCapability(PLAYER_VARIABLES).orElse(null);
				// A player whose capability is absent yields null here and is skipped.
				if (variables != null && variables.syncDirty) {
					// The flag is cleared before sending, so each run of markings produces one
					// message; a later markSyncDirty causes another.
					variables.syncDirty = false;
					// PacketDistributor.PLAYER addresses this one player's connection only, so
					// other clients never receive these values.
					TachasDefenseTurretMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(variables));
				}
			}
		}

		@SubscribeEvent
		public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
			// The saved values reach the client on the first server tick after login.
			event.getEntity().getCapability(PLAYER_VARIABLES).ifPresent(PlayerVariables::markSyncDirty);
		}

		@SubscribeEvent
		public static void onPlayerChangedDimensionSyncPlayerVariables(PlayerEvent.PlayerChangedDimensionEvent event) {
			// The values are sent again after a dimension change.
			event.getEntity().getCapability(PLAYER_VARIABLES).ifPresent(PlayerVariables::markSyncDirty);
		}

		// Every variable is kept, after death too; the copy is sent to the new player's client.
		@SubscribeEvent
		public static void clonePlayer(PlayerEvent.Clone event) {
			// Without reviving, the removed original's capabilities are invalid, getCapability
			// would be empty and the clone would fall back to default values.
			event.getOriginal().reviveCaps();
			PlayerVariables original = event.getOriginal().getCapability(PLAYER_VARIABLES).orElseGet(PlayerVariables::new);
			PlayerVariables clone = event.getEntity().getCapability(PLAYER_VARIABLES).orElseGet(PlayerVariables::new);
			// An NBT round trip copies the values into the clone's own instance rather than
			// sharing the original's object.
			clone.readNBT(original.writeNBT());
			clone.markSyncDirty();
		}
	}

	@Mod.EventBusSubscriber
	private static class PlayerVariablesProvider implements ICapabilitySerializable<Tag> {
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			// Only players get the capability; other entities have no PLAYER_VARIABLES.
			if (event.getObject() instanceof Player)
				event.addCapability(new ResourceLocation("tachas_defense_turret", "player_variables"), new PlayerVariablesProvider());
		}

		/**
		 * One instance per provider, and so per player; the LazyOptional below always hands out
		 * this same object.
		 */
		private final PlayerVariables playerVariables = new PlayerVariables();
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// Any other capability, from any side, gets an empty optional.
			return cap == PLAYER_VARIABLES ? instance.cast() : LazyOptional.empty();
		}

		@Override
		public Tag serializeNBT() {
			// Called when the player is saved, so the five values persist across restarts.
			return playerVariables.writeNBT();
		}

		@Override
		public void deserializeNBT(Tag nbt) {
			// Restores the values when the player is loaded.
			playerVariables.readNBT(nbt);
		}
	}

	public static class PlayerVariables {
		public double editing_teleporter_x = 0;
		public double editing_teleporter_y = 0;
		public double editing_teleporter_z = 0;
		public String controller = "";
		public double radar_cooltime = 0;
		/**
		 * Not written by writeNBT, so it is neither saved nor sent; it starts false on every new
		 * instance.
		 */
		boolean syncDirty;

		public void markSyncDirty() {
			syncDirty = true;
		}

		/**
		 * Writes every value under its own key; readNBT must use the same keys.
		 */
		public Tag writeNBT() {
			CompoundTag nbt = new CompoundTag();
			nbt.m_128347_("editing_teleporter_x", editing_teleporter_x);
			nbt.m_128347_("editing_teleporter_y", editing_teleporter_y);
			nbt.m_128347_("editing_teleporter_z", editing_teleporter_z);
			nbt.m_128359_("controller", controller);
			nbt.m_128347_("radar_cooltime", radar_cooltime);
			return nbt;
		}

		public void readNBT(Tag tag) {
			// The tag must be a CompoundTag, as writeNBT produces; any other tag type throws
			// ClassCastException.
			CompoundTag nbt = (CompoundTag) tag;
			editing_teleporter_x = nbt.m_128459_("editing_teleporter_x");
			editing_teleporter_y = nbt.m_128459_("editing_teleporter_y");
			editing_teleporter_z = nbt.m_128459_("editing_teleporter_z");
			controller = nbt.m_128461_("controller");
			radar_cooltime = nbt.m_128459_("radar_cooltime");
		}
	}

	public static class PlayerVariablesSyncMessage {
		private final PlayerVariables data;

		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			// The decoding side always builds a fresh PlayerVariables from the tag read off the
			// buffer.
			this.data = new PlayerVariables();
			this.data.readNBT(buffer.m_130260_());
		}

		public PlayerVariablesSyncMessage(PlayerVariables data) {
			this.data = data;
		}

		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			// The cast holds because writeNBT always returns a CompoundTag.
			buffer.m_130079_((CompoundTag) message.data.writeNBT());
		}

		// On the client the values are copied into the local player's variables.
		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// enqueueWork moves the copy onto the main thread instead of the network thread.
			context.enqueueWork(() -> {
				// Ignored on the server, and when no local player exists the values are dropped.
				if (!context.getDirection().getReceptionSide().isServer() && Minecraft.m_91087_().f_91074_ != null)
					Minecraft.m_91087_().f_91074_.getCapability(PLAYER_VARIABLES).ifPresent(variables -> variables.readNBT(message.data.writeNBT()));
			});
			// Marks the packet handled at once; the queued work runs later.
			context.setPacketHandled(true);
		}
	}
}
