/*
 * Runs one rocket turret entity per call. The turret needs its base block directly below it, then
 * works in either a controlled mode or an automatic mode. Controlled mode looks for an owner by
 * matching nearby display names to the turret's team name. While that owner has CONTROLLING, the
 * turret draws a particle ring, faces a point stored under "xx", "yy" and "zz" in its persistent
 * data, and fires if the owner also has ATTACK_COMMAND. Automatic mode targets the nearest visible
 * LivingEntity within 20 blocks that BlacklistSystem.candidate accepts. In both modes a shot
 * applies RELORDING for 120 ticks and queues four rockets at delays 0, 5, 9 and 13.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.Comparator;
import java.util.Locale;
import java.util.function.Supplier;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.entity.RocketEntity;
import net.mcreator.tachasdefenseturret.entity.RocketturretEntity;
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
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds only static code: execute is the entry point, and the two private helpers at the end
 * prepare each RocketEntity before it is aimed and added to the level.
 */
public class Rocketturret_aiProcedure {
	/**
	 * The parameters x, y and z set the base-block check, the centre of the owner search and the
	 * centre of the particle ring. Targeting, aiming and rocket placement read the turret's own
	 * position from the entity instead. Rockets go into world, but only when world is a
	 * ServerLevel.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// Every later step dereferences entity, so a null turret returns here with no effect.
		if (entity == null)
			return;
		// Everything below runs only when m_6084_ on the turret returns true; otherwise the call
		// does nothing.
		if (entity.m_6084_()) {
			// The block one below the given point must be ROCKETTURRETBASE. For example, y = 64.0
			// checks block y 63. If it is not, and the turret level's m_5776_ is false, m_146870_
			// is called on the turret. There is no return after it, so the rest of this call still
			// runs.
			if (world.m_8055_(BlockPos.m_274561_(x, y - 1, z)).m_60734_() != TachasDefenseTurretModBlocks.ROCKETTURRETBASE.get() && !entity.m_9236_().m_5776_())
				entity.m_146870_();
			// the owner is the entity within 6 blocks whose name equals the turret's team name without the "_s_turret" suffix
			if (((Supplier<Boolean>) () -> {
				// First of four identical owner searches. It returns true only when at least one
				// entity matches, and false for a null turret reference.
				Entity _tdtWorldRef1 = entity;
				if (_tdtWorldRef1 == null)
					return false;
				double _tdtX1 = x;
				double _tdtY1 = y;
				double _tdtZ1 = z;
				// Math.max(0.0, 6.0) is 6, so the squared limit is 36. The 12-block cube built
				// below is only a coarse prefilter. The squared-distance test then makes the
				// search a sphere. For example, a candidate offset by (5, 0, 4) gives 25 + 16 = 41
				// > 36, so it is rejected even though it lies inside the cube.
				double _tdtRadius1 = Math.max(0.0, 6.0);
				double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;
				// The scoreboard lookup key is the profile name for a Player and the m_20149_
				// string for any other living turret. The name returned by m_5758_ of that team is
				// then stripped of every "_s_turret" occurrence, not only a trailing one. For
				// example, team "Builder7_s_turret" gives "Builder7". With no team, or a turret
				// that is not a LivingEntity, the literal empty string is used.
				String _tdtDisplayName = (entity instanceof LivingEntity _teamEnt && _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
						? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
						: "").replace("_s_turret", "");
				// The box is centred on the passed x, y and z, not on the turret's current
				// position.
				AABB _tdtBox = new AABB(_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1, _tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1);
				// A candidate must be non-null, pass m_6084_, lie within the 6-block sphere, and
				// have an m_5446_ string exactly equal to the stripped team name (case-sensitive).
				// Nothing in this predicate excludes the turret itself from the candidates.
				return !_tdtWorldRef1.m_9236_().m_6443_(Entity.class, _tdtBox, _tdtCandidate -> _tdtCandidate != null && _tdtCandidate.m_6084_() && _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr
						&& _tdtCandidate.m_5446_().getString().equals(_tdtDisplayName)).isEmpty();
			}).get() && ((Supplier<Entity>) () -> {
				// Second search: same filter, but it returns the match nearest to (x, y, z) by
				// squared distance, or null. A null result fails the instanceof LivingEntity test,
				// so controlled mode needs the nearest match to be living and to carry
				// CONTROLLING.
				Entity _tdtWorldRef1 = entity;
				if (_tdtWorldRef1 == null)
					return null;
				double _tdtX1 = x;
				double _tdtY1 = y;
				double _tdtZ1 = z;
				// Same radius rule as the first search, so owner existence and owner choice use
				// one shared 6-block sphere.
				double _tdtRadius1 = Math.max(0.0, 6.0);
				double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;
				String _tdtDisplayName = (entity instanceof LivingEntity _teamEnt && _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
						? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
						: "").replace("_s_turret", "");
				AABB _tdtBox = new AABB(_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1, _tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1);
				// When two candidates are equally near, Stream.min keeps the one met first in the
				// list, so the owner choice depends on list order.
				return _tdtWorldRef1.m_9236_().m_6443_(Entity.class, _tdtBox, _tdtCandidate -> _tdtCandidate != null && _tdtCandidate.m_6084_() && _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr
						&& _tdtCandidate.m_5446_().getString().equals(_tdtDisplayName)).stream().min(Comparator.comparingDouble(_tdtCandidate -> _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1))).orElse(null);
			}).get() instanceof LivingEntity _livEnt8 && _livEnt8.m_21023_(TachasDefenseTurretModMobEffects.CONTROLLING.get())) {
				// particle ring around the turret: attack mode or radar mode
				if (((Supplier<Entity>) () -> {
					// Third search, repeated only to read the owner's ATTACK_COMMAND and pick the
					// ring style. An owner with ATTACK_COMMAND gets the Attacking ring; any other
					// controlling owner gets the Radar ring.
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
					return _tdtWorldRef1.m_9236_().m_6443_(Entity.class, _tdtBox, _tdtCandidate -> _tdtCandidate != null && _tdtCandidate.m_6084_() && _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr
							&& _tdtCandidate.m_5446_().getString().equals(_tdtDisplayName)).stream().min(Comparator.comparingDouble(_tdtCandidate -> _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1))).orElse(null);
				}).get() instanceof LivingEntity _livEnt11 && _livEnt11.m_21023_(TachasDefenseTurretModMobEffects.ATTACK_COMMAND.get())) {
					// Ring parameters are clamped before use. Math.min(64.0, 1.0) then
					// Math.max(0.05, ...) leaves a radius of 1.0 block. Math.round(32.0F) clamped
					// to [8, 256] leaves 32 points.
					Entity _tdtWorldRef = entity;
					double _tdtX = x;
					double _tdtY = y;
					double _tdtZ = z;
					double _tdtRadius = Math.max(0.05, Math.min(64.0, 1.0));
					int _tdtCount = Math.max(8, Math.min(256, Math.round(32.0F)));
					// Particles are sent only through a ServerLevel. On any other level type the
					// ring is skipped and the rest of the method carries on.
					if (_tdtWorldRef != null && _tdtWorldRef.m_9236_() instanceof ServerLevel _tdtLevel) {
						// The selector string chooses the registry id. The "CUSTOM:" prefix places
						// it in the tachas_defense_turret namespace.
						String _tdtSelected = "CUSTOM:Attacking";
						String _tdtNamespace;
						String _tdtPath;
						if (_tdtSelected.startsWith("CUSTOM:")) {
							_tdtNamespace = "tachas_defense_turret";
							// The regex inserts an underscore between a lowercase letter or digit
							// and a following uppercase letter, then spaces become underscores and
							// the whole path is lowercased. "Attacking" has no such pair, so it
							// becomes "attacking"; a value such as "RadarPing" would become
							// "radar_ping".
							_tdtPath = _tdtSelected.substring("CUSTOM:".length()).replaceAll("([a-z0-9])([A-Z])", "$1_$2").replace(' ', '_').toLowerCase(Locale.ROOT);
						} else if (_tdtSelected.contains(":")) {
							// For a selector without the prefix but with a colon, the text is
							// split at the first colon only, so "ns:a:b" gives namespace "ns" and
							// path "a:b", both lowercased.
							String[] _tdtParts = _tdtSelected.split(":", 2);
							_tdtNamespace = _tdtParts[0].toLowerCase(Locale.ROOT);
							_tdtPath = _tdtParts[1].toLowerCase(Locale.ROOT);
						} else {
							// A selector with no colon at all is lowercased and placed in the
							// minecraft namespace.
							_tdtNamespace = "minecraft";
							_tdtPath = _tdtSelected.toLowerCase(Locale.ROOT);
						}
						ResourceLocation _tdtParticleId = new ResourceLocation(_tdtNamespace, _tdtPath);
						// If the id is not registered, or its type is not a SimpleParticleType,
						// the pattern test below fails and no ring is drawn, without any error.
						ParticleType<?> _tdtType = ForgeRegistries.PARTICLE_TYPES.getValue(_tdtParticleId);
						if (_tdtType instanceof SimpleParticleType _tdtParticle) {
							for (int _tdtI = 0; _tdtI < _tdtCount; _tdtI++) {
								// Points are spread evenly on a circle at height y. With 32 points
								// the step is 2π/32, or 11.25 degrees. For example, i = 8 gives
								// angle π/2, so the point lands at (x, z + 1).
								double _tdtAngle = 6.283185307179586 * _tdtI / _tdtCount;
								double _tdtPX = _tdtX + Math.cos(_tdtAngle) * _tdtRadius;
								double _tdtPZ = _tdtZ + Math.sin(_tdtAngle) * _tdtRadius;
								// One m_8767_ call per point, each with a count of 0, zero offsets
								// and 1.0 as the last argument.
								_tdtLevel.m_8767_(_tdtParticle, _tdtPX, _tdtY, _tdtPZ, 0, 0.0, 0.0, 0.0, 1.0);
							}
						}
					}
				} else {
					// Radar ring: built exactly like the Attacking ring above but with
					// "CUSTOM:Radar", which resolves to path "radar" in the same namespace.
					Entity _tdtWorldRef = entity;
					double _tdtX = x;
					double _tdtY = y;
					double _tdtZ = z;
					double _tdtRadius = Math.max(0.05, Math.min(64.0, 1.0));
					int _tdtCount = Math.max(8, Math.min(256, Math.round(32.0F)));
					if (_tdtWorldRef != null && _tdtWorldRef.m_9236_() instanceof ServerLevel _tdtLevel) {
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
							for (int _tdtI = 0; _tdtI < _tdtCount; _tdtI++) {
								double _tdtAngle = 6.283185307179586 * _tdtI / _tdtCount;
								double _tdtPX = _tdtX + Math.cos(_tdtAngle) * _tdtRadius;
								double _tdtPZ = _tdtZ + Math.sin(_tdtAngle) * _tdtRadius;
								_tdtLevel.m_8767_(_tdtParticle, _tdtPX, _tdtY, _tdtPZ, 0, 0.0, 0.0, 0.0, 1.0);
							}
						}
					}
				}
				// The turret faces the stored point every call in controlled mode, whether or not
				// it fires. The aim height is yy plus a tenth of the horizontal distance from the
				// turret's own x and z to xx and zz. For example, with the turret at (0, 0), xx =
				// 30 and zz = 40, the distance is 50, so it aims 5 blocks above yy. This code only
				// reads the keys and never writes them.
				if (!entity.m_9236_().m_5776_()) {
					TurretAimSync.face(entity, new Vec3(entity.getPersistentData().m_128459_("xx"),
							entity.getPersistentData().m_128459_("yy") + 0.1 * Math.sqrt((entity.m_20185_() - entity.getPersistentData().m_128459_("xx")) * (entity.m_20185_() - entity.getPersistentData().m_128459_("xx"))
									+ (entity.m_20189_() - entity.getPersistentData().m_128459_("zz")) * (entity.m_20189_() - entity.getPersistentData().m_128459_("zz"))),
							entity.getPersistentData().m_128459_("zz")));
				}
				// A volley starts only when the turret lacks RELORDING and the owner, resolved by
				// a fourth identical search, has ATTACK_COMMAND. RELORDING is applied right below,
				// so a new volley cannot begin while it is still on the turret.
				if (!(entity instanceof LivingEntity _livEnt26 && _livEnt26.m_21023_(TachasDefenseTurretModMobEffects.RELORDING.get())) && ((Supplier<Entity>) () -> {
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
					return _tdtWorldRef1.m_9236_().m_6443_(Entity.class, _tdtBox, _tdtCandidate -> _tdtCandidate != null && _tdtCandidate.m_6084_() && _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr
							&& _tdtCandidate.m_5446_().getString().equals(_tdtDisplayName)).stream().min(Comparator.comparingDouble(_tdtCandidate -> _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1))).orElse(null);
				}).get() instanceof LivingEntity _livEnt29 && _livEnt29.m_21023_(TachasDefenseTurretModMobEffects.ATTACK_COMMAND.get())) {
					// The attack animation is set only on a RocketturretEntity; other entity types
					// skip the animation but still reload and fire.
					if (entity instanceof RocketturretEntity anim) {
						anim.setAnimation("animation.rocketturret.attack");
					}
					// RELORDING lasts 120 ticks at amplifier 1, with both the ambient and visible
					// flags of MobEffectInstance false. It is applied only when the turret level's
					// m_5776_ is false.
					if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
						_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.RELORDING.get(), 120, 1, false, false));
					// The animation is reset to "empty" after 117 ticks, 3 ticks before the
					// 120-tick RELORDING runs out. The queued lambda keeps the turret reference
					// and repeats the type check when it runs.
					TachasDefenseTurretMod.queueServerWork(117, () -> {
						if (entity instanceof RocketturretEntity anim) {
							anim.setAnimation("empty");
						}
					});
					// First rocket, queued with delay 0. It re-faces the stored point before
					// spawning, because the rocket's launch direction is taken from the turret's
					// look vector.
					TachasDefenseTurretMod.queueServerWork(0, () -> {
						if (!entity.m_9236_().m_5776_()) {
							TurretAimSync.face(entity, new Vec3(entity.getPersistentData().m_128459_("xx"),
									entity.getPersistentData().m_128459_("yy") + 0.1 * Math.sqrt((entity.m_20185_() - entity.getPersistentData().m_128459_("xx")) * (entity.m_20185_() - entity.getPersistentData().m_128459_("xx"))
											+ (entity.m_20189_() - entity.getPersistentData().m_128459_("zz")) * (entity.m_20189_() - entity.getPersistentData().m_128459_("zz"))),
									entity.getPersistentData().m_128459_("zz")));
						}
						// The rocket goes into the world parameter and is created only when that
						// is a ServerLevel; the sound below uses the turret's own level instead.
						if (world instanceof ServerLevel projectileLevel) {
							// The rocket is constructed at 0, 0, 0 and moved below. It gets
							// knockback 1 and piercing 0, so only knockback is applied. The turret
							// is set as shooter, with damage 0, silent on, fire off, the particle
							// flag off, and pickup DISALLOWED.
							Projectile _entityToSpawn = initArrowProjectile(createArrowWeaponItemStack(new RocketEntity((EntityType<RocketEntity>) TachasDefenseTurretModEntities.ROCKET.get(), 0, 0, 0, projectileLevel), 1, (byte) 0), entity, 0, true, false, false,
									AbstractArrow.Pickup.DISALLOWED);
							// Spawn point is 0.9 blocks ahead along the look vector's x and z and
							// a fixed 1 block above the turret. For example, looking straight
							// along +x from (10, 64, 10) gives (10.9, 65, 10). The vertical look
							// component does not move the spawn point.
							_entityToSpawn.m_6034_(entity.m_20185_() + 0.9 * entity.m_20154_().f_82479_, entity.m_20186_() + 1.0, entity.m_20189_() + 0.9 * entity.m_20154_().f_82481_);
							// ControllerAim.shoot gets the first chance to launch the rocket with
							// values 3 and 1. Only when it returns false does m_6686_ receive the
							// turret's look components, each divided by 10, with the same 3 and 1.
							if (!ControllerAim.shoot(_entityToSpawn, (float) 3, (float) 1))
								_entityToSpawn.m_6686_(entity.m_20154_().f_82479_ / 10, entity.m_20154_().f_82480_ / 10, entity.m_20154_().f_82481_ / 10, (float) 3, (float) 1);
							// The rocket is added to the level only after its owner, position and
							// motion are all set.
							projectileLevel.m_7967_(_entityToSpawn);
						}
						{
							Entity _ent = entity;
							// The launch sound runs only when the level's m_5776_ is false and
							// m_20194_ is non-null, so the rocket can still spawn without a sound.
							if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null) {
								// The command source sits at the turret's position and rotation
								// with permission level 4. "@a ~ ~ ~ 1 1" plays the firework
								// launch sound to every player at that spot, at volume 1 and pitch
								// 1.
								_ent.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(), _ent.m_9236_() instanceof ServerLevel _servLevel ? _servLevel : null, 4,
										_ent.m_7755_().getString(), _ent.m_5446_(), _ent.m_9236_().m_7654_(), _ent), "playsound entity.firework_rocket.launch master @a ~ ~ ~ 1 1");
							}
						}
					});
					// Second rocket, 5 ticks after the first. It reads xx, yy and zz again at that
					// moment, so a stored point that changes mid-volley redirects the later
					// rockets.
					TachasDefenseTurretMod.queueServerWork(5, () -> {
						if (!entity.m_9236_().m_5776_()) {
							TurretAimSync.face(entity, new Vec3(entity.getPersistentData().m_128459_("xx"),
									entity.getPersistentData().m_128459_("yy") + 0.1 * Math.sqrt((entity.m_20185_() - entity.getPersistentData().m_128459_("xx")) * (entity.m_20185_() - entity.getPersistentData().m_128459_("xx"))
											+ (entity.m_20189_() - entity.getPersistentData().m_128459_("zz")) * (entity.m_20189_() - entity.getPersistentData().m_128459_("zz"))),
									entity.getPersistentData().m_128459_("zz")));
						}
						if (world instanceof ServerLevel projectileLevel) {
							Projectile _entityToSpawn = initArrowProjectile(createArrowWeaponItemStack(new RocketEntity((EntityType<RocketEntity>) TachasDefenseTurretModEntities.ROCKET.get(), 0, 0, 0, projectileLevel), 1, (byte) 0), entity, 0, true, false, false,
									AbstractArrow.Pickup.DISALLOWED);
							_entityToSpawn.m_6034_(entity.m_20185_() + 0.9 * entity.m_20154_().f_82479_, entity.m_20186_() + 1.0, entity.m_20189_() + 0.9 * entity.m_20154_().f_82481_);
							if (!ControllerAim.shoot(_entityToSpawn, (float) 3, (float) 1))
								_entityToSpawn.m_6686_(entity.m_20154_().f_82479_ / 10, entity.m_20154_().f_82480_ / 10, entity.m_20154_().f_82481_ / 10, (float) 3, (float) 1);
							projectileLevel.m_7967_(_entityToSpawn);
						}
						{
							Entity _ent = entity;
							if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null) {
								_ent.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(), _ent.m_9236_() instanceof ServerLevel _servLevel ? _servLevel : null, 4,
										_ent.m_7755_().getString(), _ent.m_5446_(), _ent.m_9236_().m_7654_(), _ent), "playsound entity.firework_rocket.launch master @a ~ ~ ~ 1 1");
							}
						}
					});
					// Third rocket at delay 9. The gaps between launches are 5, 4 and 4 ticks, so
					// the volley spans 13 ticks.
					TachasDefenseTurretMod.queueServerWork(9, () -> {
						if (!entity.m_9236_().m_5776_()) {
							TurretAimSync.face(entity, new Vec3(entity.getPersistentData().m_128459_("xx"),
									entity.getPersistentData().m_128459_("yy") + 0.1 * Math.sqrt((entity.m_20185_() - entity.getPersistentData().m_128459_("xx")) * (entity.m_20185_() - entity.getPersistentData().m_128459_("xx"))
											+ (entity.m_20189_() - entity.getPersistentData().m_128459_("zz")) * (entity.m_20189_() - entity.getPersistentData().m_128459_("zz"))),
									entity.getPersistentData().m_128459_("zz")));
						}
						if (world instanceof ServerLevel projectileLevel) {
							Projectile _entityToSpawn = initArrowProjectile(createArrowWeaponItemStack(new RocketEntity((EntityType<RocketEntity>) TachasDefenseTurretModEntities.ROCKET.get(), 0, 0, 0, projectileLevel), 1, (byte) 0), entity, 0, true, false, false,
									AbstractArrow.Pickup.DISALLOWED);
							_entityToSpawn.m_6034_(entity.m_20185_() + 0.9 * entity.m_20154_().f_82479_, entity.m_20186_() + 1.0, entity.m_20189_() + 0.9 * entity.m_20154_().f_82481_);
							if (!ControllerAim.shoot(_entityToSpawn, (float) 3, (float) 1))
								_entityToSpawn.m_6686_(entity.m_20154_().f_82479_ / 10, entity.m_20154_().f_82480_ / 10, entity.m_20154_().f_82481_ / 10, (float) 3, (float) 1);
							projectileLevel.m_7967_(_entityToSpawn);
						}
						{
							Entity _ent = entity;
							if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null) {
								_ent.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(), _ent.m_9236_() instanceof ServerLevel _servLevel ? _servLevel : null, 4,
										_ent.m_7755_().getString(), _ent.m_5446_(), _ent.m_9236_().m_7654_(), _ent), "playsound entity.firework_rocket.launch master @a ~ ~ ~ 1 1");
							}
						}
					});
					// Fourth and last rocket at delay 13. RELORDING still has 107 of its 120 ticks
					// left, so no new volley can overlap this one.
					TachasDefenseTurretMod.queueServerWork(13, () -> {
						if (!entity.m_9236_().m_5776_()) {
							TurretAimSync.face(entity, new Vec3(entity.getPersistentData().m_128459_("xx"),
									entity.getPersistentData().m_128459_("yy") + 0.1 * Math.sqrt((entity.m_20185_() - entity.getPersistentData().m_128459_("xx")) * (entity.m_20185_() - entity.getPersistentData().m_128459_("xx"))
											+ (entity.m_20189_() - entity.getPersistentData().m_128459_("zz")) * (entity.m_20189_() - entity.getPersistentData().m_128459_("zz"))),
									entity.getPersistentData().m_128459_("zz")));
						}
						if (world instanceof ServerLevel projectileLevel) {
							Projectile _entityToSpawn = initArrowProjectile(createArrowWeaponItemStack(new RocketEntity((EntityType<RocketEntity>) TachasDefenseTurretModEntities.ROCKET.get(), 0, 0, 0, projectileLevel), 1, (byte) 0), entity, 0, true, false, false,
									AbstractArrow.Pickup.DISALLOWED);
							_entityToSpawn.m_6034_(entity.m_20185_() + 0.9 * entity.m_20154_().f_82479_, entity.m_20186_() + 1.0, entity.m_20189_() + 0.9 * entity.m_20154_().f_82481_);
							if (!ControllerAim.shoot(_entityToSpawn, (float) 3, (float) 1))
								_entityToSpawn.m_6686_(entity.m_20154_().f_82479_ / 10, entity.m_20154_().f_82480_ / 10, entity.m_20154_().f_82481_ / 10, (float) 3, (float) 1);
							projectileLevel.m_7967_(_entityToSpawn);
						}
						{
							Entity _ent = entity;
							if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null) {
								_ent.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(), _ent.m_9236_() instanceof ServerLevel _servLevel ? _servLevel : null, 4,
										_ent.m_7755_().getString(), _ent.m_5446_(), _ent.m_9236_().m_7654_(), _ent), "playsound entity.firework_rocket.launch master @a ~ ~ ~ 1 1");
							}
						}
					});
				}
			} else if (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
					e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
					.stream().findAny().isPresent()) {
				// tall targets are aimed at their feet level, short ones half a block lower
				if ((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
						e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
						.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20206_() > 1) {
					// Automatic mode. A candidate must lie in a cube of ±20 blocks around the
					// turret's position, must not be the turret, and must be accepted by
					// BlacklistSystem.candidate. A clip from the turret's m_20299_(1f) point to
					// the candidate's must also return MISS, testing block colliders and ignoring
					// fluids. The nearest candidate by m_20280_ is chosen. An m_20206_ above 1
					// (for example 1.8) selects this branch, while 0.9 or exactly 1 goes to the
					// else branch. Only in this branch, and only when the turret is a Mob, is the
					// candidate passed to m_6710_.
					if (entity instanceof Mob _entity && entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
							e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
							.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null) instanceof LivingEntity _ent)
						_entity.m_6710_(_ent);
					// Eye-anchored look at the candidate's x and z. The height is the candidate's
					// y plus 0 plus a tenth of the horizontal distance from the turret. For
					// example, with the turret at (0, 64, 0) and the target at (12, 64, 16), the
					// distance is 20, so the aim height is 66. Each coordinate re-runs the full
					// search and its ray clips.
					entity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(
							(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
							(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + 0 + 0.1 * Math.sqrt((entity.m_20185_()
											- (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
											* (entity.m_20185_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
											+ (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())
											* (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())),
							(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
				} else {
					// Short-target aim: same formula with -0.5 added, so the same example gives
					// 65.5. This branch does not call m_6710_, so a Mob turret keeps whatever
					// target it already had.
					entity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(
							(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
							(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + -0.5 + 0.1 * Math.sqrt((entity.m_20185_()
											- (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
											* (entity.m_20185_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
											+ (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())
											* (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())),
							(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
				}
				// In automatic mode firing depends only on the turret lacking RELORDING. The
				// target found above is not carried into the volley; each queued rocket searches
				// again.
				if (!(entity instanceof LivingEntity _livEnt173 && _livEnt173.m_21023_(TachasDefenseTurretModMobEffects.RELORDING.get()))) {
					// Same animation, reload and reset timing as in controlled mode: attack
					// animation now, RELORDING for 120 ticks, "empty" after 117 ticks.
					if (entity instanceof RocketturretEntity anim) {
						anim.setAnimation("animation.rocketturret.attack");
					}
					if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
						_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.RELORDING.get(), 120, 1, false, false));
					TachasDefenseTurretMod.queueServerWork(117, () -> {
						if (entity instanceof RocketturretEntity anim) {
							anim.setAnimation("empty");
						}
					});
					// First automatic rocket, delay 0. It re-aims only if a candidate still passes
					// the search when the task runs. If none remains, the rocket still launches
					// along the turret's current look vector.
					TachasDefenseTurretMod.queueServerWork(0, () -> {
						if (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
								e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
								.stream().findAny().isPresent()) {
							// The tall or short choice is made again at launch time, so a target
							// that changes, or a nearer candidate that appears, changes both the
							// aim height and whether m_6710_ is called.
							if ((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20206_() > 1) {
								if (entity instanceof Mob _entity1) {
									// The nearest candidate is stored once here for m_6710_. The
									// instanceof test also handles the null that orElse can
									// return.
									Entity target = entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
											e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
											.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null);
									if (target instanceof LivingEntity _ent)
										_entity1.m_6710_(_ent);
								}
								// Tall-target re-aim, same formula as the first aim: the
								// candidate's y plus a tenth of the horizontal distance.
								entity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + 0 + 0.1 * Math.sqrt((entity.m_20185_()
														- (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
														* (entity.m_20185_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
														+ (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())
														* (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())),
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
							} else {
								// Short-target re-aim: candidate y minus 0.5 plus a tenth of the
								// horizontal distance.
								entity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + -0.5 + 0.1 * Math.sqrt((entity.m_20185_()
														- (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
														* (entity.m_20185_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
														+ (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())
														* (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())),
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
							}
						}
						// Launch happens after the re-aim, because m_6686_ in the fallback and the
						// spawn offset both read the turret's look vector as just updated.
						if (world instanceof ServerLevel projectileLevel) {
							Projectile _entityToSpawn = initArrowProjectile(createArrowWeaponItemStack(new RocketEntity((EntityType<RocketEntity>) TachasDefenseTurretModEntities.ROCKET.get(), 0, 0, 0, projectileLevel), 1, (byte) 0), entity, 0, true, false, false,
									AbstractArrow.Pickup.DISALLOWED);
							_entityToSpawn.m_6034_(entity.m_20185_() + 0.9 * entity.m_20154_().f_82479_, entity.m_20186_() + 1.0, entity.m_20189_() + 0.9 * entity.m_20154_().f_82481_);
							// If ControllerAim.shoot reports true, the turret's own aim does not
							// set the rocket's motion here, even in automatic mode.
							if (!ControllerAim.shoot(_entityToSpawn, (float) 3, (float) 1))
								_entityToSpawn.m_6686_(entity.m_20154_().f_82479_ / 10, entity.m_20154_().f_82480_ / 10, entity.m_20154_().f_82481_ / 10, (float) 3, (float) 1);
							projectileLevel.m_7967_(_entityToSpawn);
						}
						{
							Entity _ent = entity;
							if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null) {
								// Same launch sound as the controlled volleys, played from the
								// turret's position at that tick.
								_ent.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(), _ent.m_9236_() instanceof ServerLevel _servLevel ? _servLevel : null, 4,
										_ent.m_7755_().getString(), _ent.m_5446_(), _ent.m_9236_().m_7654_(), _ent), "playsound entity.firework_rocket.launch master @a ~ ~ ~ 1 1");
							}
						}
					});
					// Second automatic rocket, 5 ticks in. It repeats the candidate search from
					// scratch, so a target that has left the 20-block cube or lost line of sight
					// is replaced by the next nearest candidate, or not aimed at at all.
					TachasDefenseTurretMod.queueServerWork(5, () -> {
						if (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
								e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
								.stream().findAny().isPresent()) {
							// Height threshold of 1 applied again to whichever candidate is
							// nearest at this tick.
							if ((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20206_() > 1) {
								if (entity instanceof Mob _entity1) {
									Entity target = entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
											e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
											.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null);
									if (target instanceof LivingEntity _ent)
										_entity1.m_6710_(_ent);
								}
								entity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + 0 + 0.1 * Math.sqrt((entity.m_20185_()
														- (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
														* (entity.m_20185_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
														+ (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())
														* (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())),
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
							} else {
								entity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + -0.5 + 0.1 * Math.sqrt((entity.m_20185_()
														- (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
														* (entity.m_20185_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
														+ (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())
														* (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())),
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
							}
						}
						// Spawned even when the search above found nothing, since this block sits
						// outside the candidate check.
						if (world instanceof ServerLevel projectileLevel) {
							Projectile _entityToSpawn = initArrowProjectile(createArrowWeaponItemStack(new RocketEntity((EntityType<RocketEntity>) TachasDefenseTurretModEntities.ROCKET.get(), 0, 0, 0, projectileLevel), 1, (byte) 0), entity, 0, true, false, false,
									AbstractArrow.Pickup.DISALLOWED);
							_entityToSpawn.m_6034_(entity.m_20185_() + 0.9 * entity.m_20154_().f_82479_, entity.m_20186_() + 1.0, entity.m_20189_() + 0.9 * entity.m_20154_().f_82481_);
							if (!ControllerAim.shoot(_entityToSpawn, (float) 3, (float) 1))
								_entityToSpawn.m_6686_(entity.m_20154_().f_82479_ / 10, entity.m_20154_().f_82480_ / 10, entity.m_20154_().f_82481_ / 10, (float) 3, (float) 1);
							projectileLevel.m_7967_(_entityToSpawn);
						}
						{
							Entity _ent = entity;
							if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null) {
								_ent.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(), _ent.m_9236_() instanceof ServerLevel _servLevel ? _servLevel : null, 4,
										_ent.m_7755_().getString(), _ent.m_5446_(), _ent.m_9236_().m_7654_(), _ent), "playsound entity.firework_rocket.launch master @a ~ ~ ~ 1 1");
							}
						}
					});
					// Third automatic rocket at delay 9; same search, re-aim and launch as the two
					// before it.
					TachasDefenseTurretMod.queueServerWork(9, () -> {
						if (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
								e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
								.stream().findAny().isPresent()) {
							if ((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20206_() > 1) {
								if (entity instanceof Mob _entity1) {
									Entity target = entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
											e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
											.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null);
									if (target instanceof LivingEntity _ent)
										_entity1.m_6710_(_ent);
								}
								entity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + 0 + 0.1 * Math.sqrt((entity.m_20185_()
														- (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
														* (entity.m_20185_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
														+ (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())
														* (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())),
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
							} else {
								entity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + -0.5 + 0.1 * Math.sqrt((entity.m_20185_()
														- (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
														* (entity.m_20185_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
														+ (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())
														* (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())),
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
							}
						}
						// Spawn offset and fallback direction come from the look vector set by the
						// re-aim just above.
						if (world instanceof ServerLevel projectileLevel) {
							Projectile _entityToSpawn = initArrowProjectile(createArrowWeaponItemStack(new RocketEntity((EntityType<RocketEntity>) TachasDefenseTurretModEntities.ROCKET.get(), 0, 0, 0, projectileLevel), 1, (byte) 0), entity, 0, true, false, false,
									AbstractArrow.Pickup.DISALLOWED);
							_entityToSpawn.m_6034_(entity.m_20185_() + 0.9 * entity.m_20154_().f_82479_, entity.m_20186_() + 1.0, entity.m_20189_() + 0.9 * entity.m_20154_().f_82481_);
							if (!ControllerAim.shoot(_entityToSpawn, (float) 3, (float) 1))
								_entityToSpawn.m_6686_(entity.m_20154_().f_82479_ / 10, entity.m_20154_().f_82480_ / 10, entity.m_20154_().f_82481_ / 10, (float) 3, (float) 1);
							projectileLevel.m_7967_(_entityToSpawn);
						}
						{
							Entity _ent = entity;
							if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null) {
								_ent.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(), _ent.m_9236_() instanceof ServerLevel _servLevel ? _servLevel : null, 4,
										_ent.m_7755_().getString(), _ent.m_5446_(), _ent.m_9236_().m_7654_(), _ent), "playsound entity.firework_rocket.launch master @a ~ ~ ~ 1 1");
							}
						}
					});
					// Fourth automatic rocket at delay 13, the last of the volley; the next volley
					// waits for RELORDING to expire.
					TachasDefenseTurretMod.queueServerWork(13, () -> {
						if (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
								e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
								.stream().findAny().isPresent()) {
							if ((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20206_() > 1) {
								if (entity instanceof Mob _entity1) {
									Entity target = entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
											e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
											.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null);
									if (target instanceof LivingEntity _ent)
										_entity1.m_6710_(_ent);
								}
								entity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + 0 + 0.1 * Math.sqrt((entity.m_20185_()
														- (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
														* (entity.m_20185_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
														+ (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())
														* (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())),
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
							} else {
								entity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + -0.5 + 0.1 * Math.sqrt((entity.m_20185_()
														- (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
														* (entity.m_20185_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
														+ (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())
														* (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())),
										(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
							}
						}
						// Last launch of the automatic volley, built with the same helpers and
						// values as every other rocket here.
						if (world instanceof ServerLevel projectileLevel) {
							Projectile _entityToSpawn = initArrowProjectile(createArrowWeaponItemStack(new RocketEntity((EntityType<RocketEntity>) TachasDefenseTurretModEntities.ROCKET.get(), 0, 0, 0, projectileLevel), 1, (byte) 0), entity, 0, true, false, false,
									AbstractArrow.Pickup.DISALLOWED);
							_entityToSpawn.m_6034_(entity.m_20185_() + 0.9 * entity.m_20154_().f_82479_, entity.m_20186_() + 1.0, entity.m_20189_() + 0.9 * entity.m_20154_().f_82481_);
							if (!ControllerAim.shoot(_entityToSpawn, (float) 3, (float) 1))
								_entityToSpawn.m_6686_(entity.m_20154_().f_82479_ / 10, entity.m_20154_().f_82480_ / 10, entity.m_20154_().f_82481_ / 10, (float) 3, (float) 1);
							projectileLevel.m_7967_(_entityToSpawn);
						}
						{
							Entity _ent = entity;
							if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null) {
								_ent.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(), _ent.m_9236_() instanceof ServerLevel _servLevel ? _servLevel : null, 4,
										_ent.m_7755_().getString(), _ent.m_5446_(), _ent.m_9236_().m_7654_(), _ent), "playsound entity.firework_rocket.launch master @a ~ ~ ~ 1 1");
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Configures a projectile in place and returns the same instance. That lets execute chain it
	 * after createArrowWeaponItemStack and assign the result to a Projectile variable. A false
	 * flag leaves the matching setting untouched rather than turning it off.
	 */
	private static AbstractArrow initArrowProjectile(AbstractArrow entityToSpawn, Entity shooter, float damage, boolean silent, boolean fire, boolean particles, AbstractArrow.Pickup pickup) {
		// The shooter goes to m_5602_ before any other setting, and the damage value goes to
		// m_36781_; execute passes 0.
		entityToSpawn.m_5602_(shooter);
		entityToSpawn.m_36781_(damage);
		if (silent)
			entityToSpawn.m_20225_(true);
		// With fire true, m_20254_ receives 100; execute always passes false, so this step is
		// skipped for every rocket.
		if (fire)
			entityToSpawn.m_20254_(100);
		if (particles)
			entityToSpawn.m_36762_(true);
		// The pickup rule is written straight into the f_36705_ field; execute passes DISALLOWED.
		entityToSpawn.f_36705_ = pickup;
		return entityToSpawn;
	}

	/**
	 * Creates no item stack; it adjusts the passed arrow and returns it. A knockback or piercing
	 * value of zero or below is skipped, so execute's arguments (1, 0) set knockback only.
	 */
	private static AbstractArrow createArrowWeaponItemStack(AbstractArrow entityToSpawn, int knockback, byte piercing) {
		if (knockback > 0)
			entityToSpawn.m_36735_(knockback);
		if (piercing > 0)
			entityToSpawn.m_36767_(piercing);
		return entityToSpawn;
	}
}
