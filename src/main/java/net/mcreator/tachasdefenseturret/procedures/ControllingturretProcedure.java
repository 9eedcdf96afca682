/*
 * Runs for a controlling entity. Every entity near (x, y, z) whose team name minus "_s_turret"
 * equals the caller's display name refreshes a 5-tick CONTROLLING effect on the caller, and is
 * passed with the caller to ControllerAim.assign in ascending m_20238_ order. A radar pulse is
 * then driven through the radar_cooltime capability field: below 1, a particle ring is sent to the
 * level's players and the value is reset to 80; otherwise it drops by 1. Starting from 0, a pulse
 * fires on the first call and then once every 81 calls.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMobEffects;
import net.mcreator.tachasdefenseturret.network.ControllerAim;
import net.mcreator.tachasdefenseturret.network.TachasDefenseTurretModVariables;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class ControllingturretProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		{
			final Vec3 _center = new Vec3(x, y, z);
			// Same search as the attack command, but the zero-size box is widened by m_82400_(6).
			List<Entity> _entfound = world.m_6443_(Entity.class, new AABB(_center, _center).m_82400_(6), e -> true).stream().sorted(Comparator.comparingDouble(_e -> _e.m_20238_(_center))).toList();
			for (Entity entityiterator : _entfound) {
				// a turret belongs to this controller when its team name is the controller's name plus the turret suffix
				if (entity.m_5446_().getString().equals((entityiterator instanceof LivingEntity _teamEnt && _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
						? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
						: "").replace("_s_turret", ""))) {
					if (entity instanceof LivingEntity _entity) {
						// With a 5-tick duration the effect lapses unless another call within 5
						// ticks finds a matching turret again.
						if (!_entity.m_9236_().m_5776_())
							_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.CONTROLLING.get(), 5, 1, (false), (false)));
					}
					ControllerAim.assign(entity, entityiterator);
				}
			}
		}
		if (entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new).radar_cooltime < 1) {
			{
				Entity worldRef = entity;
				double particleX = x, particleY = y, particleZ = z;
				double radius = 5;
				float particleCount = 90.0f;
				float ttlTicks = 20.0f;
				double startRadius = 0.2;
				// Inputs are clamped before use, so with the fixed values here count is 90,
				// endRadius 5, baseR 0.2 and ttl 20 ticks.
				int count = Math.max(8, Math.min(256, Math.round(particleCount)));
				double endRadius = Math.max(0.25, Math.min(64, radius));
				double baseR = Math.max(0.05, Math.min(endRadius, startRadius));
				int ttl = Math.max(2, Math.min(200, Math.round(ttlTicks)));
				if (worldRef != null) {
					Level serverLevel = worldRef.m_9236_();
					// Particles are only sent when the caller's level is a ServerLevel, but the
					// cooldown below is reset to 80 either way.
					if (serverLevel instanceof ServerLevel srv) {
						String key = "CUSTOM:Radar";
						String ns, path;
						// A CUSTOM: key maps to this mod's namespace with camel case turned into
						// snake case, so "Radar" becomes tachas_defense_turret:radar; other keys
						// keep their own namespace or fall back to minecraft.
						if (key.startsWith("CUSTOM:")) {
							ns = "tachas_defense_turret";
							String raw = key.substring("CUSTOM:".length());
							path = raw.replaceAll("([a-z0-9])([A-Z])", "$1_$2").replace(' ', '_').toLowerCase(Locale.ROOT);
						} else if (key.contains(":")) {
							String[] parts = key.split(":", 2);
							ns = parts[0].toLowerCase(Locale.ROOT);
							path = parts[1].toLowerCase(Locale.ROOT);
						} else {
							ns = "minecraft";
							path = key.toLowerCase(Locale.ROOT);
						}
						ResourceLocation rl = new ResourceLocation(ns, path);
						ParticleType<?> registered = ForgeRegistries.PARTICLE_TYPES.getValue(rl);
						// If the id is not registered as a SimpleParticleType, no packet is sent.
						if (registered instanceof SimpleParticleType simpleType) {
							double dr = Math.max(0.0, endRadius - baseR);
							double friction = 0.96;
							// distance covered over the lifetime under per-tick friction, per unit of initial speed
							double travelUnits = (1.0 - Math.pow(friction, ttl)) / (1.0 - friction);
							for (int j = 0; j < count; j++) {
								double radL = baseR;
								// With 90 particles the angles are 4 degrees apart, giving a
								// horizontal circle of radius baseR in which each particle moves
								// straight outward.
								double angle = 2.0 * Math.PI * (double) j / (double) count;
								double cos = Math.cos(angle), sin = Math.sin(angle);
								double px = particleX + radL * cos, py = particleY, pz = particleZ + radL * sin;
								// With friction 0.96 and ttl 20, travelUnits is (1 - 0.442) / 0.04
								// ≈ 13.95, so the speed is 4.8 / 13.95 ≈ 0.344 per tick, which
								// grows the ring from 0.2 to about 5. The 1e-6 floor keeps the
								// division finite.
								double speedForRadial = dr / Math.max(1e-6, travelUnits);
								double vx = speedForRadial * cos, vy = 0, vz = speedForRadial * sin;
								// With a particle count of 0, the offset values are read as the
								// particle's motion, scaled by the speed argument of 1. The true
								// flag is the packet's long-distance override.
								ClientboundLevelParticlesPacket pkt = new ClientboundLevelParticlesPacket(simpleType, true, px, py, pz, (float) vx, (float) vy, (float) vz, 1, 0);
								// Each player in srv.m_6907_() receives every packet, with no
								// distance filter in this loop.
								for (ServerPlayer p : srv.m_6907_())
									p.f_8906_.m_9829_(pkt);
							}
						}
					}
				}
			}
			{
				final double _vbfNewVal = 80;
				TachasDefenseTurretModVariables.PlayerVariables _vars = entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElse(null);
				if (_vars != null) {
					_vars.radar_cooltime = _vbfNewVal;
					_vars.markSyncDirty();
				}
			}
		} else {
			{
				// The new value is read through the fresh-instance fallback, but it is written
				// only when the capability exists.
				final double _vbfNewVal = (entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new).radar_cooltime - 1);
				TachasDefenseTurretModVariables.PlayerVariables _vars = entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElse(null);
				if (_vars != null) {
					_vars.radar_cooltime = _vbfNewVal;
					_vars.markSyncDirty();
				}
			}
		}
	}
}
