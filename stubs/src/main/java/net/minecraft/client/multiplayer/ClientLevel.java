// Stand-in for Minecraft 1.20.1 (not served by any registry): the client's copy of a dimension: blocks read from the server level, entities mirrored by the client.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.network.PlayMessages;

public class ClientLevel extends Level {
	private final ServerLevel serverLevel;
	// Server entity to its client copy.
	private final Map<Entity, Entity> copies = new IdentityHashMap<>();

	public ClientLevel(Minecraft minecraft, ServerLevel serverLevel) {
		super(serverLevel.m_46472_(), true);
		this.serverLevel = serverLevel;
	}

	public Iterable<Entity> m_104735_() {
		return allEntities();
	}

	public void m_171642_(int id, Entity.RemovalReason reason) {
		Entity entity = m_6815_(id);
		if (entity != null) {
			entity.m_142687_(reason);
			removeEntityImmediately(entity);
		}
	}

	public void m_104804_() {
		tickEntities();
	}

	// As the server's packets would before a client tick: copies of new server entities (made by each type's client factory),
	// synced data, motion, names and riding links; copies of entities gone from the server level are removed
	// (a copy the client removed itself stays removed).
	// The local player stands for the server player; its rotation is the person's, so it is left alone.
	public void mirror(Entity serverPlayer, Entity localPlayer) {
		for (Map.Entry<Entity, Entity> entry : new ArrayList<>(copies.entrySet())) {
			Entity server = entry.getKey(), copy = entry.getValue();
			if (serverLevel.m_6815_(server.m_19879_()) != server) {
				copies.remove(server);
				if (copy != localPlayer && m_6815_(copy.m_19879_()) == copy)
					m_171642_(copy.m_19879_(), Entity.RemovalReason.DISCARDED);
			}
		}
		if (serverPlayer != null && localPlayer != null)
			copies.put(serverPlayer, localPlayer);
		for (Entity server : serverLevel.allEntities()) {
			if (server.m_213877_())
				continue;
			Entity copy = copies.get(server);
			if (copy == null) {
				spawn(server);
				continue;
			}
			if (copy.m_213877_())
				continue;
			List<SynchedEntityData.DataValue<?>> dirty = server.m_20088_().m_135378_();
			if (dirty != null)
				copy.m_20088_().m_135356_(dirty);
			copy.m_20256_(server.m_20184_());
			copy.m_6593_(server.m_7770_());
		}
		for (Map.Entry<Entity, Entity> entry : copies.entrySet()) {
			Entity vehicle = entry.getKey().m_20202_();
			Entity copyVehicle = vehicle == null ? null : copies.get(vehicle);
			Entity copy = entry.getValue();
			if (copy.m_20202_() != copyVehicle) {
				if (copyVehicle == null)
					copy.m_8127_();
				else
					copy.m_7998_(copyVehicle, true);
			}
		}
	}

	private void spawn(Entity server) {
		Entity copy = server.m_6095_().customClientSpawn(new PlayMessages.SpawnEntity(server), this);
		if (copy == null)
			return;
		copy.m_20234_(server.m_19879_());
		copy.m_20084_(server.m_20148_());
		copy.m_7678_(server.m_20185_(), server.m_20186_(), server.m_20189_(), server.m_146908_(), server.m_146909_());
		if (copy instanceof LivingEntity living && server instanceof LivingEntity from) {
			living.f_20883_ = living.f_20884_ = from.f_20883_;
			living.f_20885_ = living.f_20886_ = from.f_20885_;
		}
		copy.m_20256_(server.m_20184_());
		server.m_20088_().m_135378_();
		copy.m_20088_().m_135356_(server.m_20088_().m_252804_());
		copy.m_6593_(server.m_7770_());
		copies.put(server, copy);
		m_7967_(copy);
	}

	// As the client's movement interpolation ends each tick: copies take the server's position and rotation, keeping the previous ones.
	public void follow(Entity localPlayer) {
		copies.forEach((server, copy) -> {
			if (copy.m_213877_())
				return;
			copy.f_19854_ = copy.m_20185_();
			copy.f_19855_ = copy.m_20186_();
			copy.f_19856_ = copy.m_20189_();
			copy.m_6034_(server.m_20185_(), server.m_20186_(), server.m_20189_());
			if (copy == localPlayer)
				return;
			copy.f_19859_ = copy.m_146908_();
			copy.f_19860_ = copy.m_146909_();
			copy.m_146922_(server.m_146908_());
			copy.m_146926_(server.m_146909_());
			if (copy instanceof LivingEntity living && server instanceof LivingEntity from) {
				living.f_20884_ = living.f_20883_;
				living.f_20883_ = from.f_20883_;
				living.f_20886_ = living.f_20885_;
				living.f_20885_ = from.f_20885_;
			}
		});
	}

	// Drops every copy, as when the client leaves this level.
	public void clear() {
		for (Entity copy : allEntities()) {
			copy.m_142687_(Entity.RemovalReason.DISCARDED);
			removeEntityImmediately(copy);
		}
		copies.clear();
	}

	/**
	 * Unlike Minecraft, whose client keeps its own chunks, blocks and block entities are read
	 * straight from the server level, so server changes show here at once.
	 */
	@Override
	public BlockState m_8055_(BlockPos pos) {
		return serverLevel.m_8055_(pos);
	}

	@Override
	public BlockEntity m_7702_(BlockPos pos) {
		return serverLevel.m_7702_(pos);
	}

	// Blocks change on the server only; the client reads them from there.
	@Override
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		// Minecraft's client level writes the change into its own chunks and returns true; this
		// stub drops it.
		return false;
	}

	@Override
	public Iterable<BlockEntity> blockEntities() {
		return serverLevel.blockEntities();
	}

	@Override
	public int m_45517_(LightLayer layer, BlockPos pos) {
		return serverLevel.m_45517_(layer, pos);
	}

	@Override
	public long m_46467_() {
		return serverLevel.m_46467_();
	}

	@Override
	public Scoreboard m_6188_() {
		return serverLevel.m_6188_();
	}

	@Override
	public String toString() {
		return "ClientLevel[" + m_46472_().m_135782_() + "]";
	}
}
