// Stand-in for Minecraft 1.20.1 (not served by any registry): the integrated server: its levels, players, commands and the tick loop.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

public class MinecraftServer implements CommandSource {
	private final Path worldDir;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final Scoreboard scoreboard = new Scoreboard();
	private final PlayerList playerList = new PlayerList(this);
	private final Commands commands = new Commands();
	private final GameProfileCache profileCache = new GameProfileCache();
	private boolean pvp = true;
	private int tickCount;
	private boolean stopped;

	public MinecraftServer() {
		this(tempWorld());
	}

	public MinecraftServer(Path worldDir) {
		this.worldDir = worldDir;
		// Only two levels are created, the second stored under DIM-1, so m_129880_ gives null for
		// the end, which the game's server also loads.
		levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, worldDir.resolve("data").toFile()));
		levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_, worldDir.resolve("DIM-1").resolve("data").toFile()));
		for (ServerLevel level : levels.values())
			MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
	}

	private static Path tempWorld() {
		try {
			return Files.createTempDirectory("tdt-world");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public ServerLevel m_129783_() {
		return levels.get(Level.f_46428_);
	}

	public ServerLevel m_129880_(ResourceKey<Level> key) {
		return levels.get(key);
	}

	public PlayerList m_6846_() {
		return playerList;
	}

	public Commands m_129892_() {
		return commands;
	}

	public Commands getCommands() {
		return m_129892_();
	}

	public Scoreboard m_129896_() {
		return scoreboard;
	}

	public GameProfileCache m_129927_() {
		return profileCache;
	}

	public boolean m_129799_() {
		return pvp;
	}

	public void m_129997_(boolean allowed) {
		this.pvp = allowed;
	}

	public int m_129921_() {
		return tickCount;
	}

	public Path m_129843_(LevelResource resource) {
		return worldDir.resolve(resource.m_78187_()).normalize();
	}

	public void m_5705_(BooleanSupplier hasTime) {
		tickCount++;
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
		for (ServerLevel level : levels.values()) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
			level.m_8793_(hasTime);
			MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
	}

	public void m_195514_() {
		playerList.m_11302_();
		for (ServerLevel level : levels.values())
			level.m_8895_().m_78151_();
	}

	public void m_7041_() {
		if (stopped)
			return;
		stopped = true;
		m_195514_();
		for (ServerLevel level : levels.values())
			MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
		MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
	}
}
