/*
 * Runs one update of a flying drone: it counts down a stored lifetime, lifts itself off nearby
 * ground, follows the online player named by its team, and then either attacks a target id kept in
 * its persistent data or scans a 40-block cube for the nearest visible candidate. The persistent
 * tags "life", "tdtForcedTarget" and "tdtForcedShotCooldown" carry state from call to call. A
 * reload effect and two queued server tasks pace the normal attack into three stages: aim now,
 * shoot five ticks later, and reset the animation at twenty ticks. The steps run in a fixed order,
 * and a valid forced target returns early, so the scan, particle ring and normal shot are skipped
 * for that call. The two private helpers configure the arrow that the delayed task spawns.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.Comparator;
import java.util.Locale;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.entity.DroneEntity;
import net.mcreator.tachasdefenseturret.entity.TurretarrowEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMobEffects;
import net.mcreator.tachasdefenseturret.network.BlacklistSystem;
import net.mcreator.tachasdefenseturret.network.ControllerAim;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds only static code. All per-drone state lives in the entity's persistent data or in the mob
 * and drone fields it writes, so one class serves every drone at once.
 */
public class Drone_aiProcedure {
   /**
    * Takes the drone as entity and a position for its particles. x, y and z feed only the death
    * burst and the particle rings; movement, aiming and both shots read the entity's own position
    * instead. world is used for the burst and for spawning the delayed arrow. Each step below runs
    * in sequence on every call unless the forced-target branch returns early.
    */
   public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
      // A null entity ends the call before any tag is read or written.
      if (entity == null) {
         return;
      } else {
         // Lowers the stored "life" value by one per call. A drone without the tag reads as 0, so
         // it drops to -1 on its first call, which is already below zero.
         entity.getPersistentData().m_128347_("life", entity.getPersistentData().m_128459_("life") - 1.0);
         // Once life goes negative, a burst of 15 particles spread 0.5, 1.0 and 0.5 around x, y, z
         // is sent, and the drone is removed when the level is not client-side. No return follows,
         // so the remaining steps still run for this call.
         if (entity.getPersistentData().m_128459_("life") < 0.0) {
            if (world instanceof ServerLevel _level) {
               _level.m_8767_(ParticleTypes.f_123796_, x, y, z, 15, 0.5, 1.0, 0.5, 0.1);
            }

            if (!entity.m_9236_().m_5776_())
               entity.m_146870_();
         }

         // Keep the drone hovering above the ground
         {
            // Math.max(0.5, 2.0) evaluates to 2.0, so the drone tries to stay 2 blocks above the
            // first collidable block beneath it.
            final double _tdtHoverHeight = Math.max(0.5, 2.0);
            final Entity _tdtHoverEntity = entity;
            // The ray starts at the drone's position, not at its eyes, so ground distance below is
            // measured from that same point.
            final Vec3 _tdtHoverStart = _tdtHoverEntity.m_20182_();
            // Casts a ray straight down for hover height plus one, which is 3 blocks. It checks
            // block colliders only and ignores fluids, so water is not treated as ground.
            final BlockHitResult _tdtHoverHit = _tdtHoverEntity.m_9236_().m_45547_(new ClipContext(_tdtHoverStart, _tdtHoverStart.m_82520_(0.0, -(_tdtHoverHeight + 1.0), 0.0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, _tdtHoverEntity));
            // If no block lies within the 3-block ray, nothing is lifted and the drone keeps its
            // current vertical motion.
            if (_tdtHoverHit.m_6662_() == HitResult.Type.BLOCK) {
               // Ground distance is the drop from the ray start to the hit point, so it lies
               // between 0 and 3. Only distances under 2 lead to a lift.
               final double _tdtGroundDistance = _tdtHoverStart.f_82480_ - _tdtHoverHit.m_82450_().f_82480_;
               if (_tdtGroundDistance < _tdtHoverHeight) {
                  final Vec3 _tdtMotion = _tdtHoverEntity.m_20184_();
                  // Lift starts at 0.055 and adds 0.055 for each block the drone sits below hover
                  // height. At 1.5 blocks up it is 0.055 + 0.5 * 0.055 = 0.0825, at 1 block it is
                  // 0.11, and on the ground it is 0.165. Over the whole 0 to 2 range the 0.18 cap
                  // is never reached.
                  final double _tdtLift = Math.min(0.18, 0.055 + (_tdtHoverHeight - _tdtGroundDistance) * 0.055);
                  // Only raises vertical speed. The max keeps any faster upward motion already
                  // present and overrides downward motion. Horizontal motion is left unchanged.
                  _tdtHoverEntity.m_20334_(_tdtMotion.f_82479_, Math.max(_tdtMotion.f_82480_, _tdtLift), _tdtMotion.f_82481_);
                  _tdtHoverEntity.f_19789_ = 0;
                  // The same flag is set after every direct velocity change this file makes,
                  // including the teleport and the chase blend below.
                  _tdtHoverEntity.f_19864_ = true;
               }
            }
         }

         // Follow the owner whose name is encoded in the "<owner>_s_turret" team
         {
            // Following reads the drone's team, finds its owner online and picks one of three
            // distance bands: teleport, chase, or stop pathing.
            final Entity _tdtFollowDrone = entity;
            // Following runs only on the server, only for drones that are mobs, and only when the
            // drone belongs to a team. A drone without a team goes straight on to the
            // forced-target step.
            if (!_tdtFollowDrone.m_9236_().m_5776_() && _tdtFollowDrone instanceof Mob _tdtFollowMob
               && _tdtFollowDrone.m_9236_() instanceof ServerLevel _tdtFollowLevel && _tdtFollowDrone.m_5647_() != null) {
               String _tdtTeamName = _tdtFollowDrone.m_5647_().m_5758_();
               // The owner's name is the team name with this suffix removed: a team called
               // "Owner_s_turret" gives "Owner". Teams whose names lack the suffix are ignored.
               String _tdtTeamSuffix = "_s_turret";
               if (_tdtTeamName.endsWith(_tdtTeamSuffix)) {
                  String _tdtOwnerName = _tdtTeamName.substring(0, _tdtTeamName.length() - _tdtTeamSuffix.length());
                  // Takes the first online player whose profile name or display-name text equals
                  // the owner name exactly, with case counting. With no match online, the drone
                  // does not move toward anyone this call.
                  ServerPlayer _tdtOwner = _tdtFollowLevel.m_7654_().m_6846_().m_11314_().stream()
                     .filter(_tdtPlayer -> _tdtOwnerName.equals(_tdtPlayer.m_36316_().getName()) || _tdtOwnerName.equals(_tdtPlayer.m_5446_().getString()))
                     .findFirst()
                     .orElse(null);
                  // The owner must be in the same level object as the drone. While the owner is in
                  // another dimension, no follow movement is applied.
                  if (_tdtOwner != null && _tdtOwner.m_9236_() == _tdtFollowDrone.m_9236_()) {
                     // Distances are compared squared throughout, so no square root is taken. Each
                     // band limit below is squared before comparison.
                     double _tdtDistanceSqr = _tdtFollowDrone.m_20280_(_tdtOwner);
                     // Follow radius of 20 blocks; the max holds it at no less than 1.
                     double _tdtMaxDistance = Math.max(1.0, 20.0);
                     // Teleport radius is the larger of follow radius plus one and 48, which gives
                     // 48 here. It stays above the follow radius even if that radius is raised
                     // past 47.
                     double _tdtTeleportDistance = Math.max(_tdtMaxDistance + 1.0, 48.0);
                     // The mob's current target is read here so that an active fight can be
                     // detected.
                     LivingEntity _tdtCombatTarget = _tdtFollowMob.m_5448_();
                     // The drone counts as aiming while a forced-target tag exists or its mob
                     // target is alive. This flag only suppresses path following; the velocity
                     // blend in the chase band still applies.
                     boolean _tdtAiming = _tdtFollowDrone.getPersistentData().m_128403_("tdtForcedTarget") || _tdtCombatTarget != null && _tdtCombatTarget.m_6084_();
                     if (_tdtAiming) {
                        // Clears the current path while aiming, so pathing toward the owner stays
                        // off until the aim ends.
                        _tdtFollowMob.m_21573_().m_26573_();
                     }

                     // Beyond 48 blocks (2304 squared), the drone jumps to the owner instead of
                     // flying back.
                     if (_tdtDistanceSqr > _tdtTeleportDistance * _tdtTeleportDistance) {
                        // Yaw is stored in degrees. The vector (sin, -cos) of it points opposite
                        // the owner's facing, so the drone lands 1.5 blocks behind the owner and
                        // 1.5 blocks above the owner's feet. At yaw 0 it lands at the owner's z
                        // minus 1.5.
                        double _tdtOwnerYaw = Math.toRadians((double)_tdtOwner.m_146908_());
                        double _tdtBackX = Math.sin(_tdtOwnerYaw);
                        double _tdtBackZ = -Math.cos(_tdtOwnerYaw);
                        // The path is cleared before the jump whether or not the drone is aiming.
                        _tdtFollowMob.m_21573_().m_26573_();
                        // Moves the drone but keeps its own yaw and pitch. The next call then
                        // copies the owner's velocity, so the drone carries on with the owner's
                        // motion rather than starting from rest.
                        _tdtFollowDrone.m_7678_(_tdtOwner.m_20185_() + _tdtBackX * 1.5, _tdtOwner.m_20186_() + 1.5,
                           _tdtOwner.m_20189_() + _tdtBackZ * 1.5, _tdtFollowDrone.m_146908_(), _tdtFollowDrone.m_146909_());
                        _tdtFollowDrone.m_20256_(_tdtOwner.m_20184_());
                        _tdtFollowDrone.f_19864_ = true;
                     } else if (_tdtDistanceSqr > _tdtMaxDistance * _tdtMaxDistance) {
                        if (_tdtAiming) {
                           _tdtFollowMob.m_21573_().m_26573_();
                        } else {
                           // Paths toward a point 1.5 blocks above the owner's feet with speed
                           // modifier max(0.1, 20.0) = 20. An aiming drone skips this and clears
                           // its path instead.
                           _tdtFollowMob.m_21573_().m_26519_(_tdtOwner.m_20185_(), _tdtOwner.m_20186_() + 1.5, _tdtOwner.m_20189_(),
                              Math.max(0.1, 20.0));
                        }
                        // Besides pathing, motion is steered straight toward the same point 1.5
                        // above the owner. This lets the drone close in even while it is aiming
                        // and has no path.
                        Vec3 _tdtChaseOffset = new Vec3(_tdtOwner.m_20185_(), _tdtOwner.m_20186_() + 1.5, _tdtOwner.m_20189_())
                           .m_82546_(_tdtFollowDrone.m_20182_());
                        // The blend is skipped when the squared length of the offset is 1.0E-4 or
                        // less, so normalising never runs on a near-zero vector.
                        if (_tdtChaseOffset.m_82556_() > 1.0E-4) {
                           // Desired motion is 0.55 along the unit offset plus 0.35 of the owner's
                           // velocity, so a moving owner is led rather than trailed.
                           Vec3 _tdtDesiredMotion = _tdtChaseOffset.m_82541_()
                              .m_82490_(0.55)
                              .m_82549_(_tdtOwner.m_20184_().m_82490_(0.35));
                           // Current motion is read after the hover step, so any lift applied
                           // above is part of what gets blended.
                           Vec3 _tdtCurrentMotion = _tdtFollowDrone.m_20184_();
                           // Blends 35% of the current motion with 65% of the desired motion. A
                           // drone at rest with a still owner due east gets 0.65 * 0.55 = 0.3575
                           // east on this call. If nothing else changes its motion, repeated calls
                           // settle toward the desired 0.55.
                           _tdtFollowDrone.m_20256_(_tdtCurrentMotion.m_82490_(0.35).m_82549_(_tdtDesiredMotion.m_82490_(0.65)));
                           _tdtFollowDrone.f_19864_ = true;
                        }
                     } else if (_tdtDistanceSqr < (_tdtMaxDistance - 2.0) * (_tdtMaxDistance - 2.0)) {
                        _tdtFollowMob.m_21573_().m_26573_();
                     }
                  }
               }
            }
         }

         // Attack a target that was forced on the drone; skips the normal targeting while it is valid
         {
            // Handles a target stored by id in the drone's data. While that target stays valid, it
            // replaces every later step of this call.
            final Entity _tdtForcedDrone = entity;
            // Forced attacks run only on the server, only for DroneEntity instances, and only when
            // the "tdtForcedTarget" tag is present.
            if (!_tdtForcedDrone.m_9236_().m_5776_() && _tdtForcedDrone instanceof DroneEntity _tdtForcedDroneEntity
               && _tdtForcedDrone.m_9236_() instanceof ServerLevel _tdtForcedLevel
               && _tdtForcedDrone.getPersistentData().m_128403_("tdtForcedTarget")) {
               // The tag is read back as an id and looked up among this server level's entities. A
               // target in another level, or one not loaded, resolves to null and fails the check
               // below.
               Entity _tdtForcedRawTarget = _tdtForcedLevel.m_8791_(_tdtForcedDrone.getPersistentData().m_128342_("tdtForcedTarget"));
               // The target stays forced only while it is a living entity that is alive, fails the
               // drone's ally check, and is within 32 blocks (1024 squared). Failing any of these
               // drops the tag further down.
               if (_tdtForcedRawTarget instanceof LivingEntity _tdtForcedTarget && _tdtForcedTarget.m_6084_()
                  && !_tdtForcedDrone.m_7307_(_tdtForcedTarget) && _tdtForcedDrone.m_20280_(_tdtForcedTarget) <= 1024.0) {
                  // Copies the forced target into the drone's mob target field, which the follow
                  // step reads on later calls.
                  _tdtForcedDroneEntity.m_6710_(_tdtForcedTarget);
                  _tdtForcedDrone.m_7618_(EntityAnchorArgument.Anchor.EYES, _tdtForcedTarget.m_146892_());
                  // The look call has just set the drone's yaw; the yaw is copied into two more
                  // rotation fields of the drone so all three agree.
                  _tdtForcedDroneEntity.f_20883_ = _tdtForcedDrone.m_146908_();
                  _tdtForcedDroneEntity.f_20885_ = _tdtForcedDrone.m_146908_();
                  ResourceLocation _tdtForcedParticleId = new ResourceLocation("tachas_defense_turret", "attacking");
                  // Looks up this mod's "attacking" particle in the registry. An unregistered or
                  // non-simple type draws no ring, but the shot logic below still runs.
                  ParticleType<?> _tdtForcedParticleType = (ParticleType<?>)ForgeRegistries.PARTICLE_TYPES.getValue(_tdtForcedParticleId);
                  if (_tdtForcedParticleType instanceof SimpleParticleType _tdtForcedParticle) {
                     int _tdtForcedParticleCount = 32;
                     for (int _tdtForcedParticleIndex = 0; _tdtForcedParticleIndex < 32; _tdtForcedParticleIndex++) {
                        // Angles step by 2π/32, so the 32 points are evenly spaced on a circle of
                        // radius 1 around the drone's own position, half a block up. Each send
                        // uses count 0 and zero offsets, which places one particle on each point.
                        double _tdtForcedParticleAngle = Math.PI * 2 * _tdtForcedParticleIndex / 32.0;
                        _tdtForcedLevel.m_8767_(
                           _tdtForcedParticle,
                           _tdtForcedDrone.m_20185_() + Math.cos(_tdtForcedParticleAngle),
                           _tdtForcedDrone.m_20186_() + 0.5,
                           _tdtForcedDrone.m_20189_() + Math.sin(_tdtForcedParticleAngle),
                           0,
                           0.0,
                           0.0,
                           0.0,
                           1.0
                        );
                     }
                  }

                  // Counts the stored shot cooldown down by one per call. A missing tag reads as
                  // 0, so the first call after a target is forced gives -1 and may fire at once.
                  double _tdtForcedCooldown = _tdtForcedDrone.getPersistentData().m_128459_("tdtForcedShotCooldown") - 1.0;
                  _tdtForcedDrone.getPersistentData().m_128347_("tdtForcedShotCooldown", _tdtForcedCooldown);
                  // Fires only when the cooldown has run out and the drone can see the target.
                  // While sight is blocked, the cooldown keeps falling below zero, so the shot
                  // goes off on the first call with clear sight.
                  if (_tdtForcedCooldown <= 0.0 && _tdtForcedDroneEntity.m_142582_(_tdtForcedTarget)) {
                     // Resetting to 20 gives one shot every 20 calls: the reset call stores 20,
                     // the next 19 calls bring it down to 1, and the 20th reaches 0 and fires.
                     _tdtForcedDrone.getPersistentData().m_128347_("tdtForcedShotCooldown", 20.0);
                     _tdtForcedDroneEntity.setControllerAnimation("procedure", "drone.animation.attack");
                     // The shot leaves from the drone's eye position and is aimed along the unit
                     // direction from those eyes to the target's eyes.
                     Vec3 _tdtForcedOrigin = _tdtForcedDrone.m_146892_();
                     Vec3 _tdtForcedAim = _tdtForcedTarget.m_146892_().m_82546_(_tdtForcedOrigin).m_82541_();
                     // This arrow is built with the drone as its shooter, so it is not passed
                     // through the two helpers used by the normal shot.
                     TurretarrowEntity _tdtForcedArrow = new TurretarrowEntity(
                        (EntityType<? extends TurretarrowEntity>)TachasDefenseTurretModEntities.TURRETARROW.get(), _tdtForcedDroneEntity, _tdtForcedLevel
                     );
                     _tdtForcedArrow.m_6034_(_tdtForcedOrigin.f_82479_, _tdtForcedOrigin.f_82480_, _tdtForcedOrigin.f_82481_);
                     // Launch speed is 3.0 with spread 1.0. The next two calls set base damage 0
                     // and knockback 1 on the arrow.
                     _tdtForcedArrow.m_6686_(_tdtForcedAim.f_82479_, _tdtForcedAim.f_82480_, _tdtForcedAim.f_82481_, 3.0F, 1.0F);
                     _tdtForcedArrow.m_36781_(0.0);
                     _tdtForcedArrow.m_36735_(1);
                     // Adds the arrow to the level, then plays a sound at the drone's block
                     // position in the hostile category at volume 1 and pitch 1, with no player
                     // excluded.
                     _tdtForcedLevel.m_7967_(_tdtForcedArrow);
                     _tdtForcedLevel.m_5594_(
                        null, _tdtForcedDrone.m_20183_(), SoundEvents.f_11687_, SoundSource.HOSTILE, 1.0F, 1.0F
                     );
                  }

                  // Returns from execute, so a valid forced target replaces the particle ring,
                  // scan, aiming and normal shot for this call, even when no arrow was fired.
                  return;
               }

               // Reached only when the forced target is missing, dead, allied or out of range. The
               // tag is removed, and normal targeting below takes over in this same call.
               _tdtForcedDrone.getPersistentData().m_128473_("tdtForcedTarget");
            }
         }

         // Particle ring: "attacking" when a visible target is in range, "radar" otherwise
         if (entity.m_9236_()
               .m_6443_(
                  LivingEntity.class,
                  new AABB(
                     entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0
                  ),
                  e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_()
                     == HitResult.Type.MISS
               )
               .stream()
               .findAny()
               .isPresent()) {
            {
               // Ring settings: a radius of 1 clamped to 0.05 to 64 and 32 points clamped to 8 to
               // 256, drawn half a block above the y argument. Nothing is drawn unless the drone
               // is in a server level.
               Entity _worldRef = entity;
               double _tdtX = x;
               double _tdtY = y + 0.5;
               double _tdtZ = z;
               // Math.min(64.0, 1.0) is 1.0 and max with 0.05 keeps it, so the radius is exactly
               // one block.
               double _tdtRadius = Math.max(0.05, Math.min(64.0, 1.0));
               // Math.round(32.0F) is 32, which lies inside the 8 to 256 range, so 32 points are
               // drawn.
               int _tdtCount = Math.max(8, Math.min(256, Math.round(32.0F)));
               if (_worldRef != null && _worldRef.m_9236_() instanceof ServerLevel _tdtLevel) {
                  // The particle is named by a selector string. A "CUSTOM:" prefix means this
                  // mod's namespace, with the rest turned into a lowercase id.
                  String _tdtSelected = "CUSTOM:Attacking";
                  String _tdtNamespace;
                  String _tdtPath;
                  if (_tdtSelected.startsWith("CUSTOM:")) {
                     _tdtNamespace = "tachas_defense_turret";
                     // Inserts an underscore before each capital that follows a lowercase letter
                     // or digit, turns spaces into underscores, and lowercases the result.
                     // "Attacking" becomes "attacking", and a name such as "BigRing" would become
                     // "big_ring".
                     _tdtPath = _tdtSelected.substring("CUSTOM:".length()).replaceAll("([a-z0-9])([A-Z])", "$1_$2").replace(' ', '_').toLowerCase(Locale.ROOT);
                  } else if (_tdtSelected.contains(":")) {
                     String[] _tdtParts = _tdtSelected.split(":", 2);
                     _tdtNamespace = _tdtParts[0].toLowerCase(Locale.ROOT);
                     _tdtPath = _tdtParts[1].toLowerCase(Locale.ROOT);
                  } else {
                     _tdtNamespace = "minecraft";
                     _tdtPath = _tdtSelected.toLowerCase(Locale.ROOT);
                  }

                  // The resulting id is "tachas_defense_turret:attacking", the same particle the
                  // forced branch uses.
                  ResourceLocation _tdtParticleId = new ResourceLocation(_tdtNamespace, _tdtPath);
                  // Looks the id up in the particle registry. Only simple particle types, which
                  // need no extra data, are drawn; any other result leaves the ring out without an
                  // error.
                  ParticleType<?> _tdtType = (ParticleType<?>)ForgeRegistries.PARTICLE_TYPES.getValue(_tdtParticleId);
                  if (_tdtType instanceof SimpleParticleType _tdtParticle) {
                     for (int _tdtI = 0; _tdtI < _tdtCount; _tdtI++) {
                        // Each point sits at angle 2π·i/count. With 32 points, i = 8 gives π/2,
                        // which places that particle one block along +z from the centre.
                        double _tdtAngle = Math.PI * 2 * _tdtI / _tdtCount;
                        double _tdtPX = _tdtX + Math.cos(_tdtAngle) * _tdtRadius;
                        double _tdtPZ = _tdtZ + Math.sin(_tdtAngle) * _tdtRadius;
                        // Count 0 with zero offsets places each particle exactly at its ring
                        // point.
                        _tdtLevel.m_8767_(_tdtParticle, _tdtPX, _tdtY, _tdtPZ, 0, 0.0, 0.0, 0.0, 1.0);
                     }
                  }
               }
            }
         } else {
            {
               // Same ring builder as the attacking branch, shown when no candidate passes the
               // scan.
               Entity _worldRef = entity;
               double _tdtX = x;
               double _tdtY = y + 0.5;
               double _tdtZ = z;
               double _tdtRadius = Math.max(0.05, Math.min(64.0, 1.0));
               int _tdtCount = Math.max(8, Math.min(256, Math.round(32.0F)));
               if (_worldRef != null && _worldRef.m_9236_() instanceof ServerLevel _tdtLevel) {
                  // The "Radar" selector resolves through the CUSTOM rule to this mod's "radar"
                  // particle.
                  String _tdtSelected = "CUSTOM:Radar";
                  String _tdtNamespace;
                  String _tdtPath;
                  if (_tdtSelected.startsWith("CUSTOM:")) {
                     _tdtNamespace = "tachas_defense_turret";
                     _tdtPath = _tdtSelected.substring("CUSTOM:".length()).replaceAll("([a-z0-9])([A-Z])", "$1_$2").replace(' ', '_').toLowerCase(Locale.ROOT);
                  } else if (_tdtSelected.contains(":")) {
                     String[] _tdtParts = _tdtSelected.split(":", 2);
                     _tdtNamespace = _tdtParts[0].toLowerCase(Locale.ROOT);
                     _tdtPath = _tdtParts[1].toLowerCase(Locale.ROOT);
                  } else {
                     _tdtNamespace = "minecraft";
                     _tdtPath = _tdtSelected.toLowerCase(Locale.ROOT);
                  }

                  // If "radar" is not registered as a simple particle type, no ring is drawn in
                  // this state.
                  ResourceLocation _tdtParticleId = new ResourceLocation(_tdtNamespace, _tdtPath);
                  ParticleType<?> _tdtType = (ParticleType<?>)ForgeRegistries.PARTICLE_TYPES.getValue(_tdtParticleId);
                  if (_tdtType instanceof SimpleParticleType _tdtParticle) {
                     for (int _tdtI = 0; _tdtI < _tdtCount; _tdtI++) {
                        double _tdtAngle = Math.PI * 2 * _tdtI / _tdtCount;
                        double _tdtPX = _tdtX + Math.cos(_tdtAngle) * _tdtRadius;
                        double _tdtPZ = _tdtZ + Math.sin(_tdtAngle) * _tdtRadius;
                        _tdtLevel.m_8767_(_tdtParticle, _tdtPX, _tdtY, _tdtPZ, 0, 0.0, 0.0, 0.0, 1.0);
                     }
                  }
               }
            }
         }

         // Aim at the nearest visible target; taller targets are aimed higher
         if (entity.m_9236_()
               .m_6443_(
                  LivingEntity.class,
                  new AABB(
                     entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0
                  ),
                  e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_()
                     == HitResult.Type.MISS
               )
               .stream()
               .findAny()
               .isPresent()) {
            // Every query in this part repeats one filter: a LivingEntity inside a cube 20 blocks
            // each way from the drone, other than the drone itself, accepted by
            // BlacklistSystem.candidate, and reachable by a ray from the drone's eyes to its eyes
            // that hits no block collider. Here the nearest match by squared distance is taken and
            // its bounding-box height is compared with 1.0. The enclosing check has just found a
            // match with the same query. Each coordinate below re-runs this query, so any change
            // to range or filter must be made in every copy.
            if (((Entity)entity.m_9236_()
                  .m_6443_(
                     LivingEntity.class,
                     new AABB(
                        entity.m_20185_() - 20.0,
                        entity.m_20186_() - 20.0,
                        entity.m_20189_() - 20.0,
                        entity.m_20185_() + 20.0,
                        entity.m_20186_() + 20.0,
                        entity.m_20189_() + 20.0
                     ),
                     e -> e != entity
                        && BlacklistSystem.candidate(entity, e)
                        && entity.m_9236_()
                              .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                              .m_6662_()
                           == HitResult.Type.MISS
                  )
                  .stream()
                  .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                  .orElse(null)).m_20206_()
               > 1.0F) {
               // Only the tall-target branch also stores the nearest candidate as the mob's
               // target. The short-target branch aims without setting it.
               if (entity instanceof Mob _entity
                  && (Entity)entity.m_9236_()
                        .m_6443_(
                           LivingEntity.class,
                           new AABB(
                              entity.m_20185_() - 20.0,
                              entity.m_20186_() - 20.0,
                              entity.m_20189_() - 20.0,
                              entity.m_20185_() + 20.0,
                              entity.m_20186_() + 20.0,
                              entity.m_20189_() + 20.0
                           ),
                           e -> e != entity
                              && BlacklistSystem.candidate(entity, e)
                              && entity.m_9236_()
                                    .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                    .m_6662_()
                                 == HitResult.Type.MISS
                        )
                        .stream()
                        .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                        .orElse(null) instanceof LivingEntity _ent) {
                  // The nearest candidate is set as the mob target only when it is a LivingEntity,
                  // which every query result here is.
                  _entity.m_6710_(_ent);
               }

               // Aims at the target's x and z, at a height of its feet plus 1.0 plus a tenth of
               // the horizontal distance from the drone. A tall target 10 blocks away horizontally
               // is aimed at 2 blocks above its feet; one 20 blocks away is aimed at 3 blocks
               // above.
               entity.m_7618_(
                  EntityAnchorArgument.Anchor.EYES,
                  new Vec3(
                     ((Entity)entity.m_9236_()
                           .m_6443_(
                              LivingEntity.class,
                              new AABB(
                                 entity.m_20185_() - 20.0,
                                 entity.m_20186_() - 20.0,
                                 entity.m_20189_() - 20.0,
                                 entity.m_20185_() + 20.0,
                                 entity.m_20186_() + 20.0,
                                 entity.m_20189_() + 20.0
                              ),
                              e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                    .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                    .m_6662_()
                                 == HitResult.Type.MISS
                           )
                           .stream()
                           .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                           .orElse(null)).m_20185_(),
                     ((Entity)entity.m_9236_()
                           .m_6443_(
                              LivingEntity.class,
                              new AABB(
                                 entity.m_20185_() - 20.0,
                                 entity.m_20186_() - 20.0,
                                 entity.m_20189_() - 20.0,
                                 entity.m_20185_() + 20.0,
                                 entity.m_20186_() + 20.0,
                                 entity.m_20189_() + 20.0
                              ),
                              e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                    .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                    .m_6662_()
                                 == HitResult.Type.MISS
                           )
                           .stream()
                           .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                           .orElse(null)).m_20186_()
                        + 1.0
                        + 0.1
                           * Math.sqrt(
                              (entity.m_20185_()
                                    - ((Entity)entity.m_9236_()
                                          .m_6443_(
                                             LivingEntity.class,
                                             new AABB(
                                                entity.m_20185_() - 20.0,
                                                entity.m_20186_() - 20.0,
                                                entity.m_20189_() - 20.0,
                                                entity.m_20185_() + 20.0,
                                                entity.m_20186_() + 20.0,
                                                entity.m_20189_() + 20.0
                                             ),
                                             e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                                   .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                   .m_6662_()
                                                == HitResult.Type.MISS
                                          )
                                          .stream()
                                          .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                          .orElse(null)).m_20185_()
                                 )
                                 * (entity.m_20185_()
                                    - ((Entity)entity.m_9236_()
                                          .m_6443_(
                                             LivingEntity.class,
                                             new AABB(
                                                entity.m_20185_() - 20.0,
                                                entity.m_20186_() - 20.0,
                                                entity.m_20189_() - 20.0,
                                                entity.m_20185_() + 20.0,
                                                entity.m_20186_() + 20.0,
                                                entity.m_20189_() + 20.0
                                             ),
                                             e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                                   .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                   .m_6662_()
                                                == HitResult.Type.MISS
                                          )
                                          .stream()
                                          .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                          .orElse(null)).m_20185_()
                                 )
                                 + (entity.m_20189_()
                                       - ((Entity)entity.m_9236_()
                                             .m_6443_(
                                                LivingEntity.class,
                                                new AABB(
                                                   entity.m_20185_() - 20.0,
                                                   entity.m_20186_() - 20.0,
                                                   entity.m_20189_() - 20.0,
                                                   entity.m_20185_() + 20.0,
                                                   entity.m_20186_() + 20.0,
                                                   entity.m_20189_() + 20.0
                                                ),
                                                e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                                      .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                      .m_6662_()
                                                   == HitResult.Type.MISS
                                             )
                                             .stream()
                                             .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                             .orElse(null)).m_20189_()
                                    )
                                    * (entity.m_20189_()
                                       - ((Entity)entity.m_9236_()
                                             .m_6443_(
                                                LivingEntity.class,
                                                new AABB(
                                                   entity.m_20185_() - 20.0,
                                                   entity.m_20186_() - 20.0,
                                                   entity.m_20189_() - 20.0,
                                                   entity.m_20185_() + 20.0,
                                                   entity.m_20186_() + 20.0,
                                                   entity.m_20189_() + 20.0
                                                ),
                                                e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                                      .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                      .m_6662_()
                                                   == HitResult.Type.MISS
                                             )
                                             .stream()
                                             .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                             .orElse(null)).m_20189_()
                                    )
                              ),
                     ((Entity)entity.m_9236_()
                        .m_6443_(
                           LivingEntity.class,
                           new AABB(
                              entity.m_20185_() - 20.0,
                              entity.m_20186_() - 20.0,
                              entity.m_20189_() - 20.0,
                              entity.m_20185_() + 20.0,
                              entity.m_20186_() + 20.0,
                              entity.m_20189_() + 20.0
                           ),
                           e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                 .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                 .m_6662_()
                              == HitResult.Type.MISS
                        )
                        .stream()
                        .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                        .orElse(null)).m_20189_()
                  )
               );
            } else {
               // Targets 1 block tall or less use 0.2 in place of 1.0 as the base height. At 10
               // blocks horizontally, the aim point is 1.2 above the target's feet.
               entity.m_7618_(
                  EntityAnchorArgument.Anchor.EYES,
                  new Vec3(
                     ((Entity)entity.m_9236_()
                           .m_6443_(
                              LivingEntity.class,
                              new AABB(
                                 entity.m_20185_() - 20.0,
                                 entity.m_20186_() - 20.0,
                                 entity.m_20189_() - 20.0,
                                 entity.m_20185_() + 20.0,
                                 entity.m_20186_() + 20.0,
                                 entity.m_20189_() + 20.0
                              ),
                              e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                    .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                    .m_6662_()
                                 == HitResult.Type.MISS
                           )
                           .stream()
                           .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                           .orElse(null)).m_20185_(),
                     ((Entity)entity.m_9236_()
                           .m_6443_(
                              LivingEntity.class,
                              new AABB(
                                 entity.m_20185_() - 20.0,
                                 entity.m_20186_() - 20.0,
                                 entity.m_20189_() - 20.0,
                                 entity.m_20185_() + 20.0,
                                 entity.m_20186_() + 20.0,
                                 entity.m_20189_() + 20.0
                              ),
                              e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                    .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                    .m_6662_()
                                 == HitResult.Type.MISS
                           )
                           .stream()
                           .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                           .orElse(null)).m_20186_()
                        + 0.2
                        + 0.1
                           * Math.sqrt(
                              (entity.m_20185_()
                                    - ((Entity)entity.m_9236_()
                                          .m_6443_(
                                             LivingEntity.class,
                                             new AABB(
                                                entity.m_20185_() - 20.0,
                                                entity.m_20186_() - 20.0,
                                                entity.m_20189_() - 20.0,
                                                entity.m_20185_() + 20.0,
                                                entity.m_20186_() + 20.0,
                                                entity.m_20189_() + 20.0
                                             ),
                                             e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                                   .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                   .m_6662_()
                                                == HitResult.Type.MISS
                                          )
                                          .stream()
                                          .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                          .orElse(null)).m_20185_()
                                 )
                                 * (entity.m_20185_()
                                    - ((Entity)entity.m_9236_()
                                          .m_6443_(
                                             LivingEntity.class,
                                             new AABB(
                                                entity.m_20185_() - 20.0,
                                                entity.m_20186_() - 20.0,
                                                entity.m_20189_() - 20.0,
                                                entity.m_20185_() + 20.0,
                                                entity.m_20186_() + 20.0,
                                                entity.m_20189_() + 20.0
                                             ),
                                             e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                                   .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                   .m_6662_()
                                                == HitResult.Type.MISS
                                          )
                                          .stream()
                                          .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                          .orElse(null)).m_20185_()
                                 )
                                 + (entity.m_20189_()
                                       - ((Entity)entity.m_9236_()
                                             .m_6443_(
                                                LivingEntity.class,
                                                new AABB(
                                                   entity.m_20185_() - 20.0,
                                                   entity.m_20186_() - 20.0,
                                                   entity.m_20189_() - 20.0,
                                                   entity.m_20185_() + 20.0,
                                                   entity.m_20186_() + 20.0,
                                                   entity.m_20189_() + 20.0
                                                ),
                                                e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                                      .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                      .m_6662_()
                                                   == HitResult.Type.MISS
                                             )
                                             .stream()
                                             .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                             .orElse(null)).m_20189_()
                                    )
                                    * (entity.m_20189_()
                                       - ((Entity)entity.m_9236_()
                                             .m_6443_(
                                                LivingEntity.class,
                                                new AABB(
                                                   entity.m_20185_() - 20.0,
                                                   entity.m_20186_() - 20.0,
                                                   entity.m_20189_() - 20.0,
                                                   entity.m_20185_() + 20.0,
                                                   entity.m_20186_() + 20.0,
                                                   entity.m_20189_() + 20.0
                                                ),
                                                e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                                      .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                      .m_6662_()
                                                   == HitResult.Type.MISS
                                             )
                                             .stream()
                                             .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                             .orElse(null)).m_20189_()
                                    )
                              ),
                     ((Entity)entity.m_9236_()
                        .m_6443_(
                           LivingEntity.class,
                           new AABB(
                              entity.m_20185_() - 20.0,
                              entity.m_20186_() - 20.0,
                              entity.m_20189_() - 20.0,
                              entity.m_20185_() + 20.0,
                              entity.m_20186_() + 20.0,
                              entity.m_20189_() + 20.0
                           ),
                           e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                 .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                 .m_6662_()
                              == HitResult.Type.MISS
                        )
                        .stream()
                        .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                        .orElse(null)).m_20189_()
                  )
               );
            }

            // Fire only when not reloading; the shot itself happens a few ticks later
            if (!(entity instanceof LivingEntity livingEntity) || !livingEntity.m_21023_((MobEffect)TachasDefenseTurretModMobEffects.RELORDING.get())) {
               // Starts the attack animation on the drone's "procedure" controller. The task
               // queued for 20 ticks sets it back to "empty".
               if (entity instanceof DroneEntity) {
                  ((DroneEntity)entity).setControllerAnimation("procedure", "drone.animation.attack");
               }

               // The reload effect gates firing. A drone carrying it skips both the animation and
               // the shot, and an entity that is not living is never gated.
               if (entity instanceof LivingEntity livingEntity && !livingEntity.m_9236_().m_5776_()) {
                  // Applies the reload effect for 20 ticks at amplifier 1, with the ambient and
                  // visible flags off. This branch can run again only after the effect wears off,
                  // which allows at most one queued shot per 20 ticks. On the client, no effect is
                  // applied here.
                  livingEntity.m_7292_(new MobEffectInstance((MobEffect)TachasDefenseTurretModMobEffects.RELORDING.get(), 20, 1, false, false));
               }

               // Queues the shot for 5 ticks later. The lambda captures entity and world and reads
               // their state when it runs, not at the moment it is queued.
               TachasDefenseTurretMod.queueServerWork(
                  5,
                  () -> {
                     // Re-runs the scan when the task fires, since in 5 ticks the target may have
                     // moved, died or gone out of sight. With no candidate left, the drone keeps
                     // whatever facing it has.
                     if (entity.m_9236_()
                           .m_6443_(
                              LivingEntity.class,
                              new AABB(
                                 entity.m_20185_() - 20.0,
                                 entity.m_20186_() - 20.0,
                                 entity.m_20189_() - 20.0,
                                 entity.m_20185_() + 20.0,
                                 entity.m_20186_() + 20.0,
                                 entity.m_20189_() + 20.0
                              ),
                              e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                    .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                    .m_6662_()
                                 == HitResult.Type.MISS
                           )
                           .stream()
                           .findAny()
                           .isPresent()
                     ) {
                        // Uses the same tall or short split as the immediate aim, so the drone
                        // re-aims at the nearest candidate's current position just before firing.
                        if (((Entity)entity.m_9236_()
                              .m_6443_(
                                 LivingEntity.class,
                                 new AABB(
                                    entity.m_20185_() - 20.0,
                                    entity.m_20186_() - 20.0,
                                    entity.m_20189_() - 20.0,
                                    entity.m_20185_() + 20.0,
                                    entity.m_20186_() + 20.0,
                                    entity.m_20189_() + 20.0
                                 ),
                                 e -> e != entity
                                    && BlacklistSystem.candidate(entity, e)
                                    && entity.m_9236_()
                                          .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                          .m_6662_()
                                       == HitResult.Type.MISS
                              )
                              .stream()
                              .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                              .orElse(null)).m_20206_()
                           > 1.0F) {
                           if (entity instanceof Mob mob) {
                              // In this branch the nearest candidate is fetched once into a local
                              // rather than re-queried inline.
                              Entity nearest = (Entity)entity.m_9236_()
                                 .m_6443_(
                                    LivingEntity.class,
                                    new AABB(
                                       entity.m_20185_() - 20.0,
                                       entity.m_20186_() - 20.0,
                                       entity.m_20189_() - 20.0,
                                       entity.m_20185_() + 20.0,
                                       entity.m_20186_() + 20.0,
                                       entity.m_20189_() + 20.0
                                    ),
                                    e -> e != entity
                                       && BlacklistSystem.candidate(entity, e)
                                       && entity.m_9236_()
                                             .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                             .m_6662_()
                                          == HitResult.Type.MISS
                                 )
                                 .stream()
                                 .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                 .orElse(null);
                              // The mob target is set only when the fetched entity is a
                              // LivingEntity; a null result leaves the target unchanged.
                              if (nearest instanceof LivingEntity target) {
                                 mob.m_6710_(target);
                              }
                           }

                           // Same aim point as before, feet plus 1.0 plus a tenth of the
                           // horizontal distance, recomputed from positions at firing time.
                           entity.m_7618_(
                              EntityAnchorArgument.Anchor.EYES,
                              new Vec3(
                                 ((Entity)entity.m_9236_()
                                       .m_6443_(
                                          LivingEntity.class,
                                          new AABB(
                                             entity.m_20185_() - 20.0,
                                             entity.m_20186_() - 20.0,
                                             entity.m_20189_() - 20.0,
                                             entity.m_20185_() + 20.0,
                                             entity.m_20186_() + 20.0,
                                             entity.m_20189_() + 20.0
                                          ),
                                          e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                                .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                .m_6662_()
                                             == HitResult.Type.MISS
                                       )
                                       .stream()
                                       .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                       .orElse(null)).m_20185_(),
                                 ((Entity)entity.m_9236_()
                                       .m_6443_(
                                          LivingEntity.class,
                                          new AABB(
                                             entity.m_20185_() - 20.0,
                                             entity.m_20186_() - 20.0,
                                             entity.m_20189_() - 20.0,
                                             entity.m_20185_() + 20.0,
                                             entity.m_20186_() + 20.0,
                                             entity.m_20189_() + 20.0
                                          ),
                                          e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                                .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                .m_6662_()
                                             == HitResult.Type.MISS
                                       )
                                       .stream()
                                       .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                       .orElse(null)).m_20186_()
                                    + 1.0
                                    + 0.1
                                       * Math.sqrt(
                                          (entity.m_20185_()
                                                - ((Entity)entity.m_9236_()
                                                      .m_6443_(
                                                         LivingEntity.class,
                                                         new AABB(
                                                            entity.m_20185_() - 20.0,
                                                            entity.m_20186_() - 20.0,
                                                            entity.m_20189_() - 20.0,
                                                            entity.m_20185_() + 20.0,
                                                            entity.m_20186_() + 20.0,
                                                            entity.m_20189_() + 20.0
                                                         ),
                                                         e -> e != entity
                                                            && BlacklistSystem.candidate(entity, e)
                                                            && entity.m_9236_()
                                                                  .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                                  .m_6662_()
                                                               == HitResult.Type.MISS
                                                      )
                                                      .stream()
                                                      .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                                      .orElse(null)).m_20185_()
                                             )
                                             * (entity.m_20185_()
                                                - ((Entity)entity.m_9236_()
                                                      .m_6443_(
                                                         LivingEntity.class,
                                                         new AABB(
                                                            entity.m_20185_() - 20.0,
                                                            entity.m_20186_() - 20.0,
                                                            entity.m_20189_() - 20.0,
                                                            entity.m_20185_() + 20.0,
                                                            entity.m_20186_() + 20.0,
                                                            entity.m_20189_() + 20.0
                                                         ),
                                                         e -> e != entity
                                                            && BlacklistSystem.candidate(entity, e)
                                                            && entity.m_9236_()
                                                                  .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                                  .m_6662_()
                                                               == HitResult.Type.MISS
                                                      )
                                                      .stream()
                                                      .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                                      .orElse(null)).m_20185_()
                                             )
                                             + (entity.m_20189_()
                                                   - ((Entity)entity.m_9236_()
                                                         .m_6443_(
                                                            LivingEntity.class,
                                                            new AABB(
                                                               entity.m_20185_() - 20.0,
                                                               entity.m_20186_() - 20.0,
                                                               entity.m_20189_() - 20.0,
                                                               entity.m_20185_() + 20.0,
                                                               entity.m_20186_() + 20.0,
                                                               entity.m_20189_() + 20.0
                                                            ),
                                                            e -> e != entity
                                                               && BlacklistSystem.candidate(entity, e)
                                                               && entity.m_9236_()
                                                                     .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                                     .m_6662_()
                                                                  == HitResult.Type.MISS
                                                         )
                                                         .stream()
                                                         .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                                         .orElse(null)).m_20189_()
                                                )
                                                * (entity.m_20189_()
                                                   - ((Entity)entity.m_9236_()
                                                         .m_6443_(
                                                            LivingEntity.class,
                                                            new AABB(
                                                               entity.m_20185_() - 20.0,
                                                               entity.m_20186_() - 20.0,
                                                               entity.m_20189_() - 20.0,
                                                               entity.m_20185_() + 20.0,
                                                               entity.m_20186_() + 20.0,
                                                               entity.m_20189_() + 20.0
                                                            ),
                                                            e -> e != entity
                                                               && BlacklistSystem.candidate(entity, e)
                                                               && entity.m_9236_()
                                                                     .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                                     .m_6662_()
                                                                  == HitResult.Type.MISS
                                                         )
                                                         .stream()
                                                         .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                                         .orElse(null)).m_20189_()
                                                )
                                          ),
                                 ((Entity)entity.m_9236_()
                                    .m_6443_(
                                       LivingEntity.class,
                                       new AABB(
                                          entity.m_20185_() - 20.0,
                                          entity.m_20186_() - 20.0,
                                          entity.m_20189_() - 20.0,
                                          entity.m_20185_() + 20.0,
                                          entity.m_20186_() + 20.0,
                                          entity.m_20189_() + 20.0
                                       ),
                                       e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                             .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                             .m_6662_()
                                          == HitResult.Type.MISS
                                    )
                                    .stream()
                                    .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                    .orElse(null)).m_20189_()
                              )
                           );
                        } else {
                           // Short-target aim at firing time: feet plus 0.2 plus a tenth of the
                           // horizontal distance.
                           entity.m_7618_(
                              EntityAnchorArgument.Anchor.EYES,
                              new Vec3(
                                 ((Entity)entity.m_9236_()
                                       .m_6443_(
                                          LivingEntity.class,
                                          new AABB(
                                             entity.m_20185_() - 20.0,
                                             entity.m_20186_() - 20.0,
                                             entity.m_20189_() - 20.0,
                                             entity.m_20185_() + 20.0,
                                             entity.m_20186_() + 20.0,
                                             entity.m_20189_() + 20.0
                                          ),
                                          e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                                .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                .m_6662_()
                                             == HitResult.Type.MISS
                                       )
                                       .stream()
                                       .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                       .orElse(null)).m_20185_(),
                                 ((Entity)entity.m_9236_()
                                       .m_6443_(
                                          LivingEntity.class,
                                          new AABB(
                                             entity.m_20185_() - 20.0,
                                             entity.m_20186_() - 20.0,
                                             entity.m_20189_() - 20.0,
                                             entity.m_20185_() + 20.0,
                                             entity.m_20186_() + 20.0,
                                             entity.m_20189_() + 20.0
                                          ),
                                          e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                                .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                .m_6662_()
                                             == HitResult.Type.MISS
                                       )
                                       .stream()
                                       .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                       .orElse(null)).m_20186_()
                                    + 0.2
                                    + 0.1
                                       * Math.sqrt(
                                          (entity.m_20185_()
                                                - ((Entity)entity.m_9236_()
                                                      .m_6443_(
                                                         LivingEntity.class,
                                                         new AABB(
                                                            entity.m_20185_() - 20.0,
                                                            entity.m_20186_() - 20.0,
                                                            entity.m_20189_() - 20.0,
                                                            entity.m_20185_() + 20.0,
                                                            entity.m_20186_() + 20.0,
                                                            entity.m_20189_() + 20.0
                                                         ),
                                                         e -> e != entity
                                                            && BlacklistSystem.candidate(entity, e)
                                                            && entity.m_9236_()
                                                                  .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                                  .m_6662_()
                                                               == HitResult.Type.MISS
                                                      )
                                                      .stream()
                                                      .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                                      .orElse(null)).m_20185_()
                                             )
                                             * (entity.m_20185_()
                                                - ((Entity)entity.m_9236_()
                                                      .m_6443_(
                                                         LivingEntity.class,
                                                         new AABB(
                                                            entity.m_20185_() - 20.0,
                                                            entity.m_20186_() - 20.0,
                                                            entity.m_20189_() - 20.0,
                                                            entity.m_20185_() + 20.0,
                                                            entity.m_20186_() + 20.0,
                                                            entity.m_20189_() + 20.0
                                                         ),
                                                         e -> e != entity
                                                            && BlacklistSystem.candidate(entity, e)
                                                            && entity.m_9236_()
                                                                  .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                                  .m_6662_()
                                                               == HitResult.Type.MISS
                                                      )
                                                      .stream()
                                                      .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                                      .orElse(null)).m_20185_()
                                             )
                                             + (entity.m_20189_()
                                                   - ((Entity)entity.m_9236_()
                                                         .m_6443_(
                                                            LivingEntity.class,
                                                            new AABB(
                                                               entity.m_20185_() - 20.0,
                                                               entity.m_20186_() - 20.0,
                                                               entity.m_20189_() - 20.0,
                                                               entity.m_20185_() + 20.0,
                                                               entity.m_20186_() + 20.0,
                                                               entity.m_20189_() + 20.0
                                                            ),
                                                            e -> e != entity
                                                               && BlacklistSystem.candidate(entity, e)
                                                               && entity.m_9236_()
                                                                     .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                                     .m_6662_()
                                                                  == HitResult.Type.MISS
                                                         )
                                                         .stream()
                                                         .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                                         .orElse(null)).m_20189_()
                                                )
                                                * (entity.m_20189_()
                                                   - ((Entity)entity.m_9236_()
                                                         .m_6443_(
                                                            LivingEntity.class,
                                                            new AABB(
                                                               entity.m_20185_() - 20.0,
                                                               entity.m_20186_() - 20.0,
                                                               entity.m_20189_() - 20.0,
                                                               entity.m_20185_() + 20.0,
                                                               entity.m_20186_() + 20.0,
                                                               entity.m_20189_() + 20.0
                                                            ),
                                                            e -> e != entity
                                                               && BlacklistSystem.candidate(entity, e)
                                                               && entity.m_9236_()
                                                                     .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                                                     .m_6662_()
                                                                  == HitResult.Type.MISS
                                                         )
                                                         .stream()
                                                         .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                                         .orElse(null)).m_20189_()
                                                )
                                          ),
                                 ((Entity)entity.m_9236_()
                                    .m_6443_(
                                       LivingEntity.class,
                                       new AABB(
                                          entity.m_20185_() - 20.0,
                                          entity.m_20186_() - 20.0,
                                          entity.m_20189_() - 20.0,
                                          entity.m_20185_() + 20.0,
                                          entity.m_20186_() + 20.0,
                                          entity.m_20189_() + 20.0
                                       ),
                                       e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
                                             .m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                             .m_6662_()
                                          == HitResult.Type.MISS
                                    )
                                    .stream()
                                    .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                                    .orElse(null)).m_20189_()
                              )
                           );
                        }
                     }

                     // Runs whether or not a candidate was found above. A queued shot therefore
                     // fires along the drone's facing at that moment whenever world is a server
                     // level.
                     if (world instanceof ServerLevel projectileLevel) {
                        // Builds the arrow at the origin and then configures it from the inside
                        // out. Knockback 1 and no piercing are set first, then owner, base damage
                        // 0, silent on, fire off, the particles flag off, and pickup disallowed.
                        Projectile _entityToSpawn = initArrowProjectile(
                           createArrowWeaponItemStack(
                              new TurretarrowEntity(
                                 (EntityType<? extends TurretarrowEntity>)TachasDefenseTurretModEntities.TURRETARROW.get(), 0.0, 0.0, 0.0, projectileLevel
                              ),
                              1,
                              (byte)0
                           ),
                           entity,
                           0.0F,
                           true,
                           false,
                           false,
                           AbstractArrow.Pickup.DISALLOWED
                        );
                        // Places the arrow half a block ahead of the drone along the x and z of
                        // its look vector, and 0.2 above its feet. The vertical part of the look
                        // vector does not affect the start point.
                        _entityToSpawn.m_6034_(
                           entity.m_20185_() + 0.5 * entity.m_20154_().f_82479_, entity.m_20186_() + 0.2, entity.m_20189_() + 0.5 * entity.m_20154_().f_82481_
                        );
                        // ControllerAim.shoot gets the first chance to launch the arrow with speed
                        // 3.0 and spread 1.0. Only when it returns false does the arrow fly along
                        // the drone's look vector.
                        if (!ControllerAim.shoot(_entityToSpawn, 3.0F, 1.0F)) {
                           // Dividing the look vector by 10 does not change the speed, because the
                           // launch call scales the direction to unit length before applying speed
                           // 3.0.
                           _entityToSpawn.m_6686_(
                              entity.m_20154_().f_82479_ / 10.0, entity.m_20154_().f_82480_ / 10.0, entity.m_20154_().f_82481_ / 10.0, 3.0F, 1.0F
                           );
                        }

                        // The arrow joins the level only after its position and velocity are both
                        // set.
                        projectileLevel.m_7967_(_entityToSpawn);
                     }

                     {
                        // Sound for the delayed shot is produced by a server command rather than
                        // by a direct sound call.
                        Entity _entity = entity;
                        // Only runs when the level is not client-side and the entity has a server.
                        // Otherwise the shot is silent, because the arrow itself was made silent.
                        if (!_entity.m_9236_().m_5776_() && _entity.m_20194_() != null) {
                           // Runs the command with the drone as source, at its position and
                           // rotation, with permission level 4. "@a" with "~ ~ ~" addresses every
                           // player, positioned at the drone, with volume 1 and pitch 1.
                           _entity.m_20194_()
                              .m_129892_()
                              .m_230957_(
                                 new CommandSourceStack(
                                    CommandSource.f_80164_,
                                    _entity.m_20182_(),
                                    _entity.m_20155_(),
                                    _entity.m_9236_() instanceof ServerLevel _level ? _level : null,
                                    4,
                                    _entity.m_7755_().getString(),
                                    _entity.m_5446_(),
                                    _entity.m_9236_().m_7654_(),
                                    _entity
                                 ),
                                 "playsound entity.arrow.shoot master @a ~ ~ ~ 1 1"
                              );
                        }
                     }
                  }
               );
               // Resets the drone's animation controller to "empty" 20 ticks after the attack
               // began, the same length as the reload effect.
               TachasDefenseTurretMod.queueServerWork(
                  20,
                  () -> {
                     if (entity instanceof DroneEntity) {
                        ((DroneEntity)entity).setControllerAnimation("procedure", "empty");
                     }
                  }
               );
            }
         }
      }
   }

   /**
    * Applies shooter, damage and flag settings to an arrow in place and returns the same instance,
    * so the call can wrap its constructor. The silent, fire and particles flags only switch
    * features on; false leaves whatever the arrow already has.
    */
   private static AbstractArrow initArrowProjectile(
      AbstractArrow entityToSpawn, Entity shooter, float damage, boolean silent, boolean fire, boolean particles, AbstractArrow.Pickup pickup
   ) {
      // Records the given shooter as the arrow's owner.
      entityToSpawn.m_5602_(shooter);
      // The float damage is widened to the double the arrow stores. The drone passes 0.0F, giving
      // base damage 0.
      entityToSpawn.m_36781_((double)damage);
      if (silent) {
         // Silence is set only when requested; the drone's delayed shot requests it.
         entityToSpawn.m_20225_(true);
      }

      if (fire) {
         // When fire is requested, the arrow is set burning with 100. The drone's shot passes
         // false.
         entityToSpawn.m_20254_(100);
      }

      // The particles flag is turned on only when requested; the drone's shot passes false.
      if (particles) {
         entityToSpawn.m_36762_(true);
      }

      // Pickup is written straight to the field. DISALLOWED keeps players from collecting the
      // arrow.
      entityToSpawn.f_36705_ = pickup;
      return entityToSpawn;
   }

   /**
    * Sets knockback and piercing on the arrow, each only when its value is positive, and returns
    * the same instance for nesting. The drone passes knockback 1 and piercing 0, so only knockback
    * is applied; zero or negative values leave the arrow's own settings untouched.
    */
   private static AbstractArrow createArrowWeaponItemStack(AbstractArrow entityToSpawn, int knockback, byte piercing) {
      if (knockback > 0) {
         entityToSpawn.m_36735_(knockback);
      }

      if (piercing > 0) {
         entityToSpawn.m_36767_(piercing);
      }

      return entityToSpawn;
   }
}
