// Stand-in for Minecraft 1.20.1 (not served by any registry): the players on the server: joining, leaving, respawning, saving.
package net.minecraft.server.players;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();

	public PlayerList(MinecraftServer server) {
		this.server = server;
	}

	public List<ServerPlayer> m_11314_() {
		return players;
	}

	public ServerPlayer m_11259_(UUID id) {
		for (ServerPlayer p : players)
			if (p.m_20148_().equals(id))
				return p;
		return null;
	}

	public ServerPlayer placeNewPlayer(String name) {
		GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
		server.m_129927_().m_10991_(profile);
		ServerLevel level = server.m_129783_();
		ServerPlayer player = new ServerPlayer(server, level, profile);
		player.m_7678_(0.5, ServerLevel.GROUND_Y, 0.5, 0.0F, 0.0F);
		players.add(player);
		level.m_7967_(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	/**
	 * Respawn here always puts the new player at (0.5, GROUND_Y, 0.5) in the level from m_129783_
	 * and ignores any bed or respawn point, unlike Minecraft.
	 */
	public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
		ServerLevel level = server.m_129783_();
		ServerPlayer player = new ServerPlayer(server, level, old.m_36316_());
		player.m_20234_(old.m_19879_());
		old.m_9236_().removeEntityImmediately(old);
		players.set(players.indexOf(old), player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepEverything));
		player.m_7678_(0.5, ServerLevel.GROUND_Y, 0.5, 0.0F, 0.0F);
		level.m_7967_(player);
		Main.client.respawned(player);
		return player;
	}

	public void m_11302_() {
		for (ServerPlayer player : players)
			save(player);
	}

	private void save(ServerPlayer player) {
		File dir = server.m_129843_(LevelResource.f_78176_).toFile();
		dir.mkdirs();
		try {
			NbtIo.m_128944_(player.m_20240_(new CompoundTag()), new File(dir, player.m_20149_() + ".dat"));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
