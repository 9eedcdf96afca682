// Stand-in for Minecraft 1.20.1 (not served by any registry): the server's cache of known player profiles.
package net.minecraft.server.players;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.authlib.GameProfile;

public class GameProfileCache {
	private final Map<UUID, GameProfile> profiles = new ConcurrentHashMap<>();

	/**
	 * Keyed by UUID and kept in memory only, unlike Minecraft's cache.
	 */
	public void m_10991_(GameProfile profile) {
		profiles.put(profile.getId(), profile);
	}

	public Optional<GameProfile> m_11002_(UUID id) {
		return Optional.ofNullable(profiles.get(id));
	}
}
