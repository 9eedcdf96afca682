/*
 * Runs one update of an arrow turret that fires in bursts, keeping its state in persistent data
 * (rapid_shots, rapid_cooldown_ticks, rapid_smoke_ticks and an xx/yy/zz aim point) and in the
 * RELORDING effect. A call first runs the post-burst cooldown, then checks the block under the
 * turret. A nearby controller marked with CONTROLLING puts it in manual mode, where it faces the
 * stored point and fires only under ATTACK_COMMAND. Otherwise it turns to the nearest visible
 * candidate within 20 blocks and fires by itself. Each shot is queued work that builds the arrow
 * through the two private helpers and counts toward a 15-shot burst.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.Comparator;
import java.util.Locale;
import java.util.function.Supplier;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.entity.RapidarrowturretEntity;
import net.mcreator.tachasdefenseturret.entity.TurretarrowEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModBlocks;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMobEffects;
import net.mcreator.tachasdefenseturret.network.BlacklistSystem;
import net.mcreator.tachasdefenseturret.network.ControllerAim;
import net.mcreator.tachasdefenseturret.network.TurretAimSync;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Has no fields: each turret's counters live in its own persistent data and effects, so the one
 * static execute serves every turret.
 */
public class ShootarrowProcedure {
	/**
	 * x, y and z are the center for the base-block check, the smoke, the controller search and the
	 * particle ring, while aiming, arrow spawning and the automatic target search read the
	 * entity's own position through m_20185_, m_20186_ and m_20189_; the two agree only when the
	 * caller passes the entity's position.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// A null entity ends the call with no effect; the queued lambdas further down rely on the
		// non-null entity captured after this point.
		if (entity == null)
			return;
		// Everything below runs only while m_6084_() is true for the turret, so otherwise the
		// cooldown does not count down and no removal, aiming or firing happens.
		if (entity.m_6084_()) {
			// Count down the cooldown after a burst and emit smoke every 4 ticks while it lasts
			if (!world.m_5776_() && entity.getPersistentData().m_128459_("rapid_cooldown_ticks") > 0) {
				// The counter falls by one per call until it reaches 0; since both fire gates need
				// it at 0 or less, a value of 100 blocks shooting for 100 calls.
				entity.getPersistentData().m_128347_("rapid_cooldown_ticks", (entity.getPersistentData().m_128459_("rapid_cooldown_ticks") - 1));
				entity.getPersistentData().m_128347_("rapid_smoke_ticks", (entity.getPersistentData().m_128459_("rapid_smoke_ticks") + 1));
				// rapid_smoke_ticks counts calls modulo 4: it is reset to 0 each time it reaches
				// 4, so a full 100-step cooldown yields 25 smoke bursts, the first on the 4th
				// step.
				if (entity.getPersistentData().m_128459_("rapid_smoke_ticks") >= 4) {
					entity.getPersistentData().m_128347_("rapid_smoke_ticks", 0);
					if (world instanceof ServerLevel _level) {
						// Smoke is sent 0.65 above the passed y and only when the world is a
						// ServerLevel, so any other LevelAccessor gets the countdown without
						// smoke.
						_level.m_8767_(ParticleTypes.f_123755_, x, y + 0.65, z,
								2, 0.15, 0.1, 0.15, 0.02);
					}
				}
			}
			// The block under the passed point is compared with DODAI by identity. Removal does
			// not end this call, so the rest of the body still runs for a turret that was just
			// removed.
			if (!(world.m_8055_(BlockPos.m_274561_(x, y - 1, z)).m_60734_() == TachasDefenseTurretModBlocks.DODAI.get())) {
				// Remove the turret when it no longer stands on its base block
				if (!entity.m_9236_().m_5776_())
					entity.m_146870_();
			}
			// Controller: the nearest living entity within 6 blocks whose name equals the turret's team name without "_s_turret"
			if (((Supplier<Boolean>) () -> {
				// Controller test: returns true when at least one entity in the search matches;
				// the three later suppliers repeat this search verbatim and keep only the nearest
				// match.
				Entity _tdtWorldRef1 = entity;
				if (_tdtWorldRef1 == null)
					return false;
				double _tdtX1 = x;
				double _tdtY1 = y;
				double _tdtZ1 = z;
				// Math.max keeps the radius at 6, and squaring gives 36, so candidates are
				// compared by squared distance without a square root: one at offset (3, 4, 0) from
				// the center scores 25 and passes, one at (4, 4, 3) scores 41 and fails.
				double _tdtRadius1 = Math.max(0.0, 6.0);
				double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;
				// Looks up the turret's team using the profile name for players and m_20149_()
				// otherwise, takes that team's m_5758_() string and strips every "_s_turret"; a
				// team named "red_s_turret" yields "red". A turret that is not a LivingEntity, or
				// has a null team, yields "", so only an entity whose m_5446_ string is empty
				// could then match.
				String _tdtDisplayName = (entity instanceof LivingEntity _teamEnt && _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
						? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
						: "").replace("_s_turret", "");
				// The cube spans 12 blocks per side around the center; its corners lie about 10.4
				// blocks away, which is why the squared-distance filter below trims it down to a
				// 6-block sphere.
				AABB _tdtBox = new AABB(_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1, _tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1);
				// Candidates must be non-null, pass m_6084_(), lie within the sphere and have a
				// m_5446_ string exactly equal to the stripped team name; the result is only
				// whether any such entity exists.
				return !_tdtWorldRef1.m_9236_().m_6443_(Entity.class, _tdtBox, _tdtCandidate -> _tdtCandidate != null && _tdtCandidate.m_6084_() && _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr && _tdtCandidate.m_5446_().getString().equals(_tdtDisplayName)).isEmpty();
			}).get() && ((Supplier<Entity>) () -> {
				// Same search as above, but the stream keeps the candidate with the smallest
				// squared distance to the center; the outer check then needs that one to be a
				// LivingEntity passing m_21023_ for CONTROLLING.
				Entity _tdtWorldRef1 = entity;
				if (_tdtWorldRef1 == null)
					return null;
				double _tdtX1 = x;
				double _tdtY1 = y;
				double _tdtZ1 = z;
				double _tdtRadius1 = Math.max(0.0, 6.0);
				double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;
				String _tdtDisplayName = (entity instanceof LivingEntity _teamEnt && _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
						? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
						: "").replace("_s_turret", "");
				AABB _tdtBox = new AABB(_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1, _tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1);
				// Returns null for an empty list; null fails the instanceof test, so manual mode
				// is skipped and the automatic branch is tried.
				return _tdtWorldRef1.m_9236_().m_6443_(Entity.class, _tdtBox, _tdtCandidate -> _tdtCandidate != null && _tdtCandidate.m_6084_() && _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr && _tdtCandidate.m_5446_().getString().equals(_tdtDisplayName))
						.stream().min(Comparator.comparingDouble(_tdtCandidate -> _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1))).orElse(null);
			}).get() instanceof LivingEntity _livEnt17 && _livEnt17.m_21023_(TachasDefenseTurretModMobEffects.CONTROLLING.get())) {
				// A third run of the search picks the nearest controller again to choose the ring:
				// the Attacking particle when it passes m_21023_ for ATTACK_COMMAND, the Radar
				// particle otherwise.
				if (((Supplier<Entity>) () -> {
					Entity _tdtWorldRef1 = entity;
					if (_tdtWorldRef1 == null)
						return null;
					double _tdtX1 = x;
					double _tdtY1 = y;
					double _tdtZ1 = z;
					double _tdtRadius1 = Math.max(0.0, 6.0);
					double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;
					String _tdtDisplayName = (entity instanceof LivingEntity _teamEnt && _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
							? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
							: "").replace("_s_turret", "");
					AABB _tdtBox = new AABB(_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1, _tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1);
					return _tdtWorldRef1.m_9236_().m_6443_(Entity.class, _tdtBox, _tdtCandidate -> _tdtCandidate != null && _tdtCandidate.m_6084_() && _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr && _tdtCandidate.m_5446_().getString().equals(_tdtDisplayName))
							.stream().min(Comparator.comparingDouble(_tdtCandidate -> _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1))).orElse(null);
				}).get() instanceof LivingEntity _livEnt20 && _livEnt20.m_21023_(TachasDefenseTurretModMobEffects.ATTACK_COMMAND.get())) {
					{
						Entity _tdtWorldRef = entity;
						double _tdtX = x;
						double _tdtY = y;
						double _tdtZ = z;
						// Both clamps resolve to constants: the radius is min(64, 1) = 1, then
						// max(0.05, 1) = 1, and the count is round(32) = 32, which stays 32 inside
						// the 8 to 256 range.
						double _tdtRadius = Math.max(0.05, Math.min(64.0, 1.0));
						int _tdtCount = Math.max(8, Math.min(256, Math.round(32.0F)));
						// The ring is drawn only when the turret's own level is a ServerLevel;
						// other levels skip it silently.
						if (_tdtWorldRef != null && _tdtWorldRef.m_9236_() instanceof ServerLevel _tdtLevel) {
							String _tdtSelected = "CUSTOM:Attacking";
							String _tdtNamespace;
							String _tdtPath;
							// "CUSTOM:" ids belong to this mod, CamelCase turned into snake_case
							if (_tdtSelected.startsWith("CUSTOM:")) {
								_tdtNamespace = "tachas_defense_turret";
								// For "Attacking" the path is the text after "CUSTOM:", with an
								// underscore inserted wherever a lowercase letter or digit meets
								// an uppercase one, spaces turned into underscores, then
								// lowercased: no such pair exists, so the id is
								// tachas_defense_turret:attacking, while a value like "BigRing"
								// would give big_ring.
								_tdtPath = _tdtSelected.substring("CUSTOM:".length()).replaceAll("([a-z0-9])([A-Z])", "$1_$2").replace(' ', '_').toLowerCase(Locale.ROOT);
							} else if (_tdtSelected.contains(":")) {
								// Ids with a colon but no CUSTOM: prefix split at the first colon
								// into namespace and path, and bare names fall into the minecraft
								// namespace; both are lowercased with Locale.ROOT so the result
								// does not depend on the default locale.
								String[] _tdtParts = _tdtSelected.split(":", 2);
								_tdtNamespace = _tdtParts[0].toLowerCase(Locale.ROOT);
								_tdtPath = _tdtParts[1].toLowerCase(Locale.ROOT);
							} else {
								_tdtNamespace = "minecraft";
								_tdtPath = _tdtSelected.toLowerCase(Locale.ROOT);
							}
							ResourceLocation _tdtParticleId = new ResourceLocation(_tdtNamespace, _tdtPath);
							// The registry result is drawn only if it is a SimpleParticleType; any
							// other particle type, or no usable entry, leaves the ring out without
							// error.
							ParticleType<?> _tdtType = ForgeRegistries.PARTICLE_TYPES.getValue(_tdtParticleId);
							if (_tdtType instanceof SimpleParticleType _tdtParticle) {
								// Ring of particles around the turret
								for (int _tdtI = 0; _tdtI < _tdtCount; _tdtI++) {
									// Points are spaced 2π/32 radians apart around the vertical
									// axis: step 8 gives angle π/2, so cos 0 and sin 1 place that
									// particle at (x, y, z + 1).
									double _tdtAngle = 6.283185307179586 * _tdtI / _tdtCount;
									double _tdtPX = _tdtX + Math.cos(_tdtAngle) * _tdtRadius;
									double _tdtPZ = _tdtZ + Math.sin(_tdtAngle) * _tdtRadius;
									// Every point is sent at the passed y, so the ring lies flat
									// in one horizontal plane; each send passes a count of 0, zero
									// offsets and 1.0 as its final argument.
									_tdtLevel.m_8767_(_tdtParticle, _tdtPX, _tdtY, _tdtPZ, 0, 0.0, 0.0, 0.0, 1.0);
								}
							}
						}
					}
				} else {
					{
						Entity _tdtWorldRef = entity;
						double _tdtX = x;
						double _tdtY = y;
						double _tdtZ = z;
						double _tdtRadius = Math.max(0.05, Math.min(64.0, 1.0));
						int _tdtCount = Math.max(8, Math.min(256, Math.round(32.0F)));
						if (_tdtWorldRef != null && _tdtWorldRef.m_9236_() instanceof ServerLevel _tdtLevel) {
							// By the same parsing this id becomes tachas_defense_turret:radar, the
							// ring shown while the controller lacks ATTACK_COMMAND.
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
							ResourceLocation _tdtParticleId = new ResourceLocation(_tdtNamespace, _tdtPath);
							ParticleType<?> _tdtType = ForgeRegistries.PARTICLE_TYPES.getValue(_tdtParticleId);
							if (_tdtType instanceof SimpleParticleType _tdtParticle) {
								// Same 32-point ring of radius 1 as in the attack case, only with
								// the radar particle.
								for (int _tdtI = 0; _tdtI < _tdtCount; _tdtI++) {
									double _tdtAngle = 6.283185307179586 * _tdtI / _tdtCount;
									double _tdtPX = _tdtX + Math.cos(_tdtAngle) * _tdtRadius;
									double _tdtPZ = _tdtZ + Math.sin(_tdtAngle) * _tdtRadius;
									_tdtLevel.m_8767_(_tdtParticle, _tdtPX, _tdtY, _tdtPZ, 0, 0.0, 0.0, 0.0, 1.0);
								}
							}
						}
					}
				}
				// Aim at the stored xx/yy/zz point, raised a little with horizontal distance
				if (!entity.m_9236_().m_5776_()) {
					// The aim point is (xx, yy + 0.1 × horizontal distance, zz), with the distance
					// measured from the turret's current x and z: a turret at x 0, z 0 with xx 30
					// and zz 40 is 50 blocks away, so it faces yy + 5. The xx, yy and zz keys are
					// only read in this file.
					TurretAimSync.face(entity, new Vec3(entity.getPersistentData().m_128459_("xx"), entity.getPersistentData().m_128459_("yy") + (0.1 * Math.sqrt((entity.m_20185_() - entity.getPersistentData().m_128459_("xx")) * (entity.m_20185_() - entity.getPersistentData().m_128459_("xx")) + (entity.m_20189_() - entity.getPersistentData().m_128459_("zz")) * (entity.m_20189_() - entity.getPersistentData().m_128459_("zz")))), entity.getPersistentData().m_128459_("zz")));
				}
				// Fire only while the controller gives the attack command
				if (!world.m_5776_() && entity.getPersistentData().m_128459_("rapid_cooldown_ticks") <= 0 && !(entity instanceof LivingEntity _livEnt37 && _livEnt37.m_21023_(TachasDefenseTurretModMobEffects.RELORDING.get()))) {
					// A fourth run of the controller search rechecks ATTACK_COMMAND; a controller
					// with CONTROLLING but without it keeps the turret facing the stored point
					// without shooting.
					if (((Supplier<Entity>) () -> {
						Entity _tdtWorldRef1 = entity;
						if (_tdtWorldRef1 == null)
							return null;
						double _tdtX1 = x;
						double _tdtY1 = y;
						double _tdtZ1 = z;
						double _tdtRadius1 = Math.max(0.0, 6.0);
						double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;
						String _tdtDisplayName = (entity instanceof LivingEntity _teamEnt && _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
								? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
								: "").replace("_s_turret", "");
						AABB _tdtBox = new AABB(_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1, _tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1);
						// Unlike the particle choice, this lookup happens inside the fire gate, so
						// it runs only on calls where a shot is possible.
						return _tdtWorldRef1.m_9236_().m_6443_(Entity.class, _tdtBox, _tdtCandidate -> _tdtCandidate != null && _tdtCandidate.m_6084_() && _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr && _tdtCandidate.m_5446_().getString().equals(_tdtDisplayName))
								.stream().min(Comparator.comparingDouble(_tdtCandidate -> _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1))).orElse(null);
					}).get() instanceof LivingEntity _livEnt40 && _livEnt40.m_21023_(TachasDefenseTurretModMobEffects.ATTACK_COMMAND.get())) {
						// Play the attack animation on the procedure controller
						if (entity instanceof RapidarrowturretEntity) {
							((RapidarrowturretEntity) entity).setControllerAnimation("procedure", "animation.rapidarrowturret.attack");
						}
						{
							// The MobEffectInstance lasts 7 ticks at amplifier 1 with the ambient
							// and visible flags false; since the fire gate checks RELORDING,
							// applying it here is what spaces consecutive shots apart.
							if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
								_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.RELORDING.get(), 7, 1, false, false));
						}
						// Delay 0 hands the shot to TachasDefenseTurretMod.queueServerWork; the
						// lambda captures entity and world, so it acts on whatever state they hold
						// when the queued work runs.
						TachasDefenseTurretMod.queueServerWork(0, () -> {
							if (!entity.m_9236_().m_5776_()) {
								// The re-aim runs before the arrow is built, so the spawn offset
								// and the fallback direction below read m_20154_() after this face
								// call.
								TurretAimSync.face(entity, new Vec3(entity.getPersistentData().m_128459_("xx"), entity.getPersistentData().m_128459_("yy") + (0.1 * Math.sqrt((entity.m_20185_() - entity.getPersistentData().m_128459_("xx")) * (entity.m_20185_() - entity.getPersistentData().m_128459_("xx")) + (entity.m_20189_() - entity.getPersistentData().m_128459_("zz")) * (entity.m_20189_() - entity.getPersistentData().m_128459_("zz")))), entity.getPersistentData().m_128459_("zz")));
							}
							// Silent turret arrow with knockback 1, no damage set, not pickable
							if (world instanceof ServerLevel projectileLevel) {
								// The arrow is constructed at 0, 0, 0 in the projectile level and
								// given knockback 1 (piercing 0 is skipped), then shooter, damage
								// 0.0F, the silent flag and DISALLOWED pickup; the fire and
								// particle options are false.
								Projectile _entityToSpawn = initArrowProjectile(createArrowWeaponItemStack(new TurretarrowEntity((EntityType) TachasDefenseTurretModEntities.TURRETARROW.get(), 0, 0, 0, projectileLevel), 1, (byte) 0), entity, 0.0F, true, false, false, AbstractArrow.Pickup.DISALLOWED);
								// Spawn point is half a block along the look vector's x and z and
								// 0.2 above m_20186_(); with a look of (0.6, 0, 0.8) from x 10, z
								// 10 the arrow starts at x 10.3, z 10.4.
								_entityToSpawn.m_6034_(entity.m_20185_() + (entity.m_20154_().f_82479_ * 0.5D), entity.m_20186_() + 0.2, entity.m_20189_() + (entity.m_20154_().f_82481_ * 0.5D));
								// ControllerAim.shoot gets the first try with 3 and 1.0f; only
								// when it returns false does m_6686_ take the look components
								// divided by 10 with the same 3 and 1.0f.
								if (!ControllerAim.shoot(_entityToSpawn, 3, 1.0f)) {
									_entityToSpawn.m_6686_((entity.m_20154_().f_82479_ / 10), (entity.m_20154_().f_82480_ / 10), (entity.m_20154_().f_82481_ / 10), 3, 1.0f);
								}
								// Adds the arrow to the ServerLevel; in any other world no arrow
								// is made, yet the shot is still counted below.
								projectileLevel.m_7967_(_entityToSpawn);
							}
							// After 15 shots start a 100 tick cooldown
							entity.getPersistentData().m_128347_("rapid_shots", (entity.getPersistentData().m_128459_("rapid_shots") + 1));
							// rapid_shots counts executed shots: when the 15th raises it from 14
							// to 15, it resets to 0, the cooldown becomes 100 and the smoke
							// counter restarts, so each burst ends with a fire-extinguish sound at
							// volume 0.7.
							if (entity.getPersistentData().m_128459_("rapid_shots") >= 15) {
								entity.getPersistentData().m_128347_("rapid_shots", 0);
								entity.getPersistentData().m_128347_("rapid_cooldown_ticks", 100);
								entity.getPersistentData().m_128347_("rapid_smoke_ticks", 0);
								if (world instanceof Level _level1) {
									if (!_level1.m_5776_()) {
										// m_5594_ with a null first argument is used when m_5776_
										// is false and m_7785_ otherwise, both at the turret's
										// position with SoundSource.BLOCKS, volume 0.7 and pitch
										// 1.
										_level1.m_5594_(null, BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.fire.extinguish")), SoundSource.BLOCKS, 0.7f, 1);
									} else {
										_level1.m_7785_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.fire.extinguish")), SoundSource.BLOCKS, 0.7f, 1, false);
									}
								}
							}
							{
								Entity _ent = entity;
								// Runs only when m_5776_ is false and m_20194_() is non-null; the
								// command source is built at the turret's position and rotation
								// with permission level 4 and the turret's names, so the ~ ~ ~ in
								// the command resolve to the turret.
								if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null) {
									// The playsound targets @a on the master category with volume
									// 1 and pitch 1, so every player hears the shot relative to
									// the turret's position.
									_ent.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(), _ent.m_9236_() instanceof ServerLevel ? (ServerLevel) _ent.m_9236_() : null, 4,
											_ent.m_7755_().getString(), _ent.m_5446_(), _ent.m_9236_().m_7654_(), _ent),
											"playsound entity.arrow.shoot master @a ~ ~ ~ 1 1");
								}
							}
						});
						// Six ticks after the shot the procedure controller returns to "empty",
						// one tick before the 7-tick RELORDING effect placed by the same shot runs
						// out.
						TachasDefenseTurretMod.queueServerWork(6, () -> {
							// Clear the procedure animation after 6 ticks
							if (entity instanceof RapidarrowturretEntity) {
								((RapidarrowturretEntity) entity).setControllerAnimation("procedure", "empty");
							}
						});
					}
				}
			} else if ((entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
					.stream().findAny().isPresent())) {
				// Automatic mode: aim at the nearest visible candidate within 20 blocks, higher for tall targets
				if ((entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
						.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20206_() > 1) {
					// Candidates are LivingEntity instances in a 40-block cube around the turret,
					// other than the turret itself, accepted by BlacklistSystem.candidate and
					// reached by a block-collider ray from the turret's m_20299_(1f) point to
					// theirs that returns MISS; fluids do not block it. With no distance filter,
					// the cube corners reach about 34.6 blocks. A Mob turret also passes the
					// nearest one, ranked by m_20280_, to m_6710_.
					if (entity instanceof Mob _entity && (entity.m_9236_().m_6443_(LivingEntity.class,
							new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20,
									entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
							e -> e != entity && BlacklistSystem.candidate(entity, e)
									&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
							.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null) instanceof LivingEntity _ent))
						_entity.m_6710_(_ent);
					// Targets whose m_20206_() is above 1 are aimed at their m_20186_() + 1 plus
					// 0.1 per block of horizontal distance; a target 20 blocks away horizontally
					// gives m_20186_() + 3. Each coordinate re-runs the full candidate query and
					// takes its nearest result.
					entity.m_7618_(EntityAnchorArgument.Anchor.EYES,
							new Vec3((entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f),
									ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
									.orElse(null)).m_20185_(),
									(entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f),
											ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
											.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
											.orElse(null)).m_20186_() + 1 + (0.1
											* Math.sqrt(((entity.m_20185_()
													- (entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(
															new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
															.m_6662_() == HitResult.Type.MISS)
															.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
															.orElse(null)).m_20185_())
													* (entity.m_20185_() - (entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(
															new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
															.m_6662_() == HitResult.Type.MISS)
															.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
															.orElse(null)).m_20185_())
													+ (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(
															new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
															.m_6662_() == HitResult.Type.MISS)
															.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
															.orElse(null)).m_20189_())
													* (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(
															new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
															.m_6662_() == HitResult.Type.MISS)
															.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
															.orElse(null)).m_20189_())))),
							(entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
									.orElse(null)).m_20189_()));
				} else {
					// Targets with m_20206_() of 1 or less get only 0.2 above their m_20186_()
					// before the distance term, so at 20 blocks the point is m_20186_() + 2.2.
					entity.m_7618_(EntityAnchorArgument.Anchor.EYES,
							new Vec3((entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f),
									ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
									.orElse(null)).m_20185_(),
									(entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f),
											ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
											.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
											.orElse(null)).m_20186_() + 0.2 + (0.1
											* Math.sqrt(((entity.m_20185_()
													- (entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(
															new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
															.m_6662_() == HitResult.Type.MISS)
															.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
															.orElse(null)).m_20185_())
													* (entity.m_20185_() - (entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(
															new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
															.m_6662_() == HitResult.Type.MISS)
															.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
															.orElse(null)).m_20185_())
													+ (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(
															new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
															.m_6662_() == HitResult.Type.MISS)
															.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
															.orElse(null)).m_20189_())
													* (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(
															new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
															.m_6662_() == HitResult.Type.MISS)
															.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
															.orElse(null)).m_20189_())))),
							(entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
									.orElse(null)).m_20189_()));
				}
				// Automatic firing uses the same three gates as manual mode but needs no
				// ATTACK_COMMAND: any call with a visible candidate, a cooldown at 0 or below and
				// no RELORDING starts a shot.
				if (!world.m_5776_() && entity.getPersistentData().m_128459_("rapid_cooldown_ticks") <= 0 && !(entity instanceof LivingEntity _livEnt124 && _livEnt124.m_21023_(TachasDefenseTurretModMobEffects.RELORDING.get()))) {
					// Play the attack animation on the procedure controller
					if (entity instanceof RapidarrowturretEntity) {
						((RapidarrowturretEntity) entity).setControllerAnimation("procedure", "animation.rapidarrowturret.attack");
					}
					{
						// RELORDING is applied right away, before the queued work runs, so a
						// further call inside the same 7 ticks cannot queue another shot.
						if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
							_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.RELORDING.get(), 7, 1, false, false));
					}
					// The queued shot re-runs the whole target search instead of reusing this
					// call's result, so it aims at whichever candidate is nearest and visible when
					// the work actually runs.
					TachasDefenseTurretMod.queueServerWork(0, () -> {
						// Re-aim at the nearest target if one is still visible
						if ((entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
								.stream().findAny().isPresent())) {
							// Same height split as the first aim: a target taller than 1 is aimed
							// 1 block up, otherwise 0.2, each plus 0.1 times the horizontal
							// distance.
							if ((entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
									.orElse(null)).m_20206_() > 1) {
								// A Mob turret hands the nearest candidate to m_6710_ again at
								// shot time.
								if (entity instanceof Mob _entity && (entity.m_9236_().m_6443_(LivingEntity.class,
										new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20,
												entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_()
												.m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f),
														ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
												.m_6662_() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
										.orElse(null) instanceof LivingEntity _ent))
									_entity.m_6710_(_ent);
								// x and z come straight from the target's m_20185_() and
								// m_20189_(), so only the height of the aim point is adjusted.
								entity.m_7618_(EntityAnchorArgument.Anchor.EYES,
										new Vec3((entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f),
												ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
												.orElse(null)).m_20185_(),
												(entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f),
														ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
														.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
														.orElse(null)).m_20186_() + 1 + (0.1
														* Math.sqrt(((entity.m_20185_()
																- (entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(
																		new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.m_6662_() == HitResult.Type.MISS)
																		.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
																		.orElse(null)).m_20185_())
																* (entity.m_20185_() - (entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(
																		new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.m_6662_() == HitResult.Type.MISS)
																		.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
																		.orElse(null)).m_20185_())
																+ (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(
																		new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.m_6662_() == HitResult.Type.MISS)
																		.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
																		.orElse(null)).m_20189_())
																* (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(
																		new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.m_6662_() == HitResult.Type.MISS)
																		.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
																		.orElse(null)).m_20189_())))),
										(entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
												.orElse(null)).m_20189_()));
							} else {
								// Short-target variant of the aim above, with the 0.2 offset
								// instead of 1.
								entity.m_7618_(EntityAnchorArgument.Anchor.EYES,
										new Vec3((entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f),
												ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
												.orElse(null)).m_20185_(),
												(entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f),
														ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
														.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
														.orElse(null)).m_20186_() + 0.2 + (0.1
														* Math.sqrt(((entity.m_20185_()
																- (entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(
																		new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.m_6662_() == HitResult.Type.MISS)
																		.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
																		.orElse(null)).m_20185_())
																* (entity.m_20185_() - (entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(
																		new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.m_6662_() == HitResult.Type.MISS)
																		.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
																		.orElse(null)).m_20185_())
																+ (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(
																		new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.m_6662_() == HitResult.Type.MISS)
																		.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
																		.orElse(null)).m_20189_())
																* (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(
																		new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.m_6662_() == HitResult.Type.MISS)
																		.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
																		.orElse(null)).m_20189_())))),
										(entity.m_9236_().m_6443_(LivingEntity.class, (new AABB(entity.m_20185_() - (20), entity.m_20186_() - (20), entity.m_20189_() - (20), entity.m_20185_() + (20), entity.m_20186_() + (20), entity.m_20189_() + (20))), e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
												.orElse(null)).m_20189_()));
							}
						}
						// The arrow is spawned even when the re-check found no candidate, in which
						// case it flies along whatever facing the turret kept from the earlier
						// aim.
						if (world instanceof ServerLevel projectileLevel) {
							Projectile _entityToSpawn = initArrowProjectile(createArrowWeaponItemStack(new TurretarrowEntity((EntityType) TachasDefenseTurretModEntities.TURRETARROW.get(), 0, 0, 0, projectileLevel), 1, (byte) 0), entity, 0.0F, true, false, false, AbstractArrow.Pickup.DISALLOWED);
							// Offset and height match the manual shot: half a block along the
							// look's x and z, 0.2 above m_20186_().
							_entityToSpawn.m_6034_(entity.m_20185_() + (entity.m_20154_().f_82479_ * 0.5D), entity.m_20186_() + 0.2, entity.m_20189_() + (entity.m_20154_().f_82481_ * 0.5D));
							// Fallback launch when ControllerAim.shoot returns false, with the
							// same arguments as in manual mode.
							if (!ControllerAim.shoot(_entityToSpawn, 3, 1.0f)) {
								_entityToSpawn.m_6686_((entity.m_20154_().f_82479_ / 10), (entity.m_20154_().f_82480_ / 10), (entity.m_20154_().f_82481_ / 10), 3, 1.0f);
							}
							projectileLevel.m_7967_(_entityToSpawn);
						}
						// Automatic shots share the rapid_shots counter with manual ones, so a
						// burst of 15 can mix both modes before the 100-step cooldown starts.
						entity.getPersistentData().m_128347_("rapid_shots", (entity.getPersistentData().m_128459_("rapid_shots") + 1));
						if (entity.getPersistentData().m_128459_("rapid_shots") >= 15) {
							entity.getPersistentData().m_128347_("rapid_shots", 0);
							entity.getPersistentData().m_128347_("rapid_cooldown_ticks", 100);
							entity.getPersistentData().m_128347_("rapid_smoke_ticks", 0);
							if (world instanceof Level _level1) {
								// The sound call is chosen by m_5776_ just as in the manual
								// branch.
								if (!_level1.m_5776_()) {
									_level1.m_5594_(null, BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.fire.extinguish")), SoundSource.BLOCKS, 0.7f, 1);
								} else {
									_level1.m_7785_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.fire.extinguish")), SoundSource.BLOCKS, 0.7f, 1, false);
								}
							}
						}
						{
							Entity _ent = entity;
							// Plays the shot sound to @a through a permission-level-4 command
							// sourced at the turret.
							if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null) {
								_ent.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(), _ent.m_9236_() instanceof ServerLevel ? (ServerLevel) _ent.m_9236_() : null, 4,
										_ent.m_7755_().getString(), _ent.m_5446_(), _ent.m_9236_().m_7654_(), _ent),
										"playsound entity.arrow.shoot master @a ~ ~ ~ 1 1");
							}
						}
					});
					// Clears the attack animation 6 ticks later, the same as in manual mode.
					TachasDefenseTurretMod.queueServerWork(6, () -> {
						// Clear the procedure animation after 6 ticks
						if (entity instanceof RapidarrowturretEntity) {
							((RapidarrowturretEntity) entity).setControllerAnimation("procedure", "empty");
						}
					});
				}
			}
		}
	}

	/**
	 * Configures an arrow in place and returns the same instance: shooter through m_5602_ and
	 * damage through m_36781_, then the optional flags, where silent calls m_20225_(true), fire
	 * m_20254_(100) and particles m_36762_(true). Both call sites pass damage 0.0F, silent true,
	 * no fire, no particles and DISALLOWED pickup.
	 */
	private static AbstractArrow initArrowProjectile(AbstractArrow entityToSpawn, Entity shooter, float damage, boolean silent, boolean fire, boolean particles, AbstractArrow.Pickup pickup) {
		entityToSpawn.m_5602_(shooter);
		entityToSpawn.m_36781_(damage);
		if (silent)
			entityToSpawn.m_20225_(true);
		if (fire)
			entityToSpawn.m_20254_(100);
		if (particles)
			entityToSpawn.m_36762_(true);
		// The pickup mode is written straight to the f_36705_ field, last, after all the flags.
		entityToSpawn.f_36705_ = pickup;
		return entityToSpawn;
	}

	/**
	 * It makes no item stack: it applies knockback and piercing to the given arrow and returns it,
	 * so it nests directly inside initArrowProjectile, as both call sites do.
	 */
	private static AbstractArrow createArrowWeaponItemStack(AbstractArrow entityToSpawn, int knockback, byte piercing) {
		// Zero or negative values leave the arrow as it is; both callers pass knockback 1, so
		// m_36735_(1) runs, and piercing 0, so m_36767_ is skipped.
		if (knockback > 0)
			entityToSpawn.m_36735_(knockback);
		if (piercing > 0)
			entityToSpawn.m_36767_(piercing);
		return entityToSpawn;
	}
}
