/*
 * Runs one update of an ice-throwing turret entity: it removes the turret when the block under (x,
 * y, z) is not its base, then picks one of two firing modes. When the nearest matching owner near
 * (x, y, z) carries the CONTROLLING effect, the turret draws a particle ring, aims at the point
 * stored in its own persistent data under "xx", "yy" and "zz", and fires only while that owner
 * also has ATTACK_COMMAND. Otherwise it looks for the nearest visible living entity in a 10-block
 * cube that BlacklistSystem.candidate accepts, and aims and fires at it. Both firing paths share
 * one gate: world.m_5776_() false, "rapid_cooldown_ticks" at or below 0, and no RELORDING effect
 * on the turret, which each shot then applies for 7 ticks. Aiming and spraying go to
 * IceTurretSystem, and part of each shot is handed to TachasDefenseTurretMod.queueServerWork.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.Comparator;
import java.util.Locale;
import java.util.function.Supplier;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.entity.IcethrowerturretEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModBlocks;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMobEffects;
import net.mcreator.tachasdefenseturret.network.BlacklistSystem;
import net.mcreator.tachasdefenseturret.network.IceTurretSystem;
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
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds no fields, so nothing carries from one call to the next except what the world and the
 * turret's persistent data hold.
 */
public class Icethrowerturret_aiProcedure {
	/**
	 * x, y and z centre the owner search and the particle ring, and give the point whose y - 1
	 * block is checked. The automatic search and its line-of-sight rays use the entity's own
	 * m_20185_/m_20186_/m_20189_ and m_20299_(1f) instead, so the two can differ when the caller
	 * passes other coordinates.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// A null entity ends the call before any world access.
		if (entity == null)
			return;
		// Everything below runs only when entity.m_6084_() returns true.
		if (entity.m_6084_()) {
			// Compares the block type at (x, y - 1, z) with ICETHROWERTURRETBASE; m_146870_ is
			// called only where entity.m_9236_().m_5776_() is false. The method does not return
			// after that call, so the rest of this update still runs in the same invocation.
			if (world.m_8055_(BlockPos.m_274561_(x, y - 1, z)).m_60734_() != TachasDefenseTurretModBlocks.ICETHROWERTURRETBASE.get() && !(entity.m_9236_().m_5776_())) {
				entity.m_146870_();
			}
			// The owner is an entity within 6 blocks whose display name matches the turret's team name without the "_s_turret" suffix
			if (((Supplier<Boolean>) () -> {
				// First of the owner lookups: this supplier only answers whether any matching
				// candidate exists, and the supplier after it reruns the same search to pick the
				// nearest one, because the lambdas share no results.
				Entity _tdtWorldRef1 = entity;
				if (_tdtWorldRef1 == null)
					return false;
				double _tdtX1 = x;
				double _tdtY1 = y;
				double _tdtZ1 = z;
				// The radius is fixed at 6; the max with 0.0 only keeps it from going negative.
				double _tdtRadius1 = Math.max(0.0, 6.0);
				// The squared radius, 36, lets the filter compare squared distances without taking
				// a square root.
				double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;
				// Builds the name an owner must carry: the team found through m_6188_().m_83500_
				// (keyed by m_36316_().getName() for players, m_20149_() otherwise) gives
				// m_5758_(), from which "_s_turret" is removed, so "owner1_s_turret" becomes
				// "owner1". The team lookup runs twice, once for the null test and once to read
				// the value; without a team the string is "" before the replace.
				String _tdtDisplayName = (entity instanceof LivingEntity _teamEnt && _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
						? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
						: "").replace("_s_turret", "");
				// The cube has side 12 around (x, y, z) and only pre-selects; the squared-distance
				// test then trims it to a sphere. A candidate at offset (5, 0, 4) lies in the
				// cube, but 25 + 0 + 16 = 41 > 36, so it is rejected.
				AABB _tdtBox = new AABB(_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1, _tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1);
				// A candidate matches when m_6084_() is true, it is within the sphere and its
				// m_5446_().getString() equals the derived name exactly (String.equals,
				// case-sensitive). The turret itself is not excluded, so it also counts if its own
				// string matches.
				return !_tdtWorldRef1.m_9236_().m_6443_(Entity.class, _tdtBox, _tdtCandidate -> _tdtCandidate != null && _tdtCandidate.m_6084_() && _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr
						&& _tdtCandidate.m_5446_().getString().equals(_tdtDisplayName)).isEmpty();
			}).get() && ((Supplier<Entity>) () -> {
				// Same search again, now returning the match closest to (x, y, z) by squared
				// distance.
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
				// orElse(null) is returned when nothing matches, and null fails the instanceof
				// LivingEntity test right after, so the controlled branch is skipped and the
				// automatic branch is tried.
				return _tdtWorldRef1.m_9236_().m_6443_(Entity.class, _tdtBox, _tdtCandidate -> _tdtCandidate != null && _tdtCandidate.m_6084_() && _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr
						&& _tdtCandidate.m_5446_().getString().equals(_tdtDisplayName)).stream().min(Comparator.comparingDouble(_tdtCandidate -> _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1))).orElse(null);
			}).get() instanceof LivingEntity _livEnt8 && _livEnt8.m_21023_(TachasDefenseTurretModMobEffects.CONTROLLING.get())) {
				// Third run of the owner search: an owner with ATTACK_COMMAND shows the
				// "attacking" ring, any other controlling owner the "radar" ring; the aim call
				// after both rings runs either way.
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
					return _tdtWorldRef1.m_9236_().m_6443_(Entity.class, _tdtBox, _tdtCandidate -> _tdtCandidate != null && _tdtCandidate.m_6084_() && _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr
							&& _tdtCandidate.m_5446_().getString().equals(_tdtDisplayName)).stream().min(Comparator.comparingDouble(_tdtCandidate -> _tdtCandidate.m_20182_().m_82531_(_tdtX1, _tdtY1, _tdtZ1))).orElse(null);
				}).get() instanceof LivingEntity _livEnt11 && _livEnt11.m_21023_(TachasDefenseTurretModMobEffects.ATTACK_COMMAND.get())) {
					{
						// Ring of particles around the turret
						Entity _tdtWorldRef = entity;
						// The coordinate copies are the ring centre; every particle sits at height
						// y.
						double _tdtX = x;
						double _tdtY = y;
						double _tdtZ = z;
						// Evaluates to a radius of 1.0, because min(64.0, 1.0) is 1.0 and that
						// exceeds the 0.05 floor.
						double _tdtRadius = Math.max(0.05, Math.min(64.0, 1.0));
						// Evaluates to 32 particles: round(32F) is 32, inside the 8 to 256 clamp.
						int _tdtCount = Math.max(8, Math.min(256, Math.round(32F)));
						// Particles are sent only when the entity's level is a ServerLevel; on any
						// other level this block does nothing.
						if (_tdtWorldRef != null && _tdtWorldRef.m_9236_() instanceof ServerLevel _tdtLevel) {
							// The "CUSTOM:" prefix marks an identifier in this mod's own
							// namespace.
							String _tdtSelected = "CUSTOM:Attacking";
							String _tdtNamespace;
							String _tdtPath;
							if (_tdtSelected.startsWith("CUSTOM:")) {
								_tdtNamespace = "tachas_defense_turret";
								// Strips "CUSTOM:", puts an underscore between a lowercase letter
								// or digit and the uppercase letter after it, turns spaces into
								// underscores and lowercases. "Attacking" has no such pair and
								// becomes "attacking"; a value like "IceBlast" would become
								// "ice_blast".
								_tdtPath = _tdtSelected.substring("CUSTOM:".length()).replaceAll("([a-z0-9])([A-Z])", "$1_$2").replace(' ', '_').toLowerCase(Locale.ROOT);
							} else if (_tdtSelected.contains(":")) {
								String[] _tdtParts = _tdtSelected.split(":", 2);
								_tdtNamespace = _tdtParts[0].toLowerCase(Locale.ROOT);
								_tdtPath = _tdtParts[1].toLowerCase(Locale.ROOT);
							} else {
								_tdtNamespace = "minecraft";
								_tdtPath = _tdtSelected.toLowerCase(Locale.ROOT);
							}
							// For this branch the id is tachas_defense_turret:attacking.
							ResourceLocation _tdtParticleId = new ResourceLocation(_tdtNamespace, _tdtPath);
							ParticleType<?> _tdtType = ForgeRegistries.PARTICLE_TYPES.getValue(_tdtParticleId);
							// The instanceof test rejects null and every non-simple particle type,
							// so an unregistered id draws nothing instead of throwing.
							if (_tdtType instanceof SimpleParticleType _tdtParticle) {
								for (int _tdtI = 0; _tdtI < _tdtCount; _tdtI++) {
									// Step is 2π/32, about 0.196 rad (11.25°). For i = 8 the angle
									// is π/2, so the point is (x + ~0, z + 1); i runs from 0 to
									// 31, so the full circle is covered once without repeating the
									// start.
									double _tdtAngle = 6.283185307179586 * _tdtI / _tdtCount;
									double _tdtPX = _tdtX + Math.cos(_tdtAngle) * _tdtRadius;
									double _tdtPZ = _tdtZ + Math.sin(_tdtAngle) * _tdtRadius;
									// One call per point, 32 in all, each given 0, 0.0, 0.0, 0.0
									// and 1.0 as its remaining arguments.
									_tdtLevel.m_8767_(_tdtParticle, _tdtPX, _tdtY, _tdtPZ, 0, 0.0, 0.0, 0.0, 1.0);
								}
							}
						}
					}
				} else {
					{
						// Same ring as the attacking case, differing only in the selected id.
						Entity _tdtWorldRef = entity;
						double _tdtX = x;
						double _tdtY = y;
						double _tdtZ = z;
						// Also a radius of 1.0 and 32 particles, by the same clamps as above.
						double _tdtRadius = Math.max(0.05, Math.min(64.0, 1.0));
						int _tdtCount = Math.max(8, Math.min(256, Math.round(32F)));
						if (_tdtWorldRef != null && _tdtWorldRef.m_9236_() instanceof ServerLevel _tdtLevel) {
							// Maps through the CUSTOM branch below to tachas_defense_turret:radar.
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
							// As above, a missing or non-simple type here draws no ring.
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
				}
				// In controlled mode the turret re-aims on every update, whether or not it fires,
				// at the stored "xx", "yy" and "zz" values; this file only reads these keys and
				// never writes them.
				IceTurretSystem.aim(entity, new Vec3(entity.getPersistentData().m_128459_("xx"),
						entity.getPersistentData().m_128459_("yy")
								+ 0 * Math.sqrt((entity.m_20185_() - entity.getPersistentData().m_128459_("xx")) * (entity.m_20185_() - entity.getPersistentData().m_128459_("xx"))
										+ (entity.m_20189_() - entity.getPersistentData().m_128459_("zz")) * (entity.m_20189_() - entity.getPersistentData().m_128459_("zz"))),
						entity.getPersistentData().m_128459_("zz")));
				// Firing gate for controlled mode; "rapid_cooldown_ticks" is read here but not
				// changed anywhere in this method.
				if (!(world.m_5776_()) && entity.getPersistentData().m_128459_("rapid_cooldown_ticks") <= 0) {
					// A shot needs no RELORDING effect and a fourth owner search that again finds
					// an owner with ATTACK_COMMAND; && short-circuits, so the search is skipped
					// while the turret is reloading.
					if (!((entity instanceof LivingEntity _livEnt28 && _livEnt28.m_21023_(TachasDefenseTurretModMobEffects.RELORDING.get())))
							&& ((Supplier<Entity>) () -> {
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
							}).get() instanceof LivingEntity _livEnt31 && _livEnt31.m_21023_(TachasDefenseTurretModMobEffects.ATTACK_COMMAND.get())) {
						// The attack animation is set now and set again by the task queued with
						// argument 3.
						if (entity instanceof IcethrowerturretEntity) {
							((IcethrowerturretEntity) entity).setControllerAnimation("procedure", "animation.icethrowerturret.attack");
						}
						// RELORDING is applied for 7 ticks at amplifier 1 with both boolean flags
						// false; while it lasts, the gate above rejects further shots, which
						// limits how often the turret sprays.
						if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
							_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.RELORDING.get(), 7, 1, false, false));
						// The queued lambda captures entity and repeats the same animation call
						// when it runs.
						TachasDefenseTurretMod.queueServerWork(3, () -> {
							if (entity instanceof IcethrowerturretEntity) {
								((IcethrowerturretEntity) entity).setControllerAnimation("procedure", "animation.icethrowerturret.attack");
							}
						});
						// This task reads "xx", "yy" and "zz" when it runs, not when it is queued,
						// so it aims at whatever the stored values are at that moment.
						TachasDefenseTurretMod.queueServerWork(1, () -> {
							IceTurretSystem.aim(entity, new Vec3(entity.getPersistentData().m_128459_("xx"),
									entity.getPersistentData().m_128459_("yy")
											+ 0 * Math.sqrt((entity.m_20185_() - entity.getPersistentData().m_128459_("xx")) * (entity.m_20185_() - entity.getPersistentData().m_128459_("xx"))
													+ (entity.m_20189_() - entity.getPersistentData().m_128459_("zz")) * (entity.m_20189_() - entity.getPersistentData().m_128459_("zz"))),
									entity.getPersistentData().m_128459_("zz")));
							// Spray runs after the aim call inside the same task, so it uses the
							// freshly set aim.
							IceTurretSystem.spray(entity);
						});
					}
				}
			// Automatic mode: visible, non-blacklisted living targets within 10 blocks
			} else if ((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
					e -> e != entity && BlacklistSystem.candidate(entity, e)
							&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().findAny().isPresent()) {
				// Automatic mode picks the nearest candidate by m_20280_(entity). Candidates come
				// from a 20-wide cube around the turret with no spherical trim, so a target at
				// offset (9, 9, 9) counts. Each must differ from the turret, pass
				// BlacklistSystem.candidate and be reachable by a block-collider ray from the
				// turret's m_20299_(1f) to its own that ignores fluids and returns MISS. The
				// enclosing condition has just found a candidate with the same filter, which is
				// what gives this orElse(null) a target. When m_20206_() exceeds 1 the aim point
				// is m_20186_() + 1, otherwise + 0.2.
				if (((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
						e -> e != entity && BlacklistSystem.candidate(entity, e)
								&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20206_() > 1) {
					// Only a Mob turret gets m_6710_ with the nearest target; other entity types
					// skip this and still aim.
					if (entity instanceof Mob _entity && (Entity) (entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
							e -> e != entity && BlacklistSystem.candidate(entity, e)
									&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null) instanceof LivingEntity _ent)
						_entity.m_6710_(_ent);
					// Aim point for a target above the height threshold: with m_20186_() of 64,
					// the y passed is 65. Every coordinate reruns the whole search and its ray
					// checks, seven searches for this one call.
					IceTurretSystem.aim(entity, new Vec3(((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
							e -> e != entity && BlacklistSystem.candidate(entity, e)
									&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
							((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
									e -> e != entity && BlacklistSystem.candidate(entity, e)
											&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + 1
									+ 0 * Math.sqrt((entity.m_20185_() - ((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
											e -> e != entity && BlacklistSystem.candidate(entity, e)
													&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
											* (entity.m_20185_() - ((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
													e -> e != entity && BlacklistSystem.candidate(entity, e)
															&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
											+ (entity.m_20189_() - ((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
													e -> e != entity && BlacklistSystem.candidate(entity, e)
															&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())
													* (entity.m_20189_() - ((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
															e -> e != entity && BlacklistSystem.candidate(entity, e)
																	&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())),
							((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
									e -> e != entity && BlacklistSystem.candidate(entity, e)
											&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
				} else {
					// Aim point for a low target: with m_20186_() of 64, the y passed is 64.2;
					// built from the same repeated searches as the branch above.
					IceTurretSystem.aim(entity, new Vec3(((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
							e -> e != entity && BlacklistSystem.candidate(entity, e)
									&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
							((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
									e -> e != entity && BlacklistSystem.candidate(entity, e)
											&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + 0.2
									+ 0 * Math.sqrt((entity.m_20185_() - ((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
											e -> e != entity && BlacklistSystem.candidate(entity, e)
													&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
											* (entity.m_20185_() - ((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
													e -> e != entity && BlacklistSystem.candidate(entity, e)
															&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
											+ (entity.m_20189_() - ((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
													e -> e != entity && BlacklistSystem.candidate(entity, e)
															&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())
													* (entity.m_20189_() - ((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
															e -> e != entity && BlacklistSystem.candidate(entity, e)
																	&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())),
							((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
									e -> e != entity && BlacklistSystem.candidate(entity, e)
											&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
				}
				// Same firing gate as controlled mode, but with no owner requirement: any update
				// that found a target and passes the cooldown and reload checks fires.
				if (!(world.m_5776_()) && entity.getPersistentData().m_128459_("rapid_cooldown_ticks") <= 0) {
					// The RELORDING effect applied just below is what this test sees on later
					// updates.
					if (!((entity instanceof LivingEntity _livEnt95 && _livEnt95.m_21023_(TachasDefenseTurretModMobEffects.RELORDING.get())))) {
						// Animation set now and again by the task queued with argument 3, as in
						// controlled mode.
						if (entity instanceof IcethrowerturretEntity) {
							((IcethrowerturretEntity) entity).setControllerAnimation("procedure", "animation.icethrowerturret.attack");
						}
						// Same 7-tick RELORDING effect at amplifier 1, which blocks the next
						// automatic shot until it ends.
						if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
							_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.RELORDING.get(), 7, 1, false, false));
						// Repeats the attack animation call when the task runs.
						TachasDefenseTurretMod.queueServerWork(3, () -> {
							if (entity instanceof IcethrowerturretEntity) {
								((IcethrowerturretEntity) entity).setControllerAnimation("procedure", "animation.icethrowerturret.attack");
							}
						});
						// This task reruns the target search when it runs, so it aims at whoever
						// is nearest then, which may differ from the target chosen above.
						TachasDefenseTurretMod.queueServerWork(1, () -> {
							// Re-aim at the nearest target before spraying
							if ((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
									e -> e != entity && BlacklistSystem.candidate(entity, e)
											&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().findAny().isPresent()) {
								// Same height split as the immediate aim: above 1 aims at
								// m_20186_() + 1, otherwise + 0.2.
								if (((entity.m_9236_().m_6443_(LivingEntity.class, new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
										e -> e != entity && BlacklistSystem.candidate(entity, e)
												&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS)).stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20206_() > 1) {
									// Again only a Mob turret has m_6710_ called with the nearest
									// target.
									if (entity instanceof Mob _entity && (Entity) (entity.m_9236_().m_6443_(LivingEntity.class,
											new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
											e -> e != entity && BlacklistSystem.candidate(entity, e)
													&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS))
											.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null) instanceof LivingEntity _ent)
										_entity.m_6710_(_ent);
									// Re-aim for a tall target, rebuilding the candidate list for
									// each coordinate as before.
									IceTurretSystem.aim(entity,
											new Vec3(((entity.m_9236_().m_6443_(LivingEntity.class,
													new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
													e -> e != entity && BlacklistSystem.candidate(entity, e)
															&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS))
													.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
													((entity.m_9236_().m_6443_(LivingEntity.class,
															new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
															e -> e != entity && BlacklistSystem.candidate(entity, e)
																	&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS))
															.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + 1
															+ 0 * Math.sqrt((entity.m_20185_() - ((entity.m_9236_().m_6443_(LivingEntity.class,
																	new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
																	e -> e != entity && BlacklistSystem.candidate(entity, e)
																			&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS))
																	.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
																	* (entity.m_20185_() - ((entity.m_9236_().m_6443_(LivingEntity.class,
																			new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
																			e -> e != entity && BlacklistSystem.candidate(entity, e)
																					&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS))
																			.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
																	+ (entity.m_20189_() - ((entity.m_9236_().m_6443_(LivingEntity.class,
																			new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
																			e -> e != entity && BlacklistSystem.candidate(entity, e)
																					&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS))
																			.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())
																	* (entity.m_20189_() - ((entity.m_9236_().m_6443_(LivingEntity.class,
																			new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
																			e -> e != entity && BlacklistSystem.candidate(entity, e)
																					&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS))
																			.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())),
													((entity.m_9236_().m_6443_(LivingEntity.class,
															new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
															e -> e != entity && BlacklistSystem.candidate(entity, e)
																	&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS))
															.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
								} else {
									// Re-aim for a low target at m_20186_() + 0.2.
									IceTurretSystem.aim(entity,
											new Vec3(((entity.m_9236_().m_6443_(LivingEntity.class,
													new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
													e -> e != entity && BlacklistSystem.candidate(entity, e)
															&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS))
													.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_(),
													((entity.m_9236_().m_6443_(LivingEntity.class,
															new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
															e -> e != entity && BlacklistSystem.candidate(entity, e)
																	&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS))
															.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20186_() + 0.2
															+ 0 * Math.sqrt((entity.m_20185_() - ((entity.m_9236_().m_6443_(LivingEntity.class,
																	new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
																	e -> e != entity && BlacklistSystem.candidate(entity, e)
																			&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS))
																	.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
																	* (entity.m_20185_() - ((entity.m_9236_().m_6443_(LivingEntity.class,
																			new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
																			e -> e != entity && BlacklistSystem.candidate(entity, e)
																					&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS))
																			.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20185_())
																	+ (entity.m_20189_() - ((entity.m_9236_().m_6443_(LivingEntity.class,
																			new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
																			e -> e != entity && BlacklistSystem.candidate(entity, e)
																					&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS))
																			.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())
																	* (entity.m_20189_() - ((entity.m_9236_().m_6443_(LivingEntity.class,
																			new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
																			e -> e != entity && BlacklistSystem.candidate(entity, e)
																					&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS))
																			.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_())),
													((entity.m_9236_().m_6443_(LivingEntity.class,
															new AABB(entity.m_20185_() - 10, entity.m_20186_() - 10, entity.m_20189_() - 10, entity.m_20185_() + 10, entity.m_20186_() + 10, entity.m_20189_() + 10),
															e -> e != entity && BlacklistSystem.candidate(entity, e)
																	&& entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), e.m_20299_(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS))
															.stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null)).m_20189_()));
								}
							}
							// Spray sits outside the re-aim check, so it runs even when the search
							// in this task finds no target, using whatever aim is already set.
							IceTurretSystem.spray(entity);
						});
					}
				}
			}
		}
	}
}
