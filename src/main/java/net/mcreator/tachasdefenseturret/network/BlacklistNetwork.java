/*
 * Carries per-player blacklist rules between client and server over one channel. The client sends
 * a Request with an action code and a string. The server throttles and validates it, updates the
 * sender's rules and answers with a Snapshot tag, which the client posts as a Received event.
 * Server work runs only for senders that BlacklistSystem.holding accepts. setup must register both
 * messages before request or respond send anything.
 */
package net.mcreator.tachasdefenseturret.network;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "tachas_defense_turret", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BlacklistNetwork {
	/**
	 * Client and server must both report version "1"; any other version is refused in either
	 * direction.
	 */
	private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("tachas_defense_turret", "blacklist"), () -> "1",
			version -> "1".equals(version), version -> "1".equals(version));

	@SubscribeEvent
	public static void setup(FMLCommonSetupEvent event) {
		// Discriminator 0, client to server only. Work is queued onto the main thread, and the
		// packet is marked handled at once even when the sender is null or not holding.
		CHANNEL.registerMessage(0, Request.class,
				(m, b) -> {
					b.writeByte(m.action);
					b.m_130072_(m.value, 128);
				},
				b -> new Request(b.readByte(), b.m_130136_(128)),
				(m, s) -> {
					var c = s.get();
					c.enqueueWork(() -> {
						var p = c.getSender();
						if (p != null && BlacklistSystem.holding(p))
							handle(p, m);
					});
					c.setPacketHandled(true);
				},
				Optional.of(NetworkDirection.PLAY_TO_SERVER));
		// Discriminator 1, server to client only; a snapshot with a null tag is never posted.
		CHANNEL.registerMessage(1, Snapshot.class,
				(m, b) -> {
					b.writeBoolean(m.open);
					b.m_130079_(m.tag);
				},
				b -> new Snapshot(b.readBoolean(), b.m_130260_()),
				(m, s) -> {
					var c = s.get();
					c.enqueueWork(() -> {
						if (m.tag != null)
							MinecraftForge.EVENT_BUS.post(new Received(m));
					});
					c.setPacketHandled(true);
				},
				Optional.of(NetworkDirection.PLAY_TO_CLIENT));
	}
	public record Request(int action, String value) {
	}

	public record Snapshot(boolean open, CompoundTag tag) {
	}

	/**
	 * Posted on the Forge bus on the receiving client; the package-private constructor keeps
	 * creation inside this package.
	 */
	public static final class Received extends Event {
		public final Snapshot snapshot;

		Received(Snapshot snapshot) {
			this.snapshot = snapshot;
		}
	}

	public static void request(int action, String value) {
		CHANNEL.sendToServer(new Request(action, value));
	}

	/**
	 * Weak keys let an entry go once its player object is no longer referenced elsewhere.
	 */
	private static final Map<ServerPlayer, Long> LAST = new WeakHashMap<>();

	static void handle(ServerPlayer p, Request m) {
		// Example: a request at 100 followed by one at 101 gives 1 < 2, so the second is dropped
		// with no reply and LAST stays at 100; a request at 102 is accepted.
		long now = p.f_8924_.m_129921_();
		var last = LAST.get(p);
		// drop requests arriving within two server ticks of the previous one
		if (last != null && now - last < 2)
			return;
		LAST.put(p, now);
		var data = BlacklistSystem.data(p.f_8924_);
		var rules = data.rules(p.m_20148_());
		var message = "";
		var changed = false;
		try {
			// 0 refresh, 1/2 add/remove player, 3/4 add/remove name
			switch (m.action) {
				case 0 -> {
				}
				// Rejects the caller's own id, ids missing from the directory, and additions once
				// the list holds 256. A duplicate add returns false, so nothing is saved and the
				// message stays empty.
				case 1 -> {
					var id = UUID.fromString(m.value);
					if (id.equals(p.m_20148_()))
						message = "self";
					else if (!data.directory.containsKey(id))
						message = "unknown";
					else if (rules.players.size() >= 256)
						message = "limit";
					else
						changed = rules.players.add(id);
				}
				// A malformed UUID throws IllegalArgumentException, which the catch below turns
				// into "invalid".
				case 2 -> changed = rules.players.remove(UUID.fromString(m.value));
				case 3 -> {
					// A name must be 1 to 64 characters after stripping, with no ISO control
					// characters and no code point 167.
					var name = m.value.strip();
					if (name.isEmpty() || name.length() > 64
							|| name.codePoints().anyMatch(c -> Character.isISOControl(c) || c == 167))
						message = "invalid";
					else if (name.equals(p.m_5446_().getString()) || name.equals(p.m_36316_().getName()))
						message = "self";
					else if (rules.names.size() >= 256)
						message = "limit";
					else
						changed = rules.names.add(name);
				}
				// Removal uses the raw value, unstripped, so it must match the stored name
				// exactly.
				case 4 -> changed = rules.names.remove(m.value);
				// Unknown action codes return before any reply is sent.
				default -> {
					return;
				}
			}
		} catch (IllegalArgumentException ignored) {
			message = "invalid";
		}
		// Called only when a set actually changed.
		if (changed)
			data.m_77762_();
		// Every handled action, including refresh and rejected ones, replies with open set to
		// false.
		respond(p, false, message);
	}

	/**
	 * Sends nothing unless the player passes holding; other callers may pass open as true.
	 */
	public static void respond(ServerPlayer p, boolean open, String message) {
		if (!BlacklistSystem.holding(p))
			return;
		var data = BlacklistSystem.data(p.f_8924_);
		// Records the id and name of every online player in the directory before the list is
		// built.
		p.f_8924_.m_6846_().m_11314_().forEach(player -> data.remember(player.m_20148_(), player.m_36316_().getName()));
		var rules = data.rules(p.m_20148_());
		var result = new CompoundTag();
		var players = new ListTag();
		var names = new ListTag();
		// Lists every directory entry except the caller, sorted case-insensitively by name and
		// capped at 4096 rows. Each row flags whether the caller has registered that id and
		// whether it is online.
		data.directory.entrySet().stream()
				.filter(e -> !e.getKey().equals(p.m_20148_()))
				.sorted(Map.Entry.comparingByValue(String.CASE_INSENSITIVE_ORDER))
				.limit(4096L)
				.forEach(e -> {
					var row = new CompoundTag();
					row.m_128362_("id", e.getKey());
					row.m_128359_("name", e.getValue());
					row.m_128379_("registered", rules.players.contains(e.getKey()));
					row.m_128379_("online", p.f_8924_.m_6846_().m_11259_(e.getKey()) != null);
					players.add(row);
				});
		// Names are copied in the rule set's own iteration order.
		rules.names.forEach(name -> names.add(StringTag.m_129297_(name)));
		result.m_128365_("players", players);
		result.m_128365_("names", names);
		result.m_128359_("message", message);
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new Snapshot(open, result));
	}
}
