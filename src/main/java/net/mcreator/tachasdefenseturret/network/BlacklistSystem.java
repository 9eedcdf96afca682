/*
 * Decides whether a turret or its projectile should attack an entity, using per-owner blacklists
 * kept in one saved record that data() fetches for the whole server. joined and started fill the
 * record's name directory. owner() resolves an attacker to an owner UUID, either as a player or by
 * stripping "_s_turret" from its team name and looking the rest up. isTarget accepts monsters and
 * listed entities. candidate queues sources that chose a listed target in SYNC, and the level-tick
 * handler sends each one's aim once and clears it.
 */
package net.mcreator.tachasdefenseturret.network;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "tachas_defense_turret")
public final class BlacklistSystem {
	public static final int LIMIT = 256;

	/**
	 * One owner's blacklist: players match by UUID, and names match by exact, case-sensitive
	 * equality with a target's display name; the TreeSet keeps names sorted when saved.
	 */
	public static final class Rules {
		public final Set<UUID> players = new HashSet<>();
		public final Set<String> names = new TreeSet<>();
	}

	public static final class Data extends SavedData {
		final Map<UUID, String> directory = new HashMap<>();
		final Map<UUID, Rules> owners = new HashMap<>();
		/**
		 * Maps a lowercased name to its UUID for owner() lookups; remember keeps it in step with
		 * directory, and it is never saved.
		 */
		final Map<String, UUID> byName = new HashMap<>();

		/**
		 * The old lowercased key is dropped first so a rename leaves no stale entry; if two UUIDs
		 * share a name ignoring case, the later call owns the key. m_77762_ runs only on a changed
		 * name, including a first sighting, where old is null.
		 */
		void remember(UUID id, String name) {
			String old = directory.put(id, name);
			if (old != null)
				byName.remove(old.toLowerCase(Locale.ROOT));
			byName.put(name.toLowerCase(Locale.ROOT), id);
			if (!name.equals(old))
				m_77762_();
		}

		/**
		 * Reverses m_7176_: directory entries pass through remember so byName is rebuilt, entries
		 * lacking an id are skipped, and a player string that isn't a UUID is dropped instead of
		 * failing the load.
		 */
		static Data load(CompoundTag tag) {
			Data d = new Data();
			for (Tag t : tag.m_128437_("directory", 10)) {
				CompoundTag e = (CompoundTag) t;
				if (e.m_128403_("id"))
					d.remember(e.m_128342_("id"), e.m_128461_("name"));
			}
			for (Tag t : tag.m_128437_("owners", 10)) {
				CompoundTag e = (CompoundTag) t;
				if (!e.m_128403_("id"))
					continue;
				Rules r = d.rules(e.m_128342_("id"));
				for (Tag u : e.m_128437_("players", 8)) {
					try {
						r.players.add(UUID.fromString(u.m_7916_()));
					} catch (IllegalArgumentException ignored) {
					}
				}
				for (Tag n : e.m_128437_("names", 8))
					r.names.add(n.m_7916_());
			}
			return d;
		}

		Rules rules(UUID owner) {
			return owners.computeIfAbsent(owner, key -> new Rules());
		}

		/**
		 * byName is left out because load rebuilds it; player UUIDs go out as strings to match the
		 * UUID.fromString parse in load.
		 */
		@Override
		public CompoundTag m_7176_(CompoundTag tag) {
			ListTag directoryTag = new ListTag();
			ListTag ownerTag = new ListTag();
			directory.forEach((id, name) -> {
				CompoundTag e = new CompoundTag();
				e.m_128362_("id", id);
				e.m_128359_("name", name);
				directoryTag.add(e);
			});
			owners.forEach((id, r) -> {
				CompoundTag e = new CompoundTag();
				e.m_128362_("id", id);
				ListTag players = new ListTag();
				ListTag names = new ListTag();
				r.players.forEach(u -> players.add(StringTag.m_129297_(u.toString())));
				r.names.forEach(n -> names.add(StringTag.m_129297_(n)));
				e.m_128365_("players", players);
				e.m_128365_("names", names);
				ownerTag.add(e);
			});
			tag.m_128365_("directory", directoryTag);
			tag.m_128365_("owners", ownerTag);
			return tag;
		}
	}

	/**
	 * Always reads the storage of the level from m_129783_, so every dimension shares one record;
	 * Data::load handles an existing file and Data::new a missing one.
	 */
	public static Data data(MinecraftServer server) {
		return server.m_129783_().m_8895_().m_164861_(Data::load, Data::new, "tdt_blacklists");
	}

	public static boolean holding(Player p) {
		ResourceLocation id = new ResourceLocation("tachas_defense_turret", "blacklisttablet");
		return id.equals(ForgeRegistries.ITEMS.getKey(p.m_21205_().m_41720_()))
				|| id.equals(ForgeRegistries.ITEMS.getKey(p.m_21206_().m_41720_()));
	}

	@SubscribeEvent
	public static void joined(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer p)
			data(p.f_8924_).remember(p.m_20148_(), p.m_36316_().getName());
	}

	/**
	 * Each .dat file in the player-data folder whose base name parses as a UUID is looked up
	 * through m_129927_ and remembered if a profile exists; other files, unknown profiles and a
	 * failed listing are skipped silently.
	 */
	@SubscribeEvent
	public static void started(ServerStartedEvent event) {
		MinecraftServer server = event.getServer();
		Data d = data(server);
		Path players = server.m_129843_(LevelResource.f_78176_);
		if (!Files.isDirectory(players))
			return;
		try (Stream<Path> paths = Files.list(players)) {
			paths.filter(p -> p.getFileName().toString().endsWith(".dat")).forEach(p -> {
				try {
					UUID id = UUID.fromString(p.getFileName().toString().replace(".dat", ""));
					server.m_129927_().m_11002_(id).ifPresent(profile -> d.remember(id, profile.getName()));
				} catch (IllegalArgumentException ignored) {
				}
			});
		} catch (IOException ignored) {
		}
	}

	/**
	 * The first check passes if either hand holds the tablet, the second only if the used stack is
	 * the tablet, so using another item with the tablet in the other hand isn't intercepted. The
	 * use is cancelled with SUCCESS on both sides, but only a server player gets the respond call.
	 */
	@SubscribeEvent
	public static void use(PlayerInteractEvent.RightClickItem event) {
		if (!holding(event.getEntity()))
			return;
		if (!new ResourceLocation("tachas_defense_turret", "blacklisttablet")
				.equals(ForgeRegistries.ITEMS.getKey(event.getItemStack().m_41720_())))
			return;
		if (event.getEntity() instanceof ServerPlayer p)
			BlacklistNetwork.respond(p, true, "");
		event.setCancellationResult(InteractionResult.SUCCESS);
		event.setCanceled(true);
	}

	public static Entity shooter(Entity source) {
		return source instanceof Projectile p && p.m_19749_() != null ? p.m_19749_() : source;
	}

	/**
	 * Players own themselves. Otherwise the team name must end in "_s_turret"; those 9 characters
	 * are cut and the rest looked up ignoring case, e.g. "Builder_s_turret" gives the key
	 * "builder". A name never remembered yields null.
	 */
	public static UUID owner(Entity source) {
		source = shooter(source);
		if (source instanceof Player p)
			return p.m_20148_();
		if (source == null || source.m_20194_() == null || source.m_5647_() == null)
			return null;
		String team = source.m_5647_().m_5758_();
		if (!team.endsWith("_s_turret"))
			return null;
		String name = team.substring(0, team.length() - 9);
		return data(source.m_20194_()).byName.get(name.toLowerCase(Locale.ROOT));
	}

	/**
	 * By operator precedence, a player target matches by UUID or display name, and any other
	 * entity only by display name. The result is false whenever m_5776_ is true or the target is
	 * the owner.
	 */
	public static boolean listed(Entity source, Entity target) {
		if (source == null || target == null || source.m_9236_().m_5776_())
			return false;
		UUID owner = owner(source);
		if (owner == null || owner.equals(target.m_20148_()))
			return false;
		Rules rules = data(source.m_20194_()).owners.get(owner);
		if (rules == null)
			return false;
		return target instanceof Player && rules.players.contains(target.m_20148_()) || rules.names.contains(target.m_5446_().getString());
	}

	/**
	 * All refusals come first; whatever survives is attacked only if it is an Enemy or listed for
	 * the source's owner, so non-monsters are hit only through a blacklist.
	 */
	public static boolean isTarget(Entity source, LivingEntity target) {
		if (source == null || target == null || target == source || !target.m_6084_() || target.m_5833_())
			return false;
		UUID owner = owner(source);
		if (owner != null && owner.equals(target.m_20148_()))
			return false;
		if (source.m_7307_(target))
			return false;
		if (target instanceof Player p && (p.m_7500_() || (source.m_20194_() != null && !source.m_20194_().m_129799_())))
			return false;
		return target instanceof Enemy || listed(source, target);
	}

	private static final Map<Entity, Long> SYNC = new WeakHashMap<>();

	/**
	 * Returns the isTarget result, and queues the source in SYNC when the accepted target is also
	 * listed; a target accepted only as an Enemy queues nothing.
	 */
	public static boolean candidate(Entity source, LivingEntity target) {
		boolean result = isTarget(source, target);
		if (result && !source.m_9236_().m_5776_() && listed(source, target))
			SYNC.put(source, source.m_9236_().m_46467_());
		return result;
	}

	/**
	 * After each server level's tick, every entry in that level is removed, while entries in other
	 * levels wait for their own tick. Only an entity passing m_6084_ whose stored time is the
	 * current tick gets a sync, aimed 10 units along m_20154_ from m_146892_; older entries vanish
	 * unsent.
	 */
	@SubscribeEvent
	public static void tick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level))
			return;
		SYNC.entrySet().removeIf(entry -> {
			Entity e = entry.getKey();
			if (e.m_9236_() != level)
				return false;
			if (e.m_6084_() && entry.getValue() == level.m_46467_())
				TurretAimSync.send(e, e.m_146892_().m_82549_(e.m_20154_().m_82490_(10)));
			return true;
		});
	}

	@SubscribeEvent
	public static void stop(ServerStoppedEvent event) {
		SYNC.clear();
	}
}
