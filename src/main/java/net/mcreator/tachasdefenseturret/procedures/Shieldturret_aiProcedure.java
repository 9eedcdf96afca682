/*
 * Drives one shield turret entity on each call, either under a nearby controller's orders or on
 * its own. A turret whose position has no SHIELDTURRETBASE block beneath it is removed on the
 * server side. If the nearest entity within 6 blocks of the given position, matched by a name
 * taken from the turret's scoreboard team, is living and carries CONTROLLING, the turret shows an
 * Attacking or Radar particle ring and faces the point stored under the persistent-data keys "xx",
 * "yy" and "zz". Otherwise it aims at the nearest visible BlacklistSystem candidate within a
 * 20-block box around itself. In both modes a shot applies the RELORDING effect for 16 ticks as a
 * cooldown, fires a configured turret arrow after a queued delay of 3, and resets the animation
 * after a delay of 15.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.Comparator;
import java.util.Locale;
import java.util.function.Supplier;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.entity.ShieldturretEntity;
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
 * Holds only static members; execute is the entry point and the two private helpers configure each
 * arrow it fires.
 */
public class Shieldturret_aiProcedure {
	/**
	 * Works on the turret passed as entity. The x, y, z arguments are used for the base-block
	 * check and the controller search, while the autonomous branch measures everything from the
	 * entity's own coordinates, so callers should pass the turret's position for both to agree.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// A null turret makes the call do nothing at all.
		if (entity == null)
			return;
		// All behaviour, including the base check, runs only while m_6084_ holds on the turret;
		// otherwise the call returns having done nothing.
		if (entity.m_6084_()) {
			// The block tested is the one at y - 1.0 below the given position, so the turret must
			// sit directly on the base block. The rest of this call still runs after the removal
			// below, since there is no return after it.
			if (!(world.m_8055_(BlockPos.m_274561_(x, y - 1.0, z)).m_60734_() == TachasDefenseTurretModBlocks.SHIELDTURRETBASE.get())) {
				// The same m_5776_ guard on the turret's level precedes every aim call, effect
				// application and command in this method, keeping those changes to one side of the
				// game.
				if (!entity.m_9236_().m_5776_()) {
					entity.m_146870_();
				}
			}
			// the controller is the entity within 6 blocks whose display name is the turret's team name without "_s_turret"
			if (((Supplier<Boolean>) () -> {
				// This is the first of four copies of the controller search in this method; each
				// copy rescans the world, and any change to the radius, box or name rule has to be
				// made in all four to keep them agreeing.
				Entity _tdtWorldRef1 = entity;
				if (_tdtWorldRef1 == null) {
					return false;
				}
				double _tdtX1 = x;
				double _tdtY1 = y;
				double _tdtZ1 = z;
				// The radius resolves to 6.0, giving a squared radius of 36.0 below, so the box is
				// 12 blocks wide and the distance test trims its corners to a sphere.
				double _tdtRadius1 = Math.max(0.0, 6.0);
				double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;
				// The scoreboard key is the profile name for players and m_20149_ for other living
				// entities; the team's m_5758_ string then loses every "_s_turret" occurrence, so
				// a team named "guard_s_turret" yields "guard". A non-living turret or a missing
				// team falls back to an empty string.
				String _tdtDisplayName = (entity instanceof LivingEntity _teamEnt
						&& _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
								? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
								: "").replace("_s_turret", "");
				// The box is centred on the given x, y, z rather than on the turret's own
				// coordinates.
				AABB _tdtBox = new AABB(_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1, _tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1);
				// Yields true when at least one entity passes the filter; the second supplier
				// below then picks which of them counts.
				return !_tdtWorldRef1.m_9236_()
						.m_6443_(Entity.class, _tdtBox,
								_tdtCandidate -> _tdtCandidate != null && _tdtCandidate.m_6084_() && _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr
										&& _tdtCandidate.m_5446_().getString().equals(_tdtDisplayName))
						.isEmpty();
			}).get() && ((Supplier<Entity>) () -> {
				// Same search, but it returns the match with the smallest squared distance to the
				// given position, or null when none; a null fails the instanceof test, so no
				// controller is used.
				Entity _tdtWorldRef1 = entity;
				if (_tdtWorldRef1 == null) {
					return null;
				}
				double _tdtX1 = x;
				double _tdtY1 = y;
				double _tdtZ1 = z;
				double _tdtRadius1 = Math.max(0.0, 6.0);
				double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;
				String _tdtDisplayName = (entity instanceof LivingEntity _teamEnt
						&& _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
								? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
								: "").replace("_s_turret", "");
				AABB _tdtBox = new AABB(_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1, _tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1);
				// Ties in distance resolve to whichever match the stream's min keeps; the list
				// order comes from the world query.
				return _tdtWorldRef1.m_9236_()
						.m_6443_(Entity.class, _tdtBox,
								_tdtCandidate -> _tdtCandidate != null && _tdtCandidate.m_6084_() && _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr
										&& _tdtCandidate.m_5446_().getString().equals(_tdtDisplayName))
						.stream().min(Comparator.comparingDouble(_tdtCandidate -> _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1))).orElse(null);
			}).get() instanceof LivingEntity _livEnt8 && _livEnt8.m_21023_(TachasDefenseTurretModMobEffects.CONTROLLING.get())) {
				// The ring's particle depends on the controller: with ATTACK_COMMAND it is the
				// custom "Attacking" particle, otherwise "Radar", so the ring shows which mode the
				// turret is in.
				if (((Supplier<Entity>) () -> {
					Entity _tdtWorldRef1 = entity;
					if (_tdtWorldRef1 == null) {
						return null;
					}
					double _tdtX1 = x;
					double _tdtY1 = y;
					double _tdtZ1 = z;
					double _tdtRadius1 = Math.max(0.0, 6.0);
					double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;
					String _tdtDisplayName = (entity instanceof LivingEntity _teamEnt
							&& _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
									? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
									: "").replace("_s_turret", "");
					AABB _tdtBox = new AABB(_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1, _tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1);
					return _tdtWorldRef1.m_9236_()
							.m_6443_(Entity.class, _tdtBox,
									_tdtCandidate -> _tdtCandidate != null && _tdtCandidate.m_6084_() && _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr
											&& _tdtCandidate.m_5446_().getString().equals(_tdtDisplayName))
							.stream().min(Comparator.comparingDouble(_tdtCandidate -> _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1))).orElse(null);
				}).get() instanceof LivingEntity _livEnt11 && _livEnt11.m_21023_(TachasDefenseTurretModMobEffects.ATTACK_COMMAND.get())) {
					// Locals are copied so the ring code reads the same in both branches; only the
					// selected particle name differs.
					Entity _tdtWorldRef = entity;
					double _tdtX = x;
					double _tdtY = y;
					double _tdtZ = z;
					// Clamps the ring radius into 0.05 to 64.0; the literal 1.0 is already in
					// range, so the ring is 1 block wide in radius.
					double _tdtRadius = Math.max(0.05, Math.min(64.0, 1.0));
					// Clamps the point count into 8 to 256; Math.round(32.0F) gives 32 points.
					int _tdtCount = Math.max(8, Math.min(256, Math.round(32.0F)));
					// Particles are sent only when the turret's level is a ServerLevel; anywhere
					// else the ring is skipped.
					if (_tdtWorldRef != null && _tdtWorldRef.m_9236_() instanceof ServerLevel _tdtLevel) {
						// A "CUSTOM:" prefix marks a particle in this mod's namespace.
						String _tdtSelected = "CUSTOM:Attacking";
						String _tdtNamespace;
						String _tdtPath;
						if (_tdtSelected.startsWith("CUSTOM:")) {
							_tdtNamespace = "tachas_defense_turret";
							// The prefix is removed, an underscore goes between a lowercase letter
							// or digit and a following capital, spaces become underscores, and the
							// result is lowercased: "Attacking" becomes "attacking", while a name
							// such as "BigRing" would become "big_ring".
							_tdtPath = _tdtSelected.substring("CUSTOM:".length()).replaceAll("([a-z0-9])([A-Z])", "$1_$2").replace(' ', '_').toLowerCase(Locale.ROOT);
						} else if (_tdtSelected.contains(":")) {
							// A "namespace:path" name is split at the first colon only, and both
							// halves are lowercased.
							String[] _tdtParts = _tdtSelected.split(":", 2);
							_tdtNamespace = _tdtParts[0].toLowerCase(Locale.ROOT);
							_tdtPath = _tdtParts[1].toLowerCase(Locale.ROOT);
						} else {
							// A bare name with no colon is looked up in the "minecraft" namespace.
							_tdtNamespace = "minecraft";
							_tdtPath = _tdtSelected.toLowerCase(Locale.ROOT);
						}
						ResourceLocation _tdtParticleId = new ResourceLocation(_tdtNamespace, _tdtPath);
						// The ring is drawn only when the registry lookup gives a
						// SimpleParticleType; any other result skips it without error.
						ParticleType<?> _tdtType = ForgeRegistries.PARTICLE_TYPES.getValue(_tdtParticleId);
						if (_tdtType instanceof SimpleParticleType _tdtParticle) {
							// ring of particles around the turret
							for (int _tdtI = 0; _tdtI < _tdtCount; _tdtI++) {
								// Points are spaced evenly around a full turn: with 32 points each
								// step is 2π/32, so point 8 sits at angle π/2, i.e. at (x, z + 1)
								// on a 1-block radius.
								double _tdtAngle = 6.283185307179586 * _tdtI / _tdtCount;
								double _tdtPX = _tdtX + Math.cos(_tdtAngle) * _tdtRadius;
								double _tdtPZ = _tdtZ + Math.sin(_tdtAngle) * _tdtRadius;
								// Every point is at the turret's height y; only x and z vary
								// around the circle.
								_tdtLevel.m_8767_(_tdtParticle, _tdtPX, _tdtY, _tdtPZ, 0, 0.0, 0.0, 0.0, 1.0);
							}
						}
					}
				} else {
					// Same ring as the branch above, differing only in the particle.
					Entity _tdtWorldRef = entity;
					double _tdtX = x;
					double _tdtY = y;
					double _tdtZ = z;
					double _tdtRadius = Math.max(0.05, Math.min(64.0, 1.0));
					int _tdtCount = Math.max(8, Math.min(256, Math.round(32.0F)));
					if (_tdtWorldRef != null && _tdtWorldRef.m_9236_() instanceof ServerLevel _tdtLevel) {
						// With the same conversion this resolves to tachas_defense_turret:radar.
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
				// Faces the stored point raised by a tenth of the horizontal distance to it.
				// Example: turret at x 0, z 0 and stored xx 30, zz 40 give a distance of 50, so
				// the aim is 5.0 above yy. This method only reads "xx", "yy" and "zz"; they must
				// be written elsewhere for the aim to mean anything.
				if (!entity.m_9236_().m_5776_())
					TurretAimSync.face(entity, new Vec3(entity.getPersistentData().m_128459_("xx"), entity.getPersistentData().m_128459_("yy") + 0.1 * Math
							.sqrt(((entity.m_20185_() - entity.getPersistentData().m_128459_("xx")) * (entity.m_20185_() - entity.getPersistentData().m_128459_("xx")))
									+ ((entity.m_20189_() - entity.getPersistentData().m_128459_("zz")) * (entity.m_20189_() - entity.getPersistentData().m_128459_("zz")))),
							entity.getPersistentData().m_128459_("zz")));
				// A shot needs both conditions: the turret is not a LivingEntity carrying
				// RELORDING, and the controller, found by the fourth copy of the search, still has
				// ATTACK_COMMAND. Facing the stored point above happens whether or not this
				// passes.
				if ((!(entity instanceof LivingEntity _livEnt26) || !_livEnt26.m_21023_(TachasDefenseTurretModMobEffects.RELORDING.get())) && ((Supplier<Entity>) () -> {
					Entity _tdtWorldRef1 = entity;
					if (_tdtWorldRef1 == null) {
						return null;
					}
					double _tdtX1 = x;
					double _tdtY1 = y;
					double _tdtZ1 = z;
					double _tdtRadius1 = Math.max(0.0, 6.0);
					double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;
					String _tdtDisplayName = (entity instanceof LivingEntity _teamEnt
							&& _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
									? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
									: "").replace("_s_turret", "");
					AABB _tdtBox = new AABB(_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1, _tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1);
					return _tdtWorldRef1.m_9236_()
							.m_6443_(Entity.class, _tdtBox,
									_tdtCandidate -> _tdtCandidate != null && _tdtCandidate.m_6084_() && _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr
											&& _tdtCandidate.m_5446_().getString().equals(_tdtDisplayName))
							.stream().min(Comparator.comparingDouble(_tdtCandidate -> _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1))).orElse(null);
				}).get() instanceof LivingEntity _livEnt29 && _livEnt29.m_21023_(TachasDefenseTurretModMobEffects.ATTACK_COMMAND.get())) {
					// Starts the attack animation; a reset to "empty" is queued below, so the two
					// must stay paired.
					if (entity instanceof ShieldturretEntity) {
						((ShieldturretEntity) entity).setAnimation("animation.shieldturret.attack");
					}
					// RELORDING lasts 16 ticks at amplifier 1, and its presence blocks the next
					// shot, so it is the cooldown between shots.
					if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
						_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.RELORDING.get(), 16, 1, false, false));
					// Returns the animation to "empty" after a delay of 15, one less than the
					// cooldown length.
					TachasDefenseTurretMod.queueServerWork(15, () -> {
						if (entity instanceof ShieldturretEntity) {
							((ShieldturretEntity) entity).setAnimation("empty");
						}
					});
					// The shot is queued with a delay of 3, and the turret re-faces the stored
					// point first because the point or the turret may have changed meanwhile.
					TachasDefenseTurretMod.queueServerWork(3, () -> {
						if (!entity.m_9236_().m_5776_())
							TurretAimSync.face(entity, new Vec3(entity.getPersistentData().m_128459_("xx"), entity.getPersistentData().m_128459_("yy") + 0.1 * Math
									.sqrt(((entity.m_20185_() - entity.getPersistentData().m_128459_("xx")) * (entity.m_20185_() - entity.getPersistentData().m_128459_("xx")))
											+ ((entity.m_20189_() - entity.getPersistentData().m_128459_("zz")) * (entity.m_20189_() - entity.getPersistentData().m_128459_("zz")))),
									entity.getPersistentData().m_128459_("zz")));
						// The arrow is spawned only when the world passed in is a ServerLevel.
						if (world instanceof ServerLevel projectileLevel) {
							// Built at the origin and placed below. The helpers get knockback 1
							// and piercing 0, so piercing is left unset, plus damage 0.0F, silent
							// and fire flags on, the particle flag off, and pickup disallowed.
							Projectile _entityToSpawn = initArrowProjectile(
									createArrowWeaponItemStack(new TurretarrowEntity(TachasDefenseTurretModEntities.TURRETARROW.get(), 0.0, 0.0, 0.0, projectileLevel), 1, (byte) 0), entity,
									0.0F, true, true, false, AbstractArrow.Pickup.DISALLOWED);
							// Starts half a block out along the x and z parts of the turret's
							// m_20154_ vector and 0.2 above its m_20186_ height, so the arrow
							// leaves just in front of the turret.
							_entityToSpawn.m_6034_(entity.m_20185_() + 0.5 * entity.m_20154_().f_82479_, entity.m_20186_() + 0.2, entity.m_20189_() + 0.5 * entity.m_20154_().f_82481_);
							// ControllerAim.shoot is tried first; when it returns false, the arrow
							// is launched along m_20154_ divided by 10 with 3.0F and 1.0F.
							if (!ControllerAim.shoot(_entityToSpawn, 3.0F, 1.0F)) {
								_entityToSpawn.m_6686_(entity.m_20154_().f_82479_ / 10.0, entity.m_20154_().f_82480_ / 10.0, entity.m_20154_().f_82481_ / 10.0, 3.0F, 1.0F);
							}
							// Added to the level only after its position and motion are set, so it
							// enters the world already moving.
							projectileLevel.m_7967_(_entityToSpawn);
						}
						{
							// Plays the arrow-shoot sound to every player by running a command as
							// the turret at permission level 4, at its position and rotation; it
							// runs only when the server reference is non-null.
							Entity _ent = entity;
							if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null)
								_ent.m_20194_().m_129892_().m_230957_(
										new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(), _ent.m_9236_() instanceof ServerLevel _servLevel ? _servLevel : null,
												4, _ent.m_7755_().getString(), _ent.m_5446_(), _ent.m_9236_().m_7654_(), _ent),
										"playsound entity.arrow.shoot master @a ~ ~ ~ 1 1");
						}
					});
				}
			} else {
				// nearest visible, non-blacklisted living entity within 20 blocks
				if (entity.m_9236_()
						.m_6443_(LivingEntity.class,
								new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
								e -> e != entity && BlacklistSystem.candidate(entity, e)
										&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
												.m_6662_() == HitResult.Type.MISS)
						.stream().findAny().isPresent()) {
					// taller targets are aimed at higher up
					if (((Entity) entity.m_9236_()
							.m_6443_(LivingEntity.class,
									new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
									e -> e != entity && BlacklistSystem.candidate(entity, e)
											&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
													.m_6662_() == HitResult.Type.MISS)
							.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20206_() > 1.0F) {
						// The autonomous branch is reached only when the presence check above
						// found a candidate, so the nearest-candidate lookups here return non-null
						// within the same call. Each lookup recomputes the 20-block box around the
						// turret, the BlacklistSystem filter and a block-only ray from the
						// turret's m_20299_(1.0F) point to the target's, with fluids ignored; a
						// candidate counts only when that ray misses. When the turret is a Mob,
						// the nearest candidate becomes its m_6710_ target.
						if (entity instanceof Mob _entity && (Entity) entity.m_9236_()
								.m_6443_(LivingEntity.class,
										new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
										e -> e != entity && BlacklistSystem.candidate(entity, e)
												&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
														.m_6662_() == HitResult.Type.MISS)
								.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null) instanceof LivingEntity _ent) {
							// The instanceof pattern binds the same nearest candidate that the
							// branch condition measured.
							_entity.m_6710_(_ent);
						}
						// Aims at the target's x and z and at its y plus 1.0 plus a tenth of the
						// horizontal distance. Example: a target 10 blocks away horizontally gives
						// y + 2.0. Every copy of the candidate query inside this expression must
						// keep the same filter, or the coordinates could come from different
						// entities.
						entity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(((Entity) entity.m_9236_()
								.m_6443_(LivingEntity.class,
										new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
										e -> e != entity && BlacklistSystem.candidate(entity, e)
												&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
														.m_6662_() == HitResult.Type.MISS)
								.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
								((Entity) entity.m_9236_()
										.m_6443_(LivingEntity.class,
												new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
												e -> e != entity && BlacklistSystem.candidate(entity, e)
														&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																.m_6662_() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + 1.0
										+ 0.1 * Math.sqrt((entity.m_20185_() - ((Entity) entity.m_9236_()
												.m_6443_(LivingEntity.class,
														new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
														e -> e != entity && BlacklistSystem.candidate(entity, e)
																&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
												* (entity.m_20185_() - ((Entity) entity.m_9236_()
														.m_6443_(LivingEntity.class,
																new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
																e -> e != entity && BlacklistSystem.candidate(entity, e)
																		&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																				.m_6662_() == HitResult.Type.MISS)
														.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
												+ (entity.m_20189_() - ((Entity) entity.m_9236_()
														.m_6443_(LivingEntity.class,
																new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
																e -> e != entity && BlacklistSystem.candidate(entity, e)
																		&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																				.m_6662_() == HitResult.Type.MISS)
														.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())
														* (entity.m_20189_() - ((Entity) entity.m_9236_()
																.m_6443_(LivingEntity.class,
																		new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
																		e -> e != entity && BlacklistSystem.candidate(entity, e)
																				&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																						.m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())),
								((Entity) entity.m_9236_()
										.m_6443_(LivingEntity.class,
												new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
												e -> e != entity && BlacklistSystem.candidate(entity, e)
														&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																.m_6662_() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
					} else {
						// Branch for a target that fails the m_20206_() > 1.0F test: the base
						// offset is 0.2 instead of 1.0, so a target 10 blocks away horizontally
						// gives y + 1.2. No m_6710_ targeting happens in this branch.
						entity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(((Entity) entity.m_9236_()
								.m_6443_(LivingEntity.class,
										new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
										e -> e != entity && BlacklistSystem.candidate(entity, e)
												&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
														.m_6662_() == HitResult.Type.MISS)
								.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
								((Entity) entity.m_9236_()
										.m_6443_(LivingEntity.class,
												new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
												e -> e != entity && BlacklistSystem.candidate(entity, e)
														&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																.m_6662_() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + 0.2
										+ 0.1 * Math.sqrt((entity.m_20185_() - ((Entity) entity.m_9236_()
												.m_6443_(LivingEntity.class,
														new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
														e -> e != entity && BlacklistSystem.candidate(entity, e)
																&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
												* (entity.m_20185_() - ((Entity) entity.m_9236_()
														.m_6443_(LivingEntity.class,
																new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
																e -> e != entity && BlacklistSystem.candidate(entity, e)
																		&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																				.m_6662_() == HitResult.Type.MISS)
														.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
												+ (entity.m_20189_() - ((Entity) entity.m_9236_()
														.m_6443_(LivingEntity.class,
																new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
																e -> e != entity && BlacklistSystem.candidate(entity, e)
																		&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																				.m_6662_() == HitResult.Type.MISS)
														.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())
														* (entity.m_20189_() - ((Entity) entity.m_9236_()
																.m_6443_(LivingEntity.class,
																		new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
																		e -> e != entity && BlacklistSystem.candidate(entity, e)
																				&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																						.m_6662_() == HitResult.Type.MISS)
																.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())),
								((Entity) entity.m_9236_()
										.m_6443_(LivingEntity.class,
												new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
												e -> e != entity && BlacklistSystem.candidate(entity, e)
														&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																.m_6662_() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
					}
					// While the turret carries RELORDING this branch does nothing, so aiming
					// continues but no shot is fired until the 16-tick effect ends.
					if ((entity instanceof LivingEntity _livEnt101 && _livEnt101.m_21023_(TachasDefenseTurretModMobEffects.RELORDING.get()))) {
					} else {
						// Same start-of-shot sequence as in controller mode: animation, RELORDING
						// cooldown, a reset after a delay of 15, and the shot after a delay of 3.
						if (entity instanceof ShieldturretEntity) {
							((ShieldturretEntity) entity).setAnimation("animation.shieldturret.attack");
						}
						// Applied before the shot is queued, so later calls during the delay see
						// RELORDING and cannot queue a second shot.
						if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
							_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.RELORDING.get(), 16, 1, false, false));
						// Resets only the animation; the cooldown ends on its own when the effect
						// runs out.
						TachasDefenseTurretMod.queueServerWork(15, () -> {
							if (entity instanceof ShieldturretEntity) {
								((ShieldturretEntity) entity).setAnimation("empty");
							}
						});
						// The delayed work searches for candidates again, since the nearest target
						// may have moved, died or left sight since the shot was queued.
						TachasDefenseTurretMod.queueServerWork(3, () -> {
							// When no candidate is found now, no re-aim happens, but the arrow
							// below is still fired along whatever facing the turret already has.
							if (entity.m_9236_()
									.m_6443_(LivingEntity.class,
											new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
											e -> e != entity && BlacklistSystem.candidate(entity, e)
													&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
															.m_6662_() == HitResult.Type.MISS)
									.stream().findAny().isPresent()) {
								// Same height split as before: the m_20206_() > 1.0F test picks a
								// 1.0 or 0.2 base offset for the aim.
								if (((Entity) entity.m_9236_()
										.m_6443_(LivingEntity.class,
												new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
												e -> e != entity && BlacklistSystem.candidate(entity, e)
														&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																.m_6662_() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20206_() > 1.0F) {
									if (entity instanceof Mob _entity) {
										// The nearest candidate is stored in a local first, and
										// the instanceof check below keeps a null result from
										// becoming the Mob's target.
										Entity _nearestTarget = (Entity) entity.m_9236_()
												.m_6443_(LivingEntity.class,
														new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
														e -> e != entity && BlacklistSystem.candidate(entity, e)
																&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.m_6662_() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null);
										if (_nearestTarget instanceof LivingEntity _ent1) {
											_entity.m_6710_(_ent1);
										}
									}
									// Same aim formula as the first autonomous aim, using a target
									// y offset of 1.0 plus a tenth of the horizontal distance,
									// recomputed from the fresh search.
									entity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(((Entity) entity.m_9236_()
											.m_6443_(LivingEntity.class,
													new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
													e -> e != entity && BlacklistSystem.candidate(entity, e)
															&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																	.m_6662_() == HitResult.Type.MISS)
											.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
											((Entity) entity.m_9236_()
													.m_6443_(LivingEntity.class,
															new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
															e -> e != entity && BlacklistSystem.candidate(entity, e)
																	&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																			.m_6662_() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + 1.0
													+ 0.1 * Math.sqrt((entity.m_20185_() - ((Entity) entity.m_9236_()
															.m_6443_(LivingEntity.class,
																	new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
																	e -> e != entity && BlacklistSystem.candidate(entity, e)
																			&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																					.m_6662_() == HitResult.Type.MISS)
															.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
															* (entity.m_20185_() - ((Entity) entity.m_9236_()
																	.m_6443_(LivingEntity.class,
																			new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
																			e -> e != entity && BlacklistSystem.candidate(entity, e)
																					&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																							.m_6662_() == HitResult.Type.MISS)
																	.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
															+ (entity.m_20189_() - ((Entity) entity.m_9236_()
																	.m_6443_(LivingEntity.class,
																			new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
																			e -> e != entity && BlacklistSystem.candidate(entity, e)
																					&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																							.m_6662_() == HitResult.Type.MISS)
																	.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())
																	* (entity.m_20189_() - ((Entity) entity.m_9236_()
																			.m_6443_(LivingEntity.class,
																					new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
																					e -> e != entity && BlacklistSystem.candidate(entity, e)
																							&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																									.m_6662_() == HitResult.Type.MISS)
																			.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())),
											((Entity) entity.m_9236_()
													.m_6443_(LivingEntity.class,
															new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
															e -> e != entity && BlacklistSystem.candidate(entity, e)
																	&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																			.m_6662_() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
								} else {
									// Lower aim for a target failing the height test: y + 0.2 plus
									// a tenth of the horizontal distance.
									entity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(((Entity) entity.m_9236_()
											.m_6443_(LivingEntity.class,
													new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
													e -> e != entity && BlacklistSystem.candidate(entity, e)
															&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																	.m_6662_() == HitResult.Type.MISS)
											.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
											((Entity) entity.m_9236_()
													.m_6443_(LivingEntity.class,
															new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
															e -> e != entity && BlacklistSystem.candidate(entity, e)
																	&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																			.m_6662_() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + 0.2
													+ 0.1 * Math.sqrt((entity.m_20185_() - ((Entity) entity.m_9236_()
															.m_6443_(LivingEntity.class,
																	new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
																	e -> e != entity && BlacklistSystem.candidate(entity, e)
																			&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																					.m_6662_() == HitResult.Type.MISS)
															.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
															* (entity.m_20185_() - ((Entity) entity.m_9236_()
																	.m_6443_(LivingEntity.class,
																			new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
																			e -> e != entity && BlacklistSystem.candidate(entity, e)
																					&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																							.m_6662_() == HitResult.Type.MISS)
																	.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
															+ (entity.m_20189_() - ((Entity) entity.m_9236_()
																	.m_6443_(LivingEntity.class,
																			new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
																			e -> e != entity && BlacklistSystem.candidate(entity, e)
																					&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																							.m_6662_() == HitResult.Type.MISS)
																	.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())
																	* (entity.m_20189_() - ((Entity) entity.m_9236_()
																			.m_6443_(LivingEntity.class,
																					new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
																					e -> e != entity && BlacklistSystem.candidate(entity, e)
																							&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																									.m_6662_() == HitResult.Type.MISS)
																			.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())),
											((Entity) entity.m_9236_()
													.m_6443_(LivingEntity.class,
															new AABB(entity.m_20185_() - 20.0, entity.m_20186_() - 20.0, entity.m_20189_() - 20.0, entity.m_20185_() + 20.0, entity.m_20186_() + 20.0, entity.m_20189_() + 20.0),
															e -> e != entity && BlacklistSystem.candidate(entity, e)
																	&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1.0F), e.m_20299_(1.0F), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																			.m_6662_() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
								}
							}
							// Identical to the controlled shot: an arrow spawned half a block
							// ahead of the turret, aimed through ControllerAim with the m_20154_
							// fallback.
							if (world instanceof ServerLevel projectileLevel) {
								Projectile _entityToSpawn = initArrowProjectile(
										createArrowWeaponItemStack(new TurretarrowEntity(TachasDefenseTurretModEntities.TURRETARROW.get(), 0.0, 0.0, 0.0, projectileLevel), 1, (byte) 0), entity,
										0.0F, true, true, false, AbstractArrow.Pickup.DISALLOWED);
								// Position is read when the delayed work runs, so it follows any
								// turret movement during the delay.
								_entityToSpawn.m_6034_(entity.m_20185_() + 0.5 * entity.m_20154_().f_82479_, entity.m_20186_() + 0.2, entity.m_20189_() + 0.5 * entity.m_20154_().f_82481_);
								// ControllerAim.shoot is tried in this mode too; only a false
								// result falls back to the turret's own m_20154_ vector.
								if (!ControllerAim.shoot(_entityToSpawn, 3.0F, 1.0F)) {
									_entityToSpawn.m_6686_(entity.m_20154_().f_82479_ / 10.0, entity.m_20154_().f_82480_ / 10.0, entity.m_20154_().f_82481_ / 10.0, 3.0F, 1.0F);
								}
								// Spawned only after its position and motion are set.
								projectileLevel.m_7967_(_entityToSpawn);
							}
							{
								// Same sound command as the controlled shot, issued as the turret
								// at permission level 4.
								Entity _ent = entity;
								if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null)
									_ent.m_20194_().m_129892_().m_230957_(
											new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(), _ent.m_9236_() instanceof ServerLevel _servLevel ? _servLevel : null,
													4, _ent.m_7755_().getString(), _ent.m_5446_(), _ent.m_9236_().m_7654_(), _ent),
											"playsound entity.arrow.shoot master @a ~ ~ ~ 1 1");
							}
						});
					}
				}
			}
		}
	}

	/**
	 * Configures the given arrow and returns that same instance, so calls can be nested. The
	 * shooter is passed to m_5602_ and the damage to m_36781_ unconditionally. The silent, fire
	 * and particle flags each trigger their setter only when true, so false leaves the arrow's
	 * existing state alone. Fire passes 100 to m_20254_. The pickup rule is written straight into
	 * f_36705_. This file always calls it with damage 0.0F, silent and fire on, and particles off.
	 */
	private static AbstractArrow initArrowProjectile(AbstractArrow entityToSpawn, Entity shooter, float damage, boolean silent, boolean fire, boolean particles,
			AbstractArrow.Pickup pickup) {
		entityToSpawn.m_5602_(shooter);
		entityToSpawn.m_36781_(damage);
		if (silent) {
			entityToSpawn.m_20225_(true);
		}
		if (fire) {
			entityToSpawn.m_20254_(100);
		}
		if (particles) {
			entityToSpawn.m_36762_(true);
		}
		entityToSpawn.f_36705_ = pickup;
		return entityToSpawn;
	}

	/**
	 * Works on the arrow itself and creates no item stack; it returns the same arrow. Knockback
	 * and piercing are applied only when positive, so zero or negative values leave the arrow's
	 * defaults. This file passes knockback 1 and piercing 0, which sets knockback only.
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
