/*
 * Keeps a server player's drones topped up and launches extra drones at nearby targets, keeping
 * all its state on the item stack's tag: a countdown "tick", a "tdtPendingDroneSpawns" counter and
 * the flags "tdtHadDrone" and "tdtReplacementWaiting". Drones are counted as DroneEntity instances
 * within 128 blocks whose team name is the holder's name plus "_s_turret". Each spawn is deferred
 * one tick through queueServerWork. The pending counter is raised at once and lowered by the
 * queued task, so later calls count a drone that does not exist yet against the cap of three.
 */
package net.mcreator.tachasdefenseturret.procedures;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.entity.DroneEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.item.DronesystemItem;
import net.mcreator.tachasdefenseturret.network.BlacklistSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;

public class Dronesystem_aiProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// The upkeep block needs a server player on a server level; the countdown and the
		// target-driven launch below run for any entity, though that launch also spawns only on a
		// ServerLevel.
		if (entity instanceof ServerPlayer _tdtMaintainOwner && world instanceof ServerLevel _tdtMaintainLevel) {
			String _tdtMaintainTeam = _tdtMaintainOwner.m_5446_().getString() + "_s_turret";
			// Drones without a team are skipped by the null check before their team name is
			// compared.
			int _tdtMaintainCount = _tdtMaintainLevel.m_6443_(DroneEntity.class, _tdtMaintainOwner.m_20191_().m_82400_(128),
					_tdtDrone -> _tdtDrone.m_5647_() != null && _tdtMaintainTeam.equals(_tdtDrone.m_5647_().m_5758_())).size();
			CompoundTag _tdtMaintainTag = itemstack.m_41784_();
			int _tdtMaintainPending = _tdtMaintainTag.m_128451_("tdtPendingDroneSpawns");
			// Queued but not yet spawned drones count as present: 2 alive plus 1 pending gives 3,
			// which the checks below treat as a full team.
			int _tdtMaintainEffectiveCount = _tdtMaintainCount + _tdtMaintainPending;
			boolean _tdtHadDrone = _tdtMaintainTag.m_128471_("tdtHadDrone");
			boolean _tdtReplacementWaiting = _tdtMaintainTag.m_128471_("tdtReplacementWaiting");

			// While the team is full, keep the cooldown from dropping below 2.
			if (_tdtMaintainEffectiveCount >= 3 && itemstack.m_41784_().m_128459_("tick") < 2) {
				itemstack.m_41784_().m_128347_("tick", (double) 2);
			}

			// Any live drone records that the holder has had one and cancels a waiting
			// replacement, so the next total loss arms a fresh countdown.
			if (_tdtMaintainCount > 0) {
				_tdtMaintainTag.m_128379_("tdtHadDrone", true);
				_tdtMaintainTag.m_128379_("tdtReplacementWaiting", false);
			}

			// Once every drone is gone, a full cooldown must pass before a
			// replacement is launched.
			if (_tdtMaintainEffectiveCount < 1 && _tdtHadDrone && !_tdtReplacementWaiting) {
				// Math.max keeps a longer remaining countdown, and the waiting flag makes this run
				// once per loss; without it every call would push the countdown back up and no
				// replacement would ever come.
				_tdtMaintainTag.m_128347_("tick", Math.max(200.0, _tdtMaintainTag.m_128459_("tick")));
				_tdtMaintainTag.m_128379_("tdtReplacementWaiting", true);
			}

			// A replacement needs no drone alive or pending, and comes at once on first use (no
			// drone ever recorded) or after the armed countdown falls below 1. Example: the last
			// drone dies, this call sets tick to 200 and waiting to true, the decrement further
			// down lowers tick by one per call, and about 200 calls later the replacement spawns.
			boolean _tdtSpawnReplacement = _tdtMaintainEffectiveCount < 1
					&& (!_tdtHadDrone || _tdtReplacementWaiting && _tdtMaintainTag.m_128459_("tick") < 1);
			if (_tdtSpawnReplacement) {
				// Raised now and lowered by the queued task, clamped at 0, so calls before that
				// task runs still see the drone coming.
				_tdtMaintainTag.m_128405_("tdtPendingDroneSpawns", _tdtMaintainPending + 1);
				itemstack.m_41784_().m_128359_("geckoAnim", "dronesystem.animation.work");
				_tdtMaintainTag.m_128379_("tdtHadDrone", true);
				_tdtMaintainTag.m_128379_("tdtReplacementWaiting", false);
				// Restarting at a full 200 also holds off the target-driven launch below.
				_tdtMaintainTag.m_128347_("tick", 200.0);
				TachasDefenseTurretMod.queueServerWork(1, () -> {
					_tdtMaintainTag.m_128405_("tdtPendingDroneSpawns",
							Math.max(0, _tdtMaintainTag.m_128451_("tdtPendingDroneSpawns") - 1));
					// The spawn point is 0.65 blocks along the back vector and 1.2 up: at yaw 0
					// the back vector is (0, -1), so the drone appears at z - 0.65; at yaw 90 it
					// is (1, 0), placing it at x + 0.65.
					double _tdtMaintainYaw = Math.toRadians(_tdtMaintainOwner.m_146908_());
					double _tdtMaintainBackX = Math.sin(_tdtMaintainYaw);
					double _tdtMaintainBackZ = -Math.cos(_tdtMaintainYaw);
					double _tdtMaintainX = _tdtMaintainOwner.m_20185_() + _tdtMaintainBackX * 0.65;
					double _tdtMaintainY = _tdtMaintainOwner.m_20186_() + 1.2;
					double _tdtMaintainZ = _tdtMaintainOwner.m_20189_() + _tdtMaintainBackZ * 0.65;
					Entity _tdtMaintainDrone = TachasDefenseTurretModEntities.DRONE.get().m_262496_(_tdtMaintainLevel,
							BlockPos.m_274561_(_tdtMaintainX, _tdtMaintainY, _tdtMaintainZ), MobSpawnType.MOB_SUMMONED);
					// If the spawn yields no entity, nothing else happens; the pending count has
					// already been lowered.
					if (_tdtMaintainDrone != null) {
						_tdtMaintainDrone.m_7678_(_tdtMaintainX, _tdtMaintainY, _tdtMaintainZ, _tdtMaintainOwner.m_146908_(), 0);
						// Push the drone out behind the owner, on top of the owner's own motion.
						_tdtMaintainDrone.m_20256_(_tdtMaintainOwner.m_20184_().m_82520_(_tdtMaintainBackX * 0.22, 0.08, _tdtMaintainBackZ * 0.22));
						// Set after the velocity so the new motion is sent to clients.
						_tdtMaintainDrone.f_19864_ = true;
					}
				});
				TachasDefenseTurretMod.queueServerWork(40, () -> {
					// The stack may hold another item after 40 ticks, so the reset only touches a
					// drone system stack.
					if (itemstack.m_41720_() instanceof DronesystemItem) {
						itemstack.m_41784_().m_128359_("geckoAnim", "empty");
					}
				});
			}
		}
		// The countdown falls by one per call while above zero, so 200 means 200 calls before the
		// next launch.
		if (itemstack.m_41784_().m_128459_("tick") > 0)
			itemstack.m_41784_().m_128347_("tick", itemstack.m_41784_().m_128459_("tick") - 1);
		// Launch another drone when a visible target is within 20 blocks and the cooldown is over.
		if (entity.m_9236_()
				.m_6443_(LivingEntity.class,
						new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20,
								entity.m_20186_() + 20, entity.m_20189_() + 20),
						e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
								.m_45547_(new ClipContext(entity.m_20299_(1), e.m_20299_(1), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
								.m_6662_() == HitResult.Type.MISS)
				.stream().findAny().isPresent() && itemstack.m_41784_().m_128459_("tick") < 1) {
			// Reached only when some living entity other than the holder passes
			// BlacklistSystem.candidate and the ray between both eye positions hits no block
			// collider, with fluids ignored. The countdown restarts at 200 here even when the cap
			// below then blocks the spawn.
			itemstack.m_41784_().m_128347_("tick", 200);
			Entity _tdtDroneSource = entity;
			if (world instanceof ServerLevel _tdtDroneLevel) {
				String _tdtDroneTeam = _tdtDroneSource.m_5446_().getString() + "_s_turret";
				int _tdtOwnedDroneCount = _tdtDroneLevel.m_6443_(DroneEntity.class, _tdtDroneSource.m_20191_().m_82400_(128),
						_tdtOwnedDrone -> _tdtOwnedDrone.m_5647_() != null
								&& _tdtDroneTeam.equals(_tdtOwnedDrone.m_5647_().m_5758_()))
						.size();
				int _tdtPendingDroneCount = itemstack.m_41784_().m_128451_("tdtPendingDroneSpawns");
				// Same cap of three as above, counting live drones within 128 blocks plus those
				// already queued.
				if (_tdtOwnedDroneCount + _tdtPendingDroneCount < 3) {
					itemstack.m_41784_().m_128405_("tdtPendingDroneSpawns", _tdtPendingDroneCount + 1);
					itemstack.m_41784_().m_128359_("geckoAnim", "dronesystem.animation.work");
					TachasDefenseTurretMod.queueServerWork(1, () -> {
						itemstack.m_41784_().m_128405_("tdtPendingDroneSpawns",
								Math.max(0, itemstack.m_41784_().m_128451_("tdtPendingDroneSpawns") - 1));
						// Drones are counted again at launch time, since other queued spawns may
						// have landed since the check; the pending count was already lowered, so
						// it is not added here.
						int _tdtCountAtLaunch = _tdtDroneLevel.m_6443_(DroneEntity.class,
								_tdtDroneSource.m_20191_().m_82400_(128),
								_tdtOwnedDrone -> _tdtOwnedDrone.m_5647_() != null
										&& _tdtDroneTeam.equals(_tdtOwnedDrone.m_5647_().m_5758_()))
								.size();
						if (_tdtCountAtLaunch < 3) {
							double _tdtDroneYaw = Math.toRadians(_tdtDroneSource.m_146908_());
							double _tdtDroneBackX = Math.sin(_tdtDroneYaw);
							double _tdtDroneBackZ = -Math.cos(_tdtDroneYaw);
							double _tdtDroneX = _tdtDroneSource.m_20185_() + _tdtDroneBackX * 0.65;
							double _tdtDroneY = _tdtDroneSource.m_20186_() + 1.2;
							double _tdtDroneZ = _tdtDroneSource.m_20189_() + _tdtDroneBackZ * 0.65;
							Entity _tdtDrone = TachasDefenseTurretModEntities.DRONE.get().m_262496_(_tdtDroneLevel, BlockPos.m_274561_(_tdtDroneX, _tdtDroneY, _tdtDroneZ),
									MobSpawnType.MOB_SUMMONED);
							if (_tdtDrone != null) {
								// Particles appear only when the spawn succeeded: 15 of them
								// around the holder, 1.2 blocks up.
								_tdtDroneLevel.m_8767_(ParticleTypes.f_123796_, _tdtDroneSource.m_20185_(), _tdtDroneSource.m_20186_() + 1.2,
										_tdtDroneSource.m_20189_(), 15, 0.5, 1, 0.5, 0.1);
								_tdtDrone.m_7678_(_tdtDroneX, _tdtDroneY, _tdtDroneZ, _tdtDroneSource.m_146908_(), 0);
								_tdtDrone.m_20256_(_tdtDroneSource.m_20184_().m_82520_(_tdtDroneBackX * 0.22, 0.08, _tdtDroneBackZ * 0.22));
								_tdtDrone.f_19864_ = true;
							}
						}
					});
					// The animation is cleared after 40 ticks without checking the stack's item.
					TachasDefenseTurretMod.queueServerWork(40,
							() -> itemstack.m_41784_().m_128359_("geckoAnim", "empty"));
				}
			}
		}
	}
}
