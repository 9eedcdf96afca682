/*
 * Runs one AI step for a flame-thrower turret entity, choosing between a team-controlled mode and
 * an automatic targeting mode. It first requires the turret base block directly below the given
 * position, then looks within 6 blocks for a living entity whose display name matches the turret's
 * scoreboard team name. If that entity has the CONTROLLING effect, the turret draws a particle
 * ring, aims at the point stored under the persistent-data keys xx, yy and zz, and sprays only
 * while that entity also has ATTACK_COMMAND. Otherwise the turret picks the nearest visible living
 * entity in a 7-block cube, aims at it and sprays. In both modes firing is gated by the
 * rapid_cooldown_ticks value and the RELORDING effect, which each shot applies, and the spray
 * itself always runs in queued server work.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.Comparator;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.entity.FirethrowerturretEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModBlocks;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMobEffects;
import net.mcreator.tachasdefenseturret.network.BlacklistSystem;
import net.mcreator.tachasdefenseturret.network.FireTurretSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds a single static entry point and keeps no state of its own between calls. Everything that
 * must last across calls lives in the entity's persistent data and its mob effects.
 */
public class Firethrowerturret_aiProcedure {
	/**
	 * Expects world and x, y, z to describe the turret's own location. The base-block check, the
	 * owner search centre and the particle ring all use these arguments, while the automatic
	 * targeting box and the aim distances use entity.getX(), getY() and getZ() instead. A null
	 * entity returns at once, and a dead one does nothing.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity.isAlive()) {
			// BlockPos.containing floors each coordinate, so a turret standing at y = 65.0 needs
			// the flame-thrower turret base in the block at y = 64. Any other block there,
			// including air, triggers removal of the turret.
			if (world.getBlockState(BlockPos.containing(x, (y - 1), z)).getBlock() != TachasDefenseTurretModBlocks.FIRETHROWERTURRETBASE.get()) {
				// discard is issued only where the level is not client side. The method does not
				// return after it, so the owner search, aiming and queued work below still run for
				// this call against the discarded entity.
				if (!entity.level().isClientSide())
					entity.discard();
			}
			// nearest entity whose display name matches the turret's team name (without the "_s_turret" suffix)
			if ((new Object() {
				// Returns the closest living match or null. sourceentity supplies both the
				// scoreboard used for the team lookup and the level being queried, while posx,
				// posy, posz and range define the search sphere.
				public Entity checkEntity(Entity sourceentity, double posx, double posy, double posz, double range) {
					if (sourceentity == null)
						return null;
					// Looks up the scoreboard team of the source: a Player is keyed by its profile
					// name, and any other living entity by its UUID string. A non-living source,
					// or one that is on no team, gets an empty name instead of a team name.
					String ownerName = sourceentity instanceof LivingEntity le && le.level().getScoreboard().getPlayersTeam(le instanceof Player pl ? pl.getGameProfile().getName() : le.getStringUUID()) != null ? le.level().getScoreboard().getPlayersTeam(le instanceof Player pl ? pl.getGameProfile().getName() : le.getStringUUID()).getName() : "";
					// Removing the suffix turns a team name such as builder_s_turret into builder,
					// which is then compared with each candidate's display name. replace removes
					// every occurrence of the suffix, not only a trailing one.
					ownerName = ownerName.replace("_s_turret", "");
					// Negative ranges are clamped to 0. That collapses the box to a single point,
					// and only a candidate exactly at the centre could pass. With the range of 6
					// used by every call here, the squared limit is 36.
					double radiusSqr = Math.max(0.0, range) * Math.max(0.0, range);
					// For range 6 the box spans 6 blocks either side of the centre on each axis.
					// It only narrows the level query; the squared-distance test in the filter
					// then trims it to a sphere.
					double bx = posx - Math.max(0.0, range);
					double by = posy - Math.max(0.0, range);
					double bz = posz - Math.max(0.0, range);
					double ux = posx + Math.max(0.0, range);
					double uy = posy + Math.max(0.0, range);
					double uz = posz + Math.max(0.0, range);
					// Copied into a local that is never reassigned so that the filter lambdas can
					// capture it. ownerName itself is reassigned above and cannot be captured.
					String ownerNameFinal = ownerName;
					// The query runs twice with identical filters. This first run only decides
					// whether any match exists, and null is returned when none does.
					if (!sourceentity.level().getEntitiesOfClass(Entity.class, new AABB(bx, by, bz, ux, uy, uz), candidate -> {
						// Dead entities are skipped, so a controller that has just died stops
						// counting as an owner on the next search.
						if (candidate == null || !candidate.isAlive())
							return false;
						// Trims the cube to a sphere. An offset of (5, 3, 2) from the centre lies
						// inside the box, but its squared distance is 25 + 9 + 4 = 38, which is
						// more than 36, so it is rejected.
						if (candidate.distanceToSqr(posx, posy, posz) > radiusSqr)
							return false;
						// Matching uses exact, case-sensitive equality of the rendered display
						// name. A custom name or any other change to that text means the entity no
						// longer counts as the turret's owner.
						return candidate.getDisplayName().getString().equals(ownerNameFinal);
					}).isEmpty())
						return sourceentity.level().getEntitiesOfClass(Entity.class, new AABB(bx, by, bz, ux, uy, uz), candidate -> {
							if (candidate == null || !candidate.isAlive())
								return false;
							if (candidate.distanceToSqr(posx, posy, posz) > radiusSqr)
								return false;
							return candidate.getDisplayName().getString().equals(ownerNameFinal);
						}).stream().sorted(Comparator.comparingDouble(candidate -> ((Entity) candidate).distanceToSqr(posx, posy, posz))).findFirst().orElse(null);
					return null;
				}
			}.checkEntity(entity, x, y, z, 6)) instanceof LivingEntity _livEnt8
					&& _livEnt8.hasEffect(TachasDefenseTurretModMobEffects.CONTROLLING.get())) {
				// The owner is searched again with the same centre, range and name rule, so within
				// one call this resolves the same owner. ATTACK_COMMAND on that owner selects the
				// attacking ring, and anything else selects the radar ring; only the particle name
				// differs between the two branches.
				if ((new Object() {
					public Entity checkEntity(Entity sourceentity, double posx, double posy, double posz, double range) {
						if (sourceentity == null)
							return null;
						String ownerName = sourceentity instanceof LivingEntity le && le.level().getScoreboard().getPlayersTeam(le instanceof Player pl ? pl.getGameProfile().getName() : le.getStringUUID()) != null ? le.level().getScoreboard().getPlayersTeam(le instanceof Player pl ? pl.getGameProfile().getName() : le.getStringUUID()).getName() : "";
						ownerName = ownerName.replace("_s_turret", "");
						double radiusSqr = Math.max(0.0, range) * Math.max(0.0, range);
						double bx = posx - Math.max(0.0, range);
						double by = posy - Math.max(0.0, range);
						double bz = posz - Math.max(0.0, range);
						double ux = posx + Math.max(0.0, range);
						double uy = posy + Math.max(0.0, range);
						double uz = posz + Math.max(0.0, range);
						String ownerNameFinal = ownerName;
						// Each call of this helper scans the level region twice. In controlled
						// mode execute calls it up to three times per invocation, so one turret
						// can run six region queries for its owner alone.
						if (!sourceentity.level().getEntitiesOfClass(Entity.class, new AABB(bx, by, bz, ux, uy, uz), candidate -> {
							if (candidate == null || !candidate.isAlive())
								return false;
							if (candidate.distanceToSqr(posx, posy, posz) > radiusSqr)
								return false;
							return candidate.getDisplayName().getString().equals(ownerNameFinal);
						}).isEmpty())
							return sourceentity.level().getEntitiesOfClass(Entity.class, new AABB(bx, by, bz, ux, uy, uz), candidate -> {
								if (candidate == null || !candidate.isAlive())
									return false;
								if (candidate.distanceToSqr(posx, posy, posz) > radiusSqr)
									return false;
								return candidate.getDisplayName().getString().equals(ownerNameFinal);
							}).stream().sorted(Comparator.comparingDouble(candidate -> ((Entity) candidate).distanceToSqr(posx, posy, posz))).findFirst().orElse(null);
						return null;
					}
				}.checkEntity(entity, x, y, z, 6)) instanceof LivingEntity _livEnt11
						&& _livEnt11.hasEffect(TachasDefenseTurretModMobEffects.ATTACK_COMMAND.get())) {
					{
						Entity _ent = entity;
						double _x = x;
						double _y = y;
						double _z = z;
						// These set the ring size and point count. A radius of 1.0 and 32 points
						// feed r and steps below.
						double radius = 1.0;
						int count = 32;
						// Particles are sent only through a ServerLevel, which broadcasts them to
						// nearby clients. When the entity's level is client side, the whole ring
						// is skipped.
						if (_ent != null && _ent.level() instanceof ServerLevel _level) {
							// The id carries the CUSTOM: prefix, so the first branch below takes
							// it and the mod's own namespace is used.
							String particleId = ("CUSTOM:"+("Attacking"));
							String namespace;
							String path;
							if (particleId.startsWith("CUSTOM:")) {
								namespace = "tachas_defense_turret";
								// The prefix is stripped before the name conversion, leaving just
								// the particle's display-style name.
								String raw = particleId.substring("CUSTOM:".length());
								// Converts camel case to snake case. An underscore is inserted
								// between a lowercase letter or digit and a following uppercase
								// letter, spaces become underscores, and the result is lowercased
								// with Locale.ROOT so the output does not depend on the system
								// locale. For example, FireBurst becomes fire_burst and Attacking
								// becomes attacking.
								path = raw.replaceAll("([a-z0-9])([A-Z])", "$1_$2").replace(' ', '_').toLowerCase(java.util.Locale.ROOT);
							} else if (particleId.contains(":")) {
								// For an id with a colon, split with a limit of 2 keeps any later
								// colons in the path, so a:b:c gives namespace a and path b:c.
								String[] parts = particleId.split(":", 2);
								namespace = parts[0].toLowerCase(java.util.Locale.ROOT);
								path = parts[1].toLowerCase(java.util.Locale.ROOT);
							} else {
								namespace = "minecraft";
								// An id without any colon is treated as a particle name in the
								// vanilla namespace.
								path = particleId.toLowerCase(java.util.Locale.ROOT);
							}

							// ResourceLocation rejects namespaces or paths that contain disallowed
							// characters such as uppercase letters. That is why the conversions
							// above lowercase every part before building the key.
							net.minecraft.resources.ResourceLocation key = new net.minecraft.resources.ResourceLocation(namespace, path);
							net.minecraft.core.particles.ParticleType<?> type = ForgeRegistries.PARTICLE_TYPES.getValue(key);
							// An unknown key, or a particle type that needs extra options, fails
							// this check, and no ring is drawn.
							if (type instanceof net.minecraft.core.particles.SimpleParticleType particle) {
								double r = radius;
								// count is clamped to the range 8 to 256. With 32 the ring gets 32
								// points, while a count of 5 would give 8 and a count of 1000
								// would give 256.
								int steps = Math.max(8, Math.min(256, (int) count));
								// ring of particles around the turret
								for (int i = 0; i < steps; i++) {
									// Angles step by 2π divided by steps, which is 11.25 degrees
									// for 32 points. With i = 8 the angle is π/2, which places
									// that particle at (x, z + 1) for radius 1.
									double angle = (Math.PI * 2.0) * i / steps;
									double offsetX = Math.cos(angle) * r;
									double offsetZ = Math.sin(angle) * r;
									// With a particle count of 0, the three offset arguments are
									// sent as a motion vector scaled by the speed of 1.0. They are
									// all zero here, so each ring point shows one particle with no
									// initial motion, at the turret's own height.
									_level.sendParticles(particle, _x + offsetX, _y + 0.0, _z + offsetZ, 0, 0.0, 0.0, 0.0, 1.0);
								}
							}
						}
					}
				} else {
					{
						Entity _ent = entity;
						double _x = x;
						double _y = y;
						double _z = z;
						double radius = 1.0;
						int count = 32;
						if (_ent != null && _ent.level() instanceof ServerLevel _level) {
							// Draws the same ring as the attacking branch but with the radar
							// particle, whose id resolves to the path radar in the mod's
							// namespace.
							String particleId = ("CUSTOM:"+("Radar"));
							String namespace;
							String path;
							if (particleId.startsWith("CUSTOM:")) {
								namespace = "tachas_defense_turret";
								String raw = particleId.substring("CUSTOM:".length());
								path = raw.replaceAll("([a-z0-9])([A-Z])", "$1_$2").replace(' ', '_').toLowerCase(java.util.Locale.ROOT);
							} else if (particleId.contains(":")) {
								String[] parts = particleId.split(":", 2);
								namespace = parts[0].toLowerCase(java.util.Locale.ROOT);
								path = parts[1].toLowerCase(java.util.Locale.ROOT);
							} else {
								namespace = "minecraft";
								path = particleId.toLowerCase(java.util.Locale.ROOT);
							}

							net.minecraft.resources.ResourceLocation key = new net.minecraft.resources.ResourceLocation(namespace, path);
							net.minecraft.core.particles.ParticleType<?> type = ForgeRegistries.PARTICLE_TYPES.getValue(key);
							if (type instanceof net.minecraft.core.particles.SimpleParticleType particle) {
								double r = radius;
								int steps = Math.max(8, Math.min(256, (int) count));
								// ring of particles around the turret
								for (int i = 0; i < steps; i++) {
									double angle = (Math.PI * 2.0) * i / steps;
									double offsetX = Math.cos(angle) * r;
									double offsetZ = Math.sin(angle) * r;
									_level.sendParticles(particle, _x + offsetX, _y + 0.0, _z + offsetZ, 0, 0.0, 0.0, 0.0, 1.0);
								}
							}
						}
					}
				}
				// Aims at the point stored under xx, yy and zz in the turret's persistent data,
				// and a missing key reads as 0. The horizontal-distance term is multiplied by 0,
				// so the aim height is exactly yy. In controlled mode this aim runs on every call,
				// even when the turret does not fire.
				FireTurretSystem.aim(entity,
						new Vec3(entity.getPersistentData().getDouble("xx"), entity.getPersistentData().getDouble("yy") + 0 * Math
								.sqrt((entity.getX() - entity.getPersistentData().getDouble("xx")) * (entity.getX() - entity.getPersistentData().getDouble("xx"))
										+ (entity.getZ() - entity.getPersistentData().getDouble("zz")) * (entity.getZ() - entity.getPersistentData().getDouble("zz"))),
								entity.getPersistentData().getDouble("zz")));
				// Firing needs four things: a server-side world, rapid_cooldown_ticks at or below
				// 0 (a missing key reads as 0 and passes), no RELORDING on the turret, and the
				// owner still holding ATTACK_COMMAND. The owner search is evaluated last and is
				// skipped by && short-circuiting once an earlier test fails.
				if (!world.isClientSide() && entity.getPersistentData().getDouble("rapid_cooldown_ticks") <= 0
						&& !(entity instanceof LivingEntity _livEnt
								&& _livEnt.hasEffect(TachasDefenseTurretModMobEffects.RELORDING.get()))
						&& (new Object() {
											// This final owner search makes ATTACK_COMMAND a
											// requirement for firing. An owner with CONTROLLING
											// but without ATTACK_COMMAND still makes the turret
											// aim and show the radar ring, but the turret never
											// fires.
											public Entity checkEntity(Entity sourceentity, double posx, double posy, double posz, double range) {
												if (sourceentity == null)
													return null;
												String ownerName = sourceentity instanceof LivingEntity le && le.level().getScoreboard().getPlayersTeam(le instanceof Player pl ? pl.getGameProfile().getName() : le.getStringUUID()) != null ? le.level().getScoreboard().getPlayersTeam(le instanceof Player pl ? pl.getGameProfile().getName() : le.getStringUUID()).getName() : "";
												ownerName = ownerName.replace("_s_turret", "");
												double radiusSqr = Math.max(0.0, range) * Math.max(0.0, range);
												double bx = posx - Math.max(0.0, range);
												double by = posy - Math.max(0.0, range);
												double bz = posz - Math.max(0.0, range);
												double ux = posx + Math.max(0.0, range);
												double uy = posy + Math.max(0.0, range);
												double uz = posz + Math.max(0.0, range);
												String ownerNameFinal = ownerName;
												// This copy sorts by distance measured from the
												// execute argument y instead of posy. The call
												// passes y as posy, so the ordering matches the
												// other two searches.
												if (!sourceentity.level().getEntitiesOfClass(Entity.class,
														new AABB(bx, by, bz, ux, uy, uz),
														candidate -> {
															if (candidate == null || !candidate.isAlive())
																return false;
															if (candidate.distanceToSqr(posx, posy, posz) > radiusSqr)
																return false;
															return candidate.getDisplayName().getString().equals(ownerNameFinal);
														}).isEmpty())
													return sourceentity.level().getEntitiesOfClass(Entity.class,
															new AABB(bx, by, bz, ux, uy, uz),
															candidate -> {
																if (candidate == null || !candidate.isAlive())
																	return false;
																if (candidate.distanceToSqr(posx, posy, posz) > radiusSqr)
																	return false;
																return candidate.getDisplayName().getString().equals(ownerNameFinal);
															}).stream()
															.sorted(Comparator.comparingDouble(candidate -> ((Entity) candidate).distanceToSqr(posx, y, posz))).findFirst()
															.orElse(null);
												return null;
											}
										}.checkEntity(entity, x, y, z, 6)) instanceof LivingEntity _livEnt31
										&& _livEnt31.hasEffect(TachasDefenseTurretModMobEffects.ATTACK_COMMAND.get())) {
					// Starts the attack animation on the controller named procedure. The cast is
					// reached only for the concrete turret class, so any other entity running this
					// procedure fires without the animation.
					if (entity instanceof FirethrowerturretEntity) {
						((FirethrowerturretEntity) entity).setControllerAnimation("procedure", "animation.firethrowerturret.attack");
					}
					// Applies RELORDING for 7 ticks at amplifier 1, with the ambient flag and
					// particles both off. While it lasts, the RELORDING test in the fire condition
					// blocks further shots, which spaces shots by roughly the effect's duration.
					if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(TachasDefenseTurretModMobEffects.RELORDING.get(), 7, 1, (false), (false)));
					// Requests the same attack animation again after a delay of 3, so the
					// animation is requested twice for each shot.
					TachasDefenseTurretMod.queueServerWork(3, () -> {
						if (entity instanceof FirethrowerturretEntity) {
							((FirethrowerturretEntity) entity).setControllerAnimation("procedure", "animation.firethrowerturret.attack");
						}
					});
					// This task is queued with the smaller delay value and re-reads xx, yy and zz
					// to aim again just before spraying. A stored point that changed during the
					// delay is therefore the one sprayed at.
					TachasDefenseTurretMod.queueServerWork(1, () -> {
						FireTurretSystem.aim(entity,
								new Vec3(entity.getPersistentData().getDouble("xx"), entity.getPersistentData().getDouble("yy") + 0 * Math
										.sqrt((entity.getX() - entity.getPersistentData().getDouble("xx")) * (entity.getX() - entity.getPersistentData().getDouble("xx"))
												+ (entity.getZ() - entity.getPersistentData().getDouble("zz")) * (entity.getZ() - entity.getPersistentData().getDouble("zz"))),
										entity.getPersistentData().getDouble("zz")));
						// spray produces the actual flame output through FireTurretSystem. This
						// procedure calls it only from inside queued tasks, never directly during
						// the current call.
						FireTurretSystem.spray(entity);
					});
				}
			} else if (entity.level().getEntitiesOfClass(LivingEntity.class,
					new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
							new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
					e -> {
						// The query box is a cube with a half-size of 7 around the entity's own
						// position, with no spherical check. A target at offset (7, 7, 7), about
						// 12.1 blocks away, still qualifies, while one 7.5 blocks straight ahead
						// does not.
						if (e == entity)
							return false; // do not target self
						if (!BlacklistSystem.candidate(entity, e))
							return false; // skip blacklisted prefilter
						// Casts a ray from the turret's eye to the candidate's eye against block
						// collision shapes, ignoring fluids. Any block hit rejects the candidate,
						// so a target whose eyes are hidden behind a block is ignored even if its
						// body is visible.
						if (entity.level()
								.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
										ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
								.getType() != HitResult.Type.MISS)
							return false; // no line of sight
						return true;
					})
					.stream().findAny().isPresent()) {
				// The nearest visible candidate's bounding-box height selects the aim offset. A
				// candidate 1.8 tall standing at y = 64 is aimed at y = 65, while one 0.6 tall at
				// y = 64 takes the else branch and is aimed at 64.2.
				if ((entity.level().getEntitiesOfClass(LivingEntity.class,
						new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
								new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
						e -> {
							if (e == entity)
								return false; // do not target self
							if (!BlacklistSystem.candidate(entity, e))
								return false; // skip blacklisted prefilter
							if (entity.level()
									.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
											ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
									.getType() != HitResult.Type.MISS)
								return false; // no line of sight
							return true;
						})
						.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getBbHeight() > 1) {
					// Only a Mob can hold a target, so setTarget runs only for Mob turrets. The
					// target is the same nearest visible candidate used for aiming, found by a
					// fresh query because nothing is stored between steps. The shorter-target
					// branch never calls setTarget.
					if (entity instanceof Mob _entity) {
						Entity nearestTarget = entity.level()
								.getEntitiesOfClass(LivingEntity.class, new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
										new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)), e -> {
											if (e == entity)
												return false; // do not target self
											if (!BlacklistSystem.candidate(entity, e))
												return false; // skip blacklisted prefilter
											if (entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
													ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() != HitResult.Type.MISS)
												return false; // no line of sight
											return true;
										})
								.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null);
						// When no candidate comes back, the instanceof test skips setTarget. The
						// turret's existing target is then left as it was instead of being
						// cleared.
						if (nearestTarget instanceof LivingEntity _ent) {
							_entity.setTarget(_ent);
						}
					}
					// Each coordinate of the aim point re-runs the full filtered query and sort:
					// once for x, once for y, once for z, and four more times inside the
					// zero-weighted square root. One aim call therefore performs seven region
					// scans, with a ray cast for every candidate in each scan.
					FireTurretSystem.aim(entity,
							new Vec3(
									(entity.level().getEntitiesOfClass(LivingEntity.class,
											new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
													new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
											e -> {
												if (e == entity)
													return false; // do not target self
												if (!BlacklistSystem.candidate(entity, e))
													return false; // skip blacklisted prefilter
												if (entity.level()
														.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
														.getType() != HitResult.Type.MISS)
													return false; // no line of sight
												return true;
											})
											.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getX(),
									(entity.level().getEntitiesOfClass(LivingEntity.class,
											new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
													new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
											e -> {
												if (e == entity)
													return false; // do not target self
												if (!BlacklistSystem.candidate(entity, e))
													return false; // skip blacklisted prefilter
												if (entity.level()
														.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
														.getType() != HitResult.Type.MISS)
													return false; // no line of sight
												return true;
											})
											.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getY()
											+ 1 + 0 * Math.sqrt(
													(entity.getX() - (entity.level().getEntitiesOfClass(LivingEntity.class,
															new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																	new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
															e -> {
																// The horizontal distance built from these queries
																// is multiplied by 0, so it never changes the aim
																// height. The queries themselves are still
																// evaluated.
																if (e == entity)
																	return false; // do not target self
																if (!BlacklistSystem.candidate(entity, e))
																	return false; // skip blacklisted prefilter
																if (entity.level()
																		.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.getType() != HitResult.Type.MISS)
																	return false; // no line of sight
																return true;
															})
															.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getX())
															* (entity.getX() - (entity.level().getEntitiesOfClass(LivingEntity.class,
																	new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																			new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
																	e -> {
																		if (e == entity)
																			return false; // do not target self
																		if (!BlacklistSystem.candidate(entity, e))
																			return false; // skip blacklisted prefilter
																		if (entity.level()
																				.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																						ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																				.getType() != HitResult.Type.MISS)
																			return false; // no line of sight
																		return true;
																	})
																	.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getX())
															+ (entity.getZ() - (entity.level().getEntitiesOfClass(LivingEntity.class,
																	new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																			new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
																	e -> {
																		if (e == entity)
																			return false; // do not target self
																		if (!BlacklistSystem.candidate(entity, e))
																			return false; // skip blacklisted prefilter
																		if (entity.level()
																				.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																						ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																				.getType() != HitResult.Type.MISS)
																			return false; // no line of sight
																		return true;
																	})
																	.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getZ())
															* (entity.getZ() - (entity.level().getEntitiesOfClass(LivingEntity.class,
																	new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																			new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
																	e -> {
																		if (e == entity)
																			return false; // do not target self
																		if (!BlacklistSystem.candidate(entity, e))
																			return false; // skip blacklisted prefilter
																		if (entity.level()
																				.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																						ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																				.getType() != HitResult.Type.MISS)
																			return false; // no line of sight
																		return true;
																	})
																	.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getZ())),
									(entity.level().getEntitiesOfClass(LivingEntity.class,
											new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
													new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
											e -> {
												if (e == entity)
													return false; // do not target self
												if (!BlacklistSystem.candidate(entity, e))
													return false; // skip blacklisted prefilter
												if (entity.level()
														.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
														.getType() != HitResult.Type.MISS)
													return false; // no line of sight
												return true;
											})
											.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getZ()));
				} else {
					// Targets 1 block tall or shorter are aimed 0.2 above their position instead
					// of 1, again with every coordinate recomputed from fresh queries.
					FireTurretSystem.aim(entity,
							new Vec3(
									(entity.level().getEntitiesOfClass(LivingEntity.class,
											new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
													new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
											e -> {
												if (e == entity)
													return false; // do not target self
												if (!BlacklistSystem.candidate(entity, e))
													return false; // skip blacklisted prefilter
												if (entity.level()
														.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
														.getType() != HitResult.Type.MISS)
													return false; // no line of sight
												return true;
											})
											.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getX(),
									(entity.level().getEntitiesOfClass(LivingEntity.class,
											new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
													new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
											e -> {
												if (e == entity)
													return false; // do not target self
												if (!BlacklistSystem.candidate(entity, e))
													return false; // skip blacklisted prefilter
												if (entity.level()
														.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
														.getType() != HitResult.Type.MISS)
													return false; // no line of sight
												return true;
											})
											.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getY()
											+ 0.2D + 0 * Math.sqrt(
													(entity.getX() - (entity.level().getEntitiesOfClass(LivingEntity.class,
															new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																	new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
															e -> {
																if (e == entity)
																	return false; // do not target self
																if (!BlacklistSystem.candidate(entity, e))
																	return false; // skip blacklisted prefilter
																if (entity.level()
																		.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.getType() != HitResult.Type.MISS)
																	return false; // no line of sight
																return true;
															})
															.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getX())
															* (entity.getX() - (entity.level().getEntitiesOfClass(LivingEntity.class,
																	new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																			new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
																	e -> {
																		if (e == entity)
																			return false; // do not target self
																		if (!BlacklistSystem.candidate(entity, e))
																			return false; // skip blacklisted prefilter
																		if (entity.level()
																				.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																						ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																				.getType() != HitResult.Type.MISS)
																			return false; // no line of sight
																		return true;
																	})
																	.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getX())
															+ (entity.getZ() - (entity.level().getEntitiesOfClass(LivingEntity.class,
																	new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																			new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
																	e -> {
																		if (e == entity)
																			return false; // do not target self
																		if (!BlacklistSystem.candidate(entity, e))
																			return false; // skip blacklisted prefilter
																		if (entity.level()
																				.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																						ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																				.getType() != HitResult.Type.MISS)
																			return false; // no line of sight
																		return true;
																	})
																	.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getZ())
															* (entity.getZ() - (entity.level().getEntitiesOfClass(LivingEntity.class,
																	new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																			new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
																	e -> {
																		if (e == entity)
																			return false; // do not target self
																		if (!BlacklistSystem.candidate(entity, e))
																			return false; // skip blacklisted prefilter
																		if (entity.level()
																				.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																						ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																				.getType() != HitResult.Type.MISS)
																			return false; // no line of sight
																		return true;
																	})
																	.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getZ())),
									(entity.level().getEntitiesOfClass(LivingEntity.class,
											new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
													new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
											e -> {
												if (e == entity)
													return false; // do not target self
												if (!BlacklistSystem.candidate(entity, e))
													return false; // skip blacklisted prefilter
												if (entity.level()
														.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
														.getType() != HitResult.Type.MISS)
													return false; // no line of sight
												return true;
											})
											.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getZ()));
				}
				// Automatic firing uses the same server, cooldown and RELORDING gate as controlled
				// firing, but needs no ATTACK_COMMAND owner. The enclosing branch has already
				// established that a visible target exists.
				if (!world.isClientSide() && entity.getPersistentData().getDouble("rapid_cooldown_ticks") <= 0
						&& !(entity instanceof LivingEntity _livEnt95
								&& _livEnt95.hasEffect(TachasDefenseTurretModMobEffects.RELORDING.get()))) {
					// The animation, the RELORDING effect and the delayed re-animation mirror the
					// controlled branch, so the reload spacing is the same in both modes.
					if (entity instanceof FirethrowerturretEntity) {
						((FirethrowerturretEntity) entity).setControllerAnimation("procedure", "animation.firethrowerturret.attack");
					}
					if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(TachasDefenseTurretModMobEffects.RELORDING.get(), 7, 1, (false), (false)));
					TachasDefenseTurretMod.queueServerWork(3, () -> {
						if (entity instanceof FirethrowerturretEntity) {
							((FirethrowerturretEntity) entity).setControllerAnimation("procedure", "animation.firethrowerturret.attack");
						}
					});
					// After the delay, the target set is examined again, since the entity that
					// triggered the shot may have moved, died or lost line of sight in the
					// meantime. If a candidate remains, the turret re-aims with the same height
					// rule before spraying.
					TachasDefenseTurretMod.queueServerWork(1, () -> {
						if (entity.level().getEntitiesOfClass(LivingEntity.class,
								new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
										new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
								e -> {
									if (e == entity)
										return false; // do not target self
									if (!BlacklistSystem.candidate(entity, e))
										return false; // skip blacklisted prefilter
									if (entity.level()
											.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
													ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
											.getType() != HitResult.Type.MISS)
										return false; // no line of sight
									return true;
								})
								.stream().findAny().isPresent()) {
							// Applies the same height threshold as the immediate aim. A target
							// taller than 1 block is aimed at y + 1 and becomes the Mob's target;
							// otherwise the aim is y + 0.2 and the target is left unchanged.
							if ((entity.level().getEntitiesOfClass(LivingEntity.class,
									new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
											new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
									e -> {
										if (e == entity)
											return false; // do not target self
										if (!BlacklistSystem.candidate(entity, e))
											return false; // skip blacklisted prefilter
										if (entity.level()
												.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
														ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
												.getType() != HitResult.Type.MISS)
											return false; // no line of sight
										return true;
									})
									.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getBbHeight() > 1) {
								// The Mob target is refreshed after the delay as well, so it names
								// the same entity that the spray is about to be aimed at.
								if (entity instanceof Mob _entity) {
									Entity nearestTarget = entity.level()
											.getEntitiesOfClass(LivingEntity.class, new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
													new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)), e -> {
														if (e == entity)
															return false; // do not target self
														if (!BlacklistSystem.candidate(entity, e))
															return false; // skip blacklisted prefilter
														if (entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() != HitResult.Type.MISS)
															return false; // no line of sight
														return true;
													})
											.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null);
									if (nearestTarget instanceof LivingEntity _ent) {
										_entity.setTarget(_ent);
									}
								}
								// This aim replaces the one made when the shot was triggered, so
								// the spray is directed at the target's position after the delay.
								FireTurretSystem.aim(entity,
										new Vec3(
												(entity.level().getEntitiesOfClass(LivingEntity.class,
														new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
														e -> {
															if (e == entity)
																return false; // do not target self
															if (!BlacklistSystem.candidate(entity, e))
																return false; // skip blacklisted prefilter
															if (entity.level()
																	.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																			ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																	.getType() != HitResult.Type.MISS)
																return false; // no line of sight
															return true;
														})
														.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getX(),
												(entity.level().getEntitiesOfClass(LivingEntity.class,
														new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
														e -> {
															if (e == entity)
																return false; // do not target self
															if (!BlacklistSystem.candidate(entity, e))
																return false; // skip blacklisted prefilter
															if (entity.level()
																	.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																			ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																	.getType() != HitResult.Type.MISS)
																return false; // no line of sight
															return true;
														})
														.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getY()
														+ 1 + 0 * Math.sqrt(
																(entity.getX() - (entity.level().getEntitiesOfClass(LivingEntity.class,
																		new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																				new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
																		e -> {
																			if (e == entity)
																				return false; // do not target self
																			if (!BlacklistSystem.candidate(entity, e))
																				return false; // skip blacklisted prefilter
																			if (entity.level()
																					.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																							ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																					.getType() != HitResult.Type.MISS)
																				return false; // no line of sight
																			return true;
																		})
																		.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getX())
																		* (entity.getX() - (entity.level().getEntitiesOfClass(LivingEntity.class,
																				new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																						new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
																				e -> {
																					if (e == entity)
																						return false; // do not target self
																					if (!BlacklistSystem.candidate(entity, e))
																						return false; // skip blacklisted prefilter
																					if (entity.level()
																							.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																									ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																							.getType() != HitResult.Type.MISS)
																						return false; // no line of sight
																					return true;
																				})
																				.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getX())
																		+ (entity.getZ() - (entity.level().getEntitiesOfClass(LivingEntity.class,
																				new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																						new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
																				e -> {
																					if (e == entity)
																						return false; // do not target self
																					if (!BlacklistSystem.candidate(entity, e))
																						return false; // skip blacklisted prefilter
																					if (entity.level()
																							.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																									ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																							.getType() != HitResult.Type.MISS)
																						return false; // no line of sight
																					return true;
																				})
																				.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getZ())
																		* (entity.getZ() - (entity.level().getEntitiesOfClass(LivingEntity.class,
																				new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																						new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
																				e -> {
																					if (e == entity)
																						return false; // do not target self
																					if (!BlacklistSystem.candidate(entity, e))
																						return false; // skip blacklisted prefilter
																					if (entity.level()
																							.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																									ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																							.getType() != HitResult.Type.MISS)
																						return false; // no line of sight
																					return true;
																				})
																				.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getZ())),
												(entity.level().getEntitiesOfClass(LivingEntity.class,
														new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
														e -> {
															if (e == entity)
																return false; // do not target self
															if (!BlacklistSystem.candidate(entity, e))
																return false; // skip blacklisted prefilter
															if (entity.level()
																	.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																			ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																	.getType() != HitResult.Type.MISS)
																return false; // no line of sight
															return true;
														})
														.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getZ()));
							} else {
								// Handles a target 1 block tall or shorter at spray time. This can
								// differ from the branch taken when the shot was triggered if the
								// nearest candidate changed during the delay.
								FireTurretSystem.aim(entity,
										new Vec3(
												(entity.level().getEntitiesOfClass(LivingEntity.class,
														new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
														e -> {
															if (e == entity)
																return false; // do not target self
															if (!BlacklistSystem.candidate(entity, e))
																return false; // skip blacklisted prefilter
															if (entity.level()
																	.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																			ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																	.getType() != HitResult.Type.MISS)
																return false; // no line of sight
															return true;
														})
														.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getX(),
												(entity.level().getEntitiesOfClass(LivingEntity.class,
														new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
														e -> {
															if (e == entity)
																return false; // do not target self
															if (!BlacklistSystem.candidate(entity, e))
																return false; // skip blacklisted prefilter
															if (entity.level()
																	.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																			ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																	.getType() != HitResult.Type.MISS)
																return false; // no line of sight
															return true;
														})
														.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getY()
														+ 0.2D + 0 * Math.sqrt(
																(entity.getX() - (entity.level().getEntitiesOfClass(LivingEntity.class,
																		new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																				new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
																		e -> {
																			if (e == entity)
																				return false; // do not target self
																			if (!BlacklistSystem.candidate(entity, e))
																				return false; // skip blacklisted prefilter
																			if (entity.level()
																					.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																							ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																					.getType() != HitResult.Type.MISS)
																				return false; // no line of sight
																			return true;
																		})
																		.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getX())
																		* (entity.getX() - (entity.level().getEntitiesOfClass(LivingEntity.class,
																				new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																						new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
																				e -> {
																					if (e == entity)
																						return false; // do not target self
																					if (!BlacklistSystem.candidate(entity, e))
																						return false; // skip blacklisted prefilter
																					if (entity.level()
																							.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																									ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																							.getType() != HitResult.Type.MISS)
																						return false; // no line of sight
																					return true;
																				})
																				.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getX())
																		+ (entity.getZ() - (entity.level().getEntitiesOfClass(LivingEntity.class,
																				new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																						new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
																				e -> {
																					if (e == entity)
																						return false; // do not target self
																					if (!BlacklistSystem.candidate(entity, e))
																						return false; // skip blacklisted prefilter
																					if (entity.level()
																							.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																									ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																							.getType() != HitResult.Type.MISS)
																						return false; // no line of sight
																					return true;
																				})
																				.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getZ())
																		* (entity.getZ() - (entity.level().getEntitiesOfClass(LivingEntity.class,
																				new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																						new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
																				e -> {
																					if (e == entity)
																						return false; // do not target self
																					if (!BlacklistSystem.candidate(entity, e))
																						return false; // skip blacklisted prefilter
																					if (entity.level()
																							.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																									ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																							.getType() != HitResult.Type.MISS)
																						return false; // no line of sight
																					return true;
																				})
																				.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getZ())),
												(entity.level().getEntitiesOfClass(LivingEntity.class,
														new AABB(new Vec3(entity.getX() - 7, entity.getY() - 7, entity.getZ() - 7),
																new Vec3(entity.getX() + 7, entity.getY() + 7, entity.getZ() + 7)),
														e -> {
															if (e == entity)
																return false; // do not target self
															if (!BlacklistSystem.candidate(entity, e))
																return false; // skip blacklisted prefilter
															if (entity.level()
																	.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f),
																			ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																	.getType() != HitResult.Type.MISS)
																return false; // no line of sight
															return true;
														})
														.stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).findFirst().orElse(null)).getZ()));
							}
						}
						// spray is called whether or not the recheck above found a target. When
						// none remains, this task sets no new aim before spraying.
						FireTurretSystem.spray(entity);
					});
				}
			}
		}
	}
}
