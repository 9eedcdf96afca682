// Stand-in for Minecraft 1.20.1 (not served by any registry): a level on the server: ticks, saved data, particles, scheduled block ticks.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerLevel extends Level implements WorldGenLevel {
	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage;
	private final ServerChunkCache chunkSource = new ServerChunkCache(this);
	private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
	public final Map<String, Integer> particleLog = new LinkedHashMap<>();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, File dataDir) {
		super(dimension, false);
		this.server = server;
		dataDir.mkdirs();
		this.dataStorage = new DimensionDataStorage(dataDir);
	}

	@Override
	public MinecraftServer m_7654_() {
		return server;
	}

	@Override
	public Scoreboard m_6188_() {
		return server.m_129896_();
	}

	@Override
	public ServerLevel m_6018_() {
		return this;
	}

	public DimensionDataStorage m_8895_() {
		return dataStorage;
	}

	public ServerChunkCache m_7726_() {
		return chunkSource;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ServerPlayer> m_6907_() {
		return (List<ServerPlayer>) super.m_6907_();
	}

	public Entity m_8791_(UUID id) {
		return getEntityByUuid(id);
	}

	@Override
	public boolean m_7967_(Entity entity) {
		if (!super.m_7967_(entity))
			return false;
		// Every player in the level starts tracking the new entity at once, whatever the distance,
		// while in the game tracking begins as entities come within a player's view range.
		for (ServerPlayer player : m_6907_())
			if (player != entity)
				MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
		if (entity instanceof ServerPlayer player)
			for (Entity other : allEntities())
				if (other != player)
					MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
		return true;
	}

	public void addDuringTeleport(Entity entity) {
		m_7967_(entity);
	}

	public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		String id = String.valueOf(ForgeRegistries.PARTICLE_TYPES.getKey(options.m_6012_()));
		particleLog.merge(id, count, Integer::sum);
		ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(options, false, x, y, z, (float) dx, (float) dy, (float) dz, (float) speed, count);
		for (ServerPlayer player : m_6907_())
			if (player.m_20275_(x, y, z) < 32 * 32)
				player.f_8906_.m_9829_(packet);
		// Always returns 1 in this stub, while the game's sendParticles returns how many players
		// were sent the packet and measures the 32-block range from each player's block centre.
		return 1;
	}

	public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		return m_8767_(options, x, y, z, count, dx, dy, dz, speed);
	}

	public void m_8793_(BooleanSupplier hasTime) {
		advanceTime();
		List<ScheduledTick> due = new ArrayList<>();
		for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext();) {
			ScheduledTick tick = it.next();
			if (tick.time <= m_46467_()) {
				due.add(tick);
				it.remove();
			}
		}
		for (ScheduledTick tick : due) {
			BlockState state = m_8055_(tick.pos);
			if (state.m_60734_() == tick.block)
				tick.block.m_213897_(state, this, tick.pos, m_213780_());
		}
		tickEntities();
		tickBlockEntities();
	}

	@Override
	public void m_47205_(Entity entity) {
		super.m_47205_(entity);
	}

	private record ScheduledTick(BlockPos pos, Block block, long time) {
	}

	@Override
	public String toString() {
		return "ServerLevel[" + m_46472_().m_135782_() + "]";
	}
}
