/*
 * Keeps the latest server-sent aim point for each entity id and turns that entity toward it at the
 * end of every client tick. receive stores each aim with the game time it arrived, tick applies
 * the stored aims and drops any that are stale or whose entity is gone, dead or replaced, and
 * unload empties the map.
 */
package net.mcreator.tachasdefenseturret.client;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.tachasdefenseturret.network.TurretAimSync;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tachas_defense_turret", value = Dist.CLIENT)
public final class TurretAimClient {
	/**
	 * Keyed by entity id; the uuid inside each aim tells a reused id apart from the entity it was
	 * meant for.
	 */
	private static final Map<Integer, Visual> AIMS = new HashMap<>();

	private static final class Visual {
		TurretAimSync.Aim aim;
		long received;
		float yaw;
		float pitch;
		boolean initialized;
	}

	@SubscribeEvent
	public static void receive(TurretAimSync.Received event) {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level == null || !level.m_46472_().m_135782_().equals(event.aim.dimension()))
			return;
		Visual state = AIMS.computeIfAbsent(event.aim.id(), key -> new Visual());
		// A different uuid under the same id means a new entity, so its previous rotation is taken
		// from the entity again on the next tick.
		if (state.aim != null && !state.aim.uuid().equals(event.aim.uuid()))
			state.initialized = false;
		state.aim = event.aim;
		state.received = level.m_46467_();
	}

	@SubscribeEvent
	public static void unload(LevelEvent.Unload event) {
		if (event.getLevel().m_5776_())
			AIMS.clear();
	}

	@SubscribeEvent
	public static void tick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level == null) {
			AIMS.clear();
			return;
		}
		AIMS.values().removeIf(state -> {
			Entity entity = level.m_6815_(state.aim.id());
			// Entries expire when no update came for more than 3 ticks: received at 100, still
			// applied at 103, removed at 104.
			if (level.m_46467_() - state.received > 3L || entity == null || !entity.m_6084_()
					|| !entity.m_20148_().equals(state.aim.uuid()))
				return true;
			float previousYaw = state.initialized ? state.yaw : entity.m_146908_();
			float previousPitch = state.initialized ? state.pitch : entity.m_146909_();
			entity.m_7618_(EntityAnchorArgument.Anchor.EYES, state.aim.point());
			state.yaw = entity.m_146908_();
			state.pitch = entity.m_146909_();
			state.initialized = true;
			// The previous-rotation fields get the pre-turn values, so rendering can move from the
			// old facing to the new one across the tick.
			entity.f_19859_ = previousYaw;
			entity.f_19860_ = previousPitch;
			if (entity instanceof LivingEntity living) {
				living.f_20886_ = previousYaw;
				living.f_20884_ = previousYaw;
				living.m_5616_(state.yaw);
				living.m_5618_(state.yaw);
			}
			return false;
		});
	}
}
