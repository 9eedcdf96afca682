/*
 * Runs one turret's behaviour each time execute is called for it, with x, y, z as the turret's
 * position. It first removes the turret when the block beneath it is not the turret base. It then
 * picks one of two modes. If the closest entity within 6 blocks whose display name equals the
 * turret's team name (without "_s_turret") is a living entity with the CONTROLLING effect, the
 * turret follows that controller; otherwise it searches for targets by itself. Both modes share
 * one fire cycle driven by timed mob effects on the turret (TIME, TIME_2, TIME_3, RELORDING), and
 * initArrowProjectile and createArrowWeaponItemStack set up the arrow each shot spawns.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.Comparator;
import java.util.Locale;
import java.util.function.Supplier;

import net.mcreator.tachasdefenseturret.entity.BasicturretEntity;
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
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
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
 * Holds only static methods and no fields, so anything that must last between calls lives on the
 * entity itself: its active effects and its persistent data keys "xx", "yy" and "zz".
 */
public class Basicturret_aiProcedure {
	/**
	 * x, y, z center the block-below check, the controller search and the particle ring, while the
	 * autonomous target search, the aim and the arrow spawn use the entity's own coordinates. A
	 * null entity returns at once with no effect.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Every step below, including removal, runs only while m_6084_ is true for the turret.
		if (entity.m_6084_()) {
			// Reads the block one below (x, y, z) and compares it to BASICTURRETBASE by identity;
			// for a turret at y = 65 the block at y = 64 decides.
			if ((world.m_8055_(BlockPos.m_274561_((x), (y - 1), (z)))).m_60734_() != TachasDefenseTurretModBlocks.BASICTURRETBASE.get()) {
				// Removal happens only when m_5776_ is false. There is no return after it, so the
				// rest of this call still runs for the same tick.
				if (!entity.m_9236_().m_5776_())
					entity.m_146870_();
			}
			// First test: whether any matching entity exists at all. The supplier after the &&
			// repeats the same search but keeps the closest match; both must succeed, and the
			// closest one must carry CONTROLLING, for controlled mode.
			if (((Supplier<Boolean>) () -> {
				Entity _tdtWorldRef1 = entity;
				if (_tdtWorldRef1 == null)
					return false;

				// Coordenadas e raio
				double _tdtX1 = (double) (x);
				double _tdtY1 = (double) (y);
				double _tdtZ1 = (double) (z);
				// Math.max pins the radius at 6 here. Its square, 36, is compared against squared
				// distances, so no square root is needed per candidate.
				double _tdtRadius1 = Math.max(0, ((double) (6))); // sempre não-negativo
				final double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;

				// Nome do time da torreta, sem o sufixo "_s_turret"
				String _tdtDisplayName = ((entity instanceof LivingEntity _teamEnt
						&& _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
								? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
								: "").replace("_s_turret", ""));

				// Monta AABB e escaneia entidades vivas com distância² <= raio²
				final AABB _tdtBox = new AABB(
					_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1,
					_tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1
				);

				// The box is a 12-block cube around (x, y, z) and the distance filter trims it to
				// a sphere: a candidate at offset (4, 4, 0) gives 16 + 16 = 32 ≤ 36 and passes,
				// while (5, 5, 0) gives 50 and is dropped although it lies inside the box. The
				// turret itself is a candidate too and survives only if its own display name
				// matches.
				return _tdtWorldRef1.m_9236_().m_6443_(Entity.class, _tdtBox,
						_tdtCandidate -> {
							// Null candidates and those for which m_6084_ is false are skipped
							// before any distance work.
							if (_tdtCandidate == null || !_tdtCandidate.m_6084_()) return false;

							// Distância² até o centro
							double _tdtDx = _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1);
							return _tdtDx <= _tdtRadiusSqr;
						}
				).stream().filter(_tdtCandidate -> {
					// Filtro adicional por "displayName exato"
					String _tdtCandidateName = _tdtCandidate.m_5446_().getString();
					// The match is exact and case-sensitive through String.equals: a team
					// "abc_s_turret" yields "abc", so an entity displayed as "abc" matches and one
					// displayed as "ABC" does not.
					return _tdtCandidateName.equals(_tdtDisplayName);
				}).findAny().isPresent();
			}).get() && ((Supplier<Entity>) () -> {
				// Same search as above, but returns the single closest match by squared distance
				// to (x, y, z), or null when none exists.
				Entity _tdtWorldRef1 = entity;
				if (_tdtWorldRef1 == null)
					return null;

				// Coordenadas e raio
				double _tdtX1 = (double) (x);
				double _tdtY1 = (double) (y);
				double _tdtZ1 = (double) (z);
				double _tdtRadius1 = Math.max(0, ((double) (6))); // sempre não-negativo
				final double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;

				// Nome do time da torreta, sem o sufixo "_s_turret"
				String _tdtDisplayName = ((entity instanceof LivingEntity _teamEnt
						&& _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
								? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
								: "").replace("_s_turret", ""));

				// Monta AABB e escaneia entidades vivas com distância² <= raio²
				final AABB _tdtBox = new AABB(
					_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1,
					_tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1
				);

				return _tdtWorldRef1.m_9236_().m_6443_(Entity.class, _tdtBox,
						_tdtCandidate -> {
							if (_tdtCandidate == null || !_tdtCandidate.m_6084_()) return false;

							// Distância² até o centro
							double _tdtDx = _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1);
							return _tdtDx <= _tdtRadiusSqr;
						}
				).stream().filter(_tdtCandidate -> {
					// Filtro adicional por "displayName exato"
					String _tdtCandidateName = _tdtCandidate.m_5446_().getString();
					return _tdtCandidateName.equals(_tdtDisplayName);
				}).min(Comparator.comparingDouble(_tdtCandidate -> _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1))).orElse(null);
			}).get() instanceof LivingEntity _livEnt8 && _livEnt8.m_21023_(TachasDefenseTurretModMobEffects.CONTROLLING.get())) {
				// Controlled mode repeats the closest-controller lookup to read ATTACK_COMMAND,
				// which chooses the ring particle: "Attacking" while the command is active,
				// "Radar" otherwise.
				if (((Supplier<Entity>) () -> {
					Entity _tdtWorldRef1 = entity;
					if (_tdtWorldRef1 == null)
						return null;

					// Coordenadas e raio
					double _tdtX1 = (double) (x);
					double _tdtY1 = (double) (y);
					double _tdtZ1 = (double) (z);
					double _tdtRadius1 = Math.max(0, ((double) (6))); // sempre não-negativo
					final double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;

					// Nome do time da torreta, sem o sufixo "_s_turret"
					String _tdtDisplayName = ((entity instanceof LivingEntity _teamEnt
							&& _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
									? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
									: "").replace("_s_turret", ""));

					// Monta AABB e escaneia entidades vivas com distância² <= raio²
					final AABB _tdtBox = new AABB(
						_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1,
						_tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1
					);

					return _tdtWorldRef1.m_9236_().m_6443_(Entity.class, _tdtBox,
							_tdtCandidate -> {
								if (_tdtCandidate == null || !_tdtCandidate.m_6084_()) return false;

								// Distância² até o centro
								double _tdtDx = _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1);
								return _tdtDx <= _tdtRadiusSqr;
							}
					).stream().filter(_tdtCandidate -> {
						// Filtro adicional por "displayName exato"
						String _tdtCandidateName = _tdtCandidate.m_5446_().getString();
						return _tdtCandidateName.equals(_tdtDisplayName);
					}).min(Comparator.comparingDouble(_tdtCandidate -> _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1))).orElse(null);
				}).get() instanceof LivingEntity _livEnt11 && _livEnt11.m_21023_(TachasDefenseTurretModMobEffects.ATTACK_COMMAND.get())) {
					{
						Entity _tdtWorldRef = entity;
						double _tdtX = (double) (x);
						double _tdtY = (double) (y);
						double _tdtZ = (double) (z);
						// The clamps leave radius 1 (allowed 0.05 to 64) and count 32 (allowed 8
						// to 256), so the ring has 32 points one block from (x, z).
						double _tdtRadius = Math.max(0.05, Math.min(64, ((double) (1))));
						int _tdtCount = Math.max(8, Math.min(256, Math.round(((float) (32)))));
						// Particles are only sent through a ServerLevel; on any other level this
						// block does nothing.
						if (_tdtWorldRef != null && _tdtWorldRef.m_9236_() instanceof ServerLevel _tdtLevel) {
							final String _tdtSelected = (("CUSTOM:Attacking"));
							String _tdtNamespace;
							String _tdtPath;
							// Resolve namespace:path
							if (_tdtSelected.startsWith("CUSTOM:")) {
								_tdtNamespace = "tachas_defense_turret";
								_tdtPath = _tdtSelected.substring("CUSTOM:".length())
										// camelCase/PascalCase -> snake
										.replaceAll("([a-z0-9])([A-Z])", "$1_$2")
										// espaços -> underscore
										.replace(' ', '_')
										// minúsculas
										.toLowerCase(Locale.ROOT);
							} else if (_tdtSelected.contains(":")) {
								// Plain "namespace:path" strings split at the first colon only,
								// with both halves lowercased; bare names without a colon fall to
								// the minecraft namespace in the else.
								String[] _tdtParts = _tdtSelected.split(":", 2);
								_tdtNamespace = _tdtParts[0].toLowerCase(Locale.ROOT);
								_tdtPath = _tdtParts[1].toLowerCase(Locale.ROOT);
							} else {
								_tdtNamespace = "minecraft";
								_tdtPath = _tdtSelected.toLowerCase(Locale.ROOT);
							}
							ResourceLocation _tdtParticleId = new ResourceLocation(_tdtNamespace, _tdtPath);
							// Only a SimpleParticleType can be passed directly as particle
							// options, so any other type, or an id the registry cannot resolve to
							// one, skips spawning silently.
							ParticleType<?> _tdtType = ForgeRegistries.PARTICLE_TYPES.getValue(_tdtParticleId);
							// Se não for SimpleParticleType → não spawna
							if ((_tdtType instanceof SimpleParticleType _tdtParticle)) {
								// Spawn em círculo horizontal:
								// sendParticles(ParticleOptions, x, y, z, count, dx, dy, dz, speed)
								for (int _tdtI = 0; _tdtI < _tdtCount; _tdtI++) {
									// With 32 points the step is 2π/32 ≈ 0.196 rad; point i = 8
									// lands at angle π/2, that is (x, y, z + 1), and i = 16 at (x
									// − 1, y, z).
									double _tdtAngle = (2.0 * Math.PI * _tdtI) / _tdtCount;
									double _tdtPX = _tdtX + (Math.cos(_tdtAngle) * _tdtRadius);
									double _tdtPZ = _tdtZ + (Math.sin(_tdtAngle) * _tdtRadius);

									// One call per ring point with count 0, zero spread and speed
									// 1.0, all at the turret's y.
									_tdtLevel.m_8767_(_tdtParticle, _tdtPX, _tdtY, _tdtPZ, 0, 0.0, 0.0, 0.0, 1.0);
								}
							}
						}
					}
				} else {
					{
						Entity _tdtWorldRef = entity;
						double _tdtX = (double) (x);
						double _tdtY = (double) (y);
						double _tdtZ = (double) (z);
						double _tdtRadius = Math.max(0.05, Math.min(64, ((double) (1))));
						int _tdtCount = Math.max(8, Math.min(256, Math.round(((float) (32)))));
						if (_tdtWorldRef != null && _tdtWorldRef.m_9236_() instanceof ServerLevel _tdtLevel) {
							// Same ring with "CUSTOM:Radar", which resolves to
							// tachas_defense_turret:radar.
							final String _tdtSelected = (("CUSTOM:Radar"));
							String _tdtNamespace;
							String _tdtPath;
							// Resolve namespace:path
							if (_tdtSelected.startsWith("CUSTOM:")) {
								_tdtNamespace = "tachas_defense_turret";
								_tdtPath = _tdtSelected.substring("CUSTOM:".length())
										// camelCase/PascalCase -> snake
										.replaceAll("([a-z0-9])([A-Z])", "$1_$2")
										// espaços -> underscore
										.replace(' ', '_')
										// minúsculas
										.toLowerCase(Locale.ROOT);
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
							// Se não for SimpleParticleType → não spawna
							if ((_tdtType instanceof SimpleParticleType _tdtParticle)) {
								// Spawn em círculo horizontal:
								// sendParticles(ParticleOptions, x, y, z, count, dx, dy, dz, speed)
								for (int _tdtI = 0; _tdtI < _tdtCount; _tdtI++) {
									double _tdtAngle = (2.0 * Math.PI * _tdtI) / _tdtCount;
									double _tdtPX = _tdtX + (Math.cos(_tdtAngle) * _tdtRadius);
									double _tdtPZ = _tdtZ + (Math.sin(_tdtAngle) * _tdtRadius);

									_tdtLevel.m_8767_(_tdtParticle, _tdtPX, _tdtY, _tdtPZ, 0, 0.0, 0.0, 0.0, 1.0);
								}
							}
						}
					}
				}
				// Aiming runs only when m_5776_ is false, and it happens whether or not the
				// controller has ATTACK_COMMAND.
				if (!entity.m_9236_().m_5776_()) {
					// Mira no ponto salvo em xx/yy/zz, com compensação de altura pela distância horizontal
					Vec3 _aimTarget = new Vec3(entity.getPersistentData().m_128459_("xx"), entity.getPersistentData().m_128459_("yy")
							+ (0.1 * Math.sqrt(
							(entity.m_20185_() - entity.getPersistentData().m_128459_("xx"))
							* (entity.m_20185_() - entity.getPersistentData().m_128459_("xx"))
							+ (entity.m_20189_() - entity.getPersistentData().m_128459_("zz"))
							* (entity.m_20189_() - entity.getPersistentData().m_128459_("zz")))), entity.getPersistentData().m_128459_("zz"));

					// The aim point is the saved point from persistent doubles "xx", "yy", "zz",
					// lifted by a tenth of the horizontal distance from the turret to it; a turret
					// at x = 0, z = 0 and a saved point at x = 30, z = 40 are 50 apart, so the
					// turret aims 5 blocks above yy. TurretAimSync.face applies the turn.
					TurretAimSync.face(entity, _aimTarget);
				}
				// In controlled mode the turret fires only while the controller has
				// ATTACK_COMMAND; without it, it only aims and shows the radar ring.
				if (((Supplier<Entity>) () -> {
					Entity _tdtWorldRef1 = entity;
					if (_tdtWorldRef1 == null)
						return null;

					// Coordenadas e raio
					double _tdtX1 = (double) (x);
					double _tdtY1 = (double) (y);
					double _tdtZ1 = (double) (z);
					double _tdtRadius1 = Math.max(0, ((double) (6))); // sempre não-negativo
					final double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;

					// Nome do time da torreta, sem o sufixo "_s_turret"
					String _tdtDisplayName = ((entity instanceof LivingEntity _teamEnt
							&& _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
									? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
									: "").replace("_s_turret", ""));

					// Monta AABB e escaneia entidades vivas com distância² <= raio²
					final AABB _tdtBox = new AABB(
						_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1,
						_tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1
					);

					return _tdtWorldRef1.m_9236_().m_6443_(Entity.class, _tdtBox,
							_tdtCandidate -> {
								if (_tdtCandidate == null || !_tdtCandidate.m_6084_()) return false;

								// Distância² até o centro
								double _tdtDx = _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1);
								return _tdtDx <= _tdtRadiusSqr;
							}
					).stream().filter(_tdtCandidate -> {
						// Filtro adicional por "displayName exato"
						String _tdtCandidateName = _tdtCandidate.m_5446_().getString();
						return _tdtCandidateName.equals(_tdtDisplayName);
					}).min(Comparator.comparingDouble(_tdtCandidate -> _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1))).orElse(null);
				}).get() instanceof LivingEntity _livEnt28 && _livEnt28.m_21023_(TachasDefenseTurretModMobEffects.ATTACK_COMMAND.get())) {
					// TIME_3 is granted for 15 ticks with each reload start and keeps the attack
					// animation running; once it lapses the animation is reset to "empty".
					if (!(entity instanceof LivingEntity _livEnt29 && _livEnt29.m_21023_(TachasDefenseTurretModMobEffects.TIME_3.get())) && (entity instanceof BasicturretEntity _datEntAnimation))
						_datEntAnimation.setAnimation("empty");
					// TIME_2, granted for 20 ticks after every shot, blocks both the reload start
					// and the shot, so it sets the pace of fire.
					if (!(entity instanceof LivingEntity _livEnt31 && _livEnt31.m_21023_(TachasDefenseTurretModMobEffects.TIME_2.get()))) {
						// A reload starts only when RELORDING has lapsed. It plays the attack
						// animation and grants TIME for 3 ticks plus RELORDING and TIME_3 for 15
						// ticks each, all at amplifier 1 with the ambient and visible flags false,
						// and only when m_5776_ is false.
						if (!(entity instanceof LivingEntity _livEnt32 && _livEnt32.m_21023_(TachasDefenseTurretModMobEffects.RELORDING.get()))) {
							if ((entity instanceof BasicturretEntity _datEntAnimation))
								_datEntAnimation.setAnimation("animation.basicturret.attack");
							if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
								_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.TIME.get(), 3, 1, false, false));
							if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
								_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.RELORDING.get(), 15, 1, false, false));
							if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
								_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.TIME_3.get(), 15, 1, false, false));
						}
						// TIME, granted at the reload start, holds the shot back for as long as it
						// lasts; the shot itself does not require RELORDING to have lapsed.
						if (!(entity instanceof LivingEntity _livEnt37 && _livEnt37.m_21023_(TachasDefenseTurretModMobEffects.TIME.get()))) {
							if (world instanceof ServerLevel projectileLevel) {
								// Builds the arrow at 0, 0, 0 in projectileLevel.
								// createArrowWeaponItemStack applies knockback 1 and skips
								// piercing 0, then initArrowProjectile sets the turret as owner,
								// damage 0 and the silent flag, with no fire, no particles and
								// pickup DISALLOWED.
								Projectile _entityToSpawn = initArrowProjectile(createArrowWeaponItemStack(new TurretarrowEntity(TachasDefenseTurretModEntities.TURRETARROW.get(), 0, 0, 0, projectileLevel), 1, (byte) (0)), entity, 0, true,
										false, false, AbstractArrow.Pickup.DISALLOWED);
								// Places the arrow half a block along the turret's horizontal
								// m_20154_ components and 0.2 above its y; with components (1, 0,
								// 0) it starts at x + 0.5, y + 0.2, z.
								_entityToSpawn.m_6034_((entity.m_20185_() + (0.5 * entity.m_20154_().f_82479_)), entity.m_20186_() + 0.2, (entity.m_20189_() + (0.5 * entity.m_20154_().f_82481_)));
								// ControllerAim.shoot gets the first chance to launch the arrow
								// with speed 3 and spread 1. When it returns false, the arrow is
								// launched along m_20154_ scaled by one tenth, with the same 3 and
								// 1.
								if (!ControllerAim.shoot(_entityToSpawn, (float) 3, (float) 1)) {
									_entityToSpawn.m_6686_(entity.m_20154_().f_82479_ / 10, entity.m_20154_().f_82480_ / 10, entity.m_20154_().f_82481_ / 10, (float) 3, (float) 1);
								}
								// The arrow is added to the level only after its position and
								// launch are set.
								projectileLevel.m_7967_(_entityToSpawn);
							}
							Entity _ent = entity;
							// Plays the arrow shot sound to all players by running a command at
							// permission level 4 sourced from the turret, so ~ ~ ~ resolves to its
							// position. It needs m_20194_ to be non-null and m_5776_ to be false,
							// and it runs even when the level is not a ServerLevel and no arrow
							// was spawned.
							if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null)
								_ent.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(),
										_ent.m_9236_() instanceof ServerLevel _servLevel ? _servLevel : null, 4, _ent.m_7755_().getString(), _ent.m_5446_(), _ent.m_9236_().m_7654_(), _ent),
										("playsound entity.arrow.shoot master @a ~ ~ ~ 1 1"));
							// Starts the 20-tick TIME_2 cooldown that the check above reads on
							// later calls.
							if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
								_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.TIME_2.get(), 20, 1, false, false));
						}
					}
				}
			} else {
				// Autonomous mode looks for living entities in a box reaching 20 blocks in each
				// direction from the turret's own position. A target must not be the turret
				// itself, must be accepted by BlacklistSystem.candidate, and must have no block
				// collider on the ray between the two m_20299_(1f) points. Fluids never block, and
				// a MISS result means the ray met no block.
				if (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
						e -> e != entity && BlacklistSystem.candidate(entity, e)
								&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
						.stream().findAny().isPresent()) {
					// Picks the nearest such entity by m_20280_ and checks whether its m_20206_
					// exceeds 1, which selects the vertical aim offset. The same query is rebuilt
					// in full for every value used below, each time with identical filters and
					// ordering.
					if ((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
							e -> e != entity && BlacklistSystem.candidate(entity, e)
									&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)
							.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null))
							.m_20206_() > 1) {
						// Only a Mob turret gets the chosen entity set through m_6710_, and only
						// in this branch; the other branch aims without it.
						if (entity instanceof Mob _entity
								&& (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e)
												&& entity.m_9236_()
														.m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
														.m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)) instanceof LivingEntity _ent) {
							_entity.m_6710_(_ent);
						}
						// Aims the eyes at the target's x and z and at its y plus 1 plus a tenth
						// of the horizontal distance. A target 8 blocks east and 6 blocks north is
						// 10 away, so the aim lands 2 blocks above its y.
						entity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(
								(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e)
												&& entity.m_9236_()
														.m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
														.m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
								(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e)
												&& entity.m_9236_()
														.m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
														.m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + 1
										+ (0.1 * Math.sqrt(
												((entity.m_20185_()
														- (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e)
																		&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																				.m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null))
																.m_20185_()))
														* ((entity.m_20185_()
																- (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																		e -> e != entity && BlacklistSystem.candidate(entity, e)
																				&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																						.m_6662_() == HitResult.Type.MISS)
																		.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_()))
										+ ((entity.m_20189_()
												- (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
														e -> e != entity && BlacklistSystem.candidate(entity, e)
																&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.m_6662_() == HitResult.Type.MISS)
														.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()))
												* (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20,
														entity.m_20186_() + 20, entity.m_20189_() + 20), e -> e != entity && BlacklistSystem.candidate(entity, e)
																&& entity.m_9236_()
																		.m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.m_6662_() == HitResult.Type.MISS)
														.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()))),
								(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e)
												&& entity.m_9236_()
														.m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
														.m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
					} else {
						// Same aim for targets whose m_20206_ is 1 or less, but with a base lift
						// of 0.2 instead of 1; at 10 blocks away the aim lands 1.2 above the
						// target's y.
						entity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(
								(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e)
												&& entity.m_9236_()
														.m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
														.m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
								(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e)
												&& entity.m_9236_()
														.m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
														.m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + 0.2
										+ (0.1 * Math.sqrt(
												((entity.m_20185_()
														- (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																e -> e != entity && BlacklistSystem.candidate(entity, e)
																		&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																				.m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null))
																.m_20185_()))
														* ((entity.m_20185_()
																- (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
																		e -> e != entity && BlacklistSystem.candidate(entity, e)
																				&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																						.m_6662_() == HitResult.Type.MISS)
																		.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_()))
										+ ((entity.m_20189_()
												- (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
														e -> e != entity && BlacklistSystem.candidate(entity, e)
																&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.m_6662_() == HitResult.Type.MISS)
														.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()))
												* (entity.m_20189_() - (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20,
														entity.m_20186_() + 20, entity.m_20189_() + 20), e -> e != entity && BlacklistSystem.candidate(entity, e)
																&& entity.m_9236_()
																		.m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.m_6662_() == HitResult.Type.MISS)
														.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()))),
								(entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 20, entity.m_20186_() - 20, entity.m_20189_() - 20, entity.m_20185_() + 20, entity.m_20186_() + 20, entity.m_20189_() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e)
												&& entity.m_9236_()
														.m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
														.m_6662_() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
					}
					// From here the autonomous fire cycle repeats the controlled one with the same
					// effect checks, durations, arrow settings and sound. It fires whenever a
					// visible target was found, with no command from a controller.
					if (!(entity instanceof LivingEntity _livEnt93 && _livEnt93.m_21023_(TachasDefenseTurretModMobEffects.TIME_3.get())) && (entity instanceof BasicturretEntity _datEntAnimation))
						_datEntAnimation.setAnimation("empty");
					if (!(entity instanceof LivingEntity _livEnt95 && _livEnt95.m_21023_(TachasDefenseTurretModMobEffects.TIME_2.get()))) {
						if (!(entity instanceof LivingEntity _livEnt96 && _livEnt96.m_21023_(TachasDefenseTurretModMobEffects.RELORDING.get()))) {
							if ((entity instanceof BasicturretEntity _datEntAnimation))
								_datEntAnimation.setAnimation("animation.basicturret.attack");
							if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
								_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.TIME.get(), 3, 1, false, false));
							if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
								_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.RELORDING.get(), 15, 1, false, false));
							if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
								_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.TIME_3.get(), 15, 1, false, false));
						}
						if (!(entity instanceof LivingEntity _livEnt101 && _livEnt101.m_21023_(TachasDefenseTurretModMobEffects.TIME.get()))) {
							if (world instanceof ServerLevel projectileLevel) {
								// The fallback launch direction is read from m_20154_ after the
								// m_7618_ call above has turned the turret toward the target.
								Projectile _entityToSpawn = initArrowProjectile(createArrowWeaponItemStack(new TurretarrowEntity(TachasDefenseTurretModEntities.TURRETARROW.get(), 0, 0, 0, projectileLevel), 1, (byte) (0)), entity, 0, true,
										false, false, AbstractArrow.Pickup.DISALLOWED);
								_entityToSpawn.m_6034_((entity.m_20185_() + (0.5 * entity.m_20154_().f_82479_)), entity.m_20186_() + 0.2, (entity.m_20189_() + (0.5 * entity.m_20154_().f_82481_)));
								if (!ControllerAim.shoot(_entityToSpawn, (float) 3, (float) 1)) {
									_entityToSpawn.m_6686_(entity.m_20154_().f_82479_ / 10, entity.m_20154_().f_82480_ / 10, entity.m_20154_().f_82481_ / 10, (float) 3, (float) 1);
								}
								projectileLevel.m_7967_(_entityToSpawn);
							}
							Entity _ent = entity;
							if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null)
								_ent.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(),
										_ent.m_9236_() instanceof ServerLevel _servLevel ? _servLevel : null, 4, _ent.m_7755_().getString(), _ent.m_5446_(), _ent.m_9236_().m_7654_(), _ent),
										("playsound entity.arrow.shoot master @a ~ ~ ~ 1 1"));
							// Same 20-tick TIME_2 cooldown as in controlled mode; both modes share
							// the effects, so switching modes does not reset the cycle.
							if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
								_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.TIME_2.get(), 20, 1, false, false));
						}
					}
				}
			}
		}
	}

	/**
	 * Sets the owner through m_5602_ and the base damage through m_36781_. It then applies each
	 * optional flag only when asked: silent through m_20225_, fire for 100 through m_20254_, and
	 * particles through m_36762_. Pickup is written straight to the field, and the same arrow is
	 * returned so the call can wrap the constructor.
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
		// Both call sites pass DISALLOWED, so turret arrows cannot be picked up.
		entityToSpawn.f_36705_ = pickup;
		return entityToSpawn;
	}

	/**
	 * Changes only values above zero: with knockback 1 and piercing 0, as called above,
	 * m_36735_(1) runs and piercing stays untouched. It returns the same instance, so the result
	 * nests inside initArrowProjectile's argument list.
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
