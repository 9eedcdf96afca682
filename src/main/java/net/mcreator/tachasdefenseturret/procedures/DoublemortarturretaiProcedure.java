/*
 * Runs one decision step for a double mortar turret entity, aiming and firing rockets at the
 * nearest reachable target. The step clears the previous target data, gathers living entities
 * inside a cube around the turret, and sorts them nearest first. For each candidate it simulates a
 * gravity-and-drag arc over increasing flight times, looking for one that hits no block and rises
 * high enough. The first candidate that passes is stored in the entity's persistent data and set
 * as the Mob target. When the turret is not under the RELORDING effect, it then queues two rocket
 * shots and an animation reset. The delayed shots read the "射撃準備" flag and stored coordinates at
 * the moment they run, so a later step that finds nothing stops shots still pending.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.Comparator;
import java.util.List;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.entity.DoublemortarturretEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModBlocks;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMobEffects;
import net.mcreator.tachasdefenseturret.network.BlacklistSystem;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class DoublemortarturretaiProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity.m_6084_()) {
			// Only the server discards a turret that no longer stands on its
			// DOUBLEMORTARTURRETBASE block.
			if (world.m_8055_(BlockPos.m_274561_(x, y - 1, z)).m_60734_() != TachasDefenseTurretModBlocks.DOUBLEMORTARTURRETBASE.get() && !entity.m_9236_().m_5776_()) {
				entity.m_146870_();
			}
			{
				// Each step starts with no target, so data from a failed search never carries into
				// aiming.
				final String _tagName = "tacha_mortar_target_found";
				final boolean _tagValue = false;
				Entity _entity = entity;
				if (_entity != null) {
					_entity.getPersistentData().m_128379_(_tagName, _tagValue);
				}
				entity.getPersistentData().m_128473_("tacha_mortar_target_id");
				entity.getPersistentData().m_128473_("tacha_mortar_target_x");
				entity.getPersistentData().m_128473_("tacha_mortar_target_y");
				entity.getPersistentData().m_128473_("tacha_mortar_target_z");
			}
			double _range = 30;
			boolean _found = false;
			if (entity != null) {
				Level _level = entity.m_9236_();
				double _sx = entity.m_20185_();
				double _sy = entity.m_20186_() + 1.0;
				double _sz = entity.m_20189_();
				double _r = Math.max(1.0D, _range);
				double _g = 0.05;
				double _drag = 0.99;
				double _speed = 1.6;
				// The box is a cube of half-size _r centred on the turret's feet, and it excludes
				// the turret itself, dead entities and entities that BlacklistSystem.candidate
				// rejects.
				List<LivingEntity> _candidates = _level.m_6443_(LivingEntity.class,
						new AABB(_sx - _r, entity.m_20186_() - _r, _sz - _r, _sx + _r, entity.m_20186_() + _r, _sz + _r),
						e -> e != entity && BlacklistSystem.candidate(entity, e) && e.m_6084_());
				// The list is sorted by squared distance ascending, so the first reachable
				// candidate is also the nearest one.
				_candidates.sort(Comparator.comparingDouble(e -> e.m_20280_(entity)));
				candidates: for (LivingEntity _candidate : _candidates) {
					double _tx = _candidate.m_20185_();
					// The aim point is half the target's height above its feet, but at least 0.25.
					double _ty = _candidate.m_20186_() + Math.max(0.25, _candidate.m_20206_() * 0.5);
					double _tz = _candidate.m_20189_();
					double _dx = _tx - _sx;
					double _dy = _ty - _sy;
					double _dz = _tz - _sz;
					double _h = Math.sqrt(_dx * _dx + _dz * _dz);
					// Example: a horizontal distance of 20 gives ceil(30/1.6)=19 minimum ticks and
					// max(39, 80)=80 maximum ticks, while a distance of 100 gives 74 and 94.
					int _minTicks = Math.max(8, (int) Math.ceil((_h * 1.1 + 8.0) / _speed));
					int _maxTicks = Math.max(_minTicks + 20, 80);
					boolean _reachable = false;
					// Try flight times until the simulated arc is unobstructed and high enough
					for (int _t = Math.max(8, _minTicks); _t <= _maxTicks; _t++) {
						// The value is the sum of drag^k for k from 0 to t-1, which is how far one
						// unit of starting speed carries under drag. Example: t=20 gives about
						// 18.2.
						double _ideal = (1.0 - Math.pow(_drag, _t)) / (1.0 - _drag);
						// This term offsets the drop from gravity, so the vertical speed below
						// makes the arc end at _dy after _t ticks.
						double _gravityPart = _g * _drag * (_t - _ideal) / (1.0 - _drag);
						double _vx = _dx / _ideal;
						double _vz = _dz / _ideal;
						double _vy = (_dy + _gravityPart) / _ideal;
						double _px = _sx;
						double _py = _sy;
						double _pz = _sz;
						double _vvx = _vx;
						double _vvy = _vy;
						double _vvz = _vz;
						double _peak = _sy;
						boolean _blocked = false;
						// Each tick's movement is checked at 8 points along its segment, and the
						// turret's and target's own block cells are skipped so they never count as
						// obstacles.
						int _steps = 8;
						BlockPos _sourcePos = BlockPos.m_274561_(_sx, _sy, _sz);
						BlockPos _targetPos = BlockPos.m_274561_(_tx, _ty, _tz);
						for (int _i = 0; _i < _t && !_blocked; _i++) {
							double _fx = _px, _fy = _py, _fz = _pz;
							double _nx = _px + _vvx, _ny = _py + _vvy, _nz = _pz + _vvz;
							for (int _s = 1; _s <= _steps; _s++) {
								double _f = _s / (double) _steps;
								double _bx = _fx + (_nx - _fx) * _f, _by = _fy + (_ny - _fy) * _f, _bz = _fz + (_nz - _fz) * _f;
								BlockPos _pos = BlockPos.m_274561_(_bx, _by, _bz);
								if (_pos.equals(_sourcePos) || _pos.equals(_targetPos))
									continue;
								BlockState _state = _level.m_8055_(_pos);
								// A point is blocked when its block is not air and has a non-empty
								// collision shape.
								if (!_state.m_60795_() && !_state.m_60812_(_level, _pos).m_83281_()) {
									_blocked = true;
									break;
								}
							}
							// Position moves first, then gravity is taken off and drag applied, in
							// the same order that _ideal and _gravityPart assume.
							if (!_blocked) {
								_px = _nx;
								_py = _ny;
								_pz = _nz;
								_peak = Math.max(_peak, _py);
								_vvy -= _g;
								_vvx *= _drag;
								_vvy *= _drag;
								_vvz *= _drag;
							}
						}
						// The arc must clear every block and peak at least 8 blocks above the
						// higher of source and target, within 0.25. Otherwise a longer and
						// therefore higher flight time is tried.
						double _peakNeeded = Math.max(_sy, _ty) + 8.0;
						if (!_blocked && _peak >= _peakNeeded - 0.25) {
							_reachable = true;
							break;
						}
					}
					// The target's id, aim point and found flag are stored for the steps below and
					// for the queued shots.
					if (_reachable) {
						{
							final String _tagName = "tacha_mortar_target_found";
							final boolean _tagValue = true;
							Entity _entity = entity;
							if (_entity != null) {
								_entity.getPersistentData().m_128379_(_tagName, _tagValue);
							}
						}
						{
							final String _tagName = "tacha_mortar_target_id";
							final int _tagValue = _candidate.m_19879_();
							Entity _entity = entity;
							if (_entity != null) {
								_entity.getPersistentData().m_128405_(_tagName, _tagValue);
							}
						}
						{
							final String _tagName = "tacha_mortar_target_x";
							final double _tagValue = _tx;
							Entity _entity = entity;
							if (_entity != null) {
								_entity.getPersistentData().m_128347_(_tagName, _tagValue);
							}
						}
						{
							final String _tagName = "tacha_mortar_target_y";
							final double _tagValue = _ty;
							Entity _entity = entity;
							if (_entity != null) {
								_entity.getPersistentData().m_128347_(_tagName, _tagValue);
							}
						}
						{
							final String _tagName = "tacha_mortar_target_z";
							final double _tagValue = _tz;
							Entity _entity = entity;
							if (_entity != null) {
								_entity.getPersistentData().m_128347_(_tagName, _tagValue);
							}
						}
						if (entity instanceof Mob _entity)
							_entity.m_6710_(_candidate);
						_found = true;
						break candidates;
					}
				}
			}
			if (_found) {
				// The id is looked up again, and a missing or dead entity clears the found flag
				// and the id but leaves the coordinates.
				if (entity instanceof Mob _entity && entity.getPersistentData().m_128471_("tacha_mortar_target_found") && entity.getPersistentData().m_128425_("tacha_mortar_target_id", 3)) {
					int _id = (int) entity.getPersistentData().m_128451_("tacha_mortar_target_id");
					Entity _e = entity.m_9236_().m_6815_(_id);
					if (_e instanceof LivingEntity _living && _living.m_6084_()) {
						_entity.m_6710_(_living);
					} else {
						entity.getPersistentData().m_128379_("tacha_mortar_target_found", false);
						entity.getPersistentData().m_128473_("tacha_mortar_target_id");
					}
				}
				{
					// This flag tells the queued shots to fire, and the else branch below clears
					// it on a step with no target.
					final String _tagName = "射撃準備";
					final boolean _tagValue = true;
					Entity _entity = entity;
					if (_entity != null) {
						_entity.getPersistentData().m_128379_(_tagName, _tagValue);
					}
				}
				entity.m_7618_(EntityAnchorArgument.Anchor.EYES,
						new Vec3((entity != null ? entity.getPersistentData().m_128459_("tacha_mortar_target_x") : 0), (entity != null ? entity.getPersistentData().m_128459_("tacha_mortar_target_y") : 0),
								(entity != null ? entity.getPersistentData().m_128459_("tacha_mortar_target_z") : 0)));
				// RELORDING serves as the cooldown. It lasts 40, the same delay as the animation
				// reset, so a new volley cannot be queued while one is running.
				if (!((entity instanceof LivingEntity _livEnt11 && _livEnt11.m_21023_(TachasDefenseTurretModMobEffects.RELORDING.get())))) {
					if (entity instanceof DoublemortarturretEntity) {
						((DoublemortarturretEntity) entity).setAnimation("animation.doublemortarturret.attack");
					}
					if (entity instanceof LivingEntity _entity)
						if (!_entity.m_9236_().m_5776_()) {
							_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.RELORDING.get(), 40, 1, false, false));
						}
					// First shot of the volley, with delay 4.
					TachasDefenseTurretMod.queueServerWork(4, () -> {
						if (entity.getPersistentData().m_128471_("射撃準備")) {
							if (entity != null) {
								Level _level = entity.m_9236_();
								if (_level instanceof ServerLevel _sl) {
									Entity _source = entity;
									double _sx = _source.m_20185_();
									double _sy = _source.m_20186_() + 1.0;
									double _sz = _source.m_20189_();
									// The stored aim point is offset by 0.5 on x and z and by 0.25
									// on y before the launch is solved.
									double _tx = (entity != null ? entity.getPersistentData().m_128459_("tacha_mortar_target_x") : 0) + 0.5;
									double _ty = (entity != null ? entity.getPersistentData().m_128459_("tacha_mortar_target_y") : 0) + 0.25;
									double _tz = (entity != null ? entity.getPersistentData().m_128459_("tacha_mortar_target_z") : 0) + 0.5;
									double _dx = _tx - _sx;
									double _dy = _ty - _sy;
									double _dz = _tz - _sz;
									double _h = Math.sqrt(_dx * _dx + _dz * _dz);
									double _ascent = 8.0;
									double _speed = Math.max(0.1, 1.6);
									// Example: a horizontal distance of 20 gives 13/1.6+10, about
									// 18.1 ticks.
									double _t = Math.max(12.0, (_h * 0.65) / _speed + 10.0);
									double _g = 0.05;
									// Lengthen the flight time until the arc rises at least _ascent blocks
									for (int _guard = 0; _guard < 40; _guard++) {
										double _vy = (_dy + 0.5 * _g * _t * _t) / _t;
										double _apex = _sy + (_vy * _vy) / (2 * _g);
										if (_apex >= _sy + _ascent)
											break;
										_t += 1.0;
									}
									double _drag = 0.99;
									// Drag is brought in here as in the search above, and the 1e-3
									// floor keeps each division from using a zero divisor.
									double _ideal = (1.0 - Math.pow(_drag, _t)) / (1.0 - _drag);
									double _vx = _dx / Math.max(1e-3, _ideal);
									double _vz = _dz / Math.max(1e-3, _ideal);
									double _vy = (_dy + _g * (_t - _ideal) / (1.0 - _drag)) / Math.max(1e-3, _ideal);
									// The rocket is spawned at the launch point, given the solved
									// velocity, and gets the turret as owner when it is a
									// Projectile.
									Entity _projectile = TachasDefenseTurretModEntities.ROCKET.get().m_262496_(_sl, BlockPos.m_274561_(_sx, _sy, _sz), MobSpawnType.MOB_SUMMONED);
									if (_projectile != null) {
										_projectile.m_6034_(_sx, _sy, _sz);
										_projectile.m_20334_(_vx, _vy, _vz);
										if (_projectile instanceof Projectile _p)
											_p.m_5602_(_source);
										_projectile.f_19812_ = true;
									}
								}
							}
							// The sound is played through a server command run as the turret at
							// its position with permission level 4.
							Entity _ent = entity;
							if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null)
								_ent.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(), _ent.m_9236_() instanceof ServerLevel ? (ServerLevel) _ent.m_9236_() : null, 4, _ent.m_7755_().getString(), _ent.m_5446_(),
										_ent.m_9236_().m_7654_(), _ent),
										("playsound entity.arrow.shoot master @a ~ ~ ~ 1 1"));
						}
					});
					// Second shot, with delay 8, using the same solution but reading the
					// coordinates again at that time.
					TachasDefenseTurretMod.queueServerWork(8, () -> {
						if (entity.getPersistentData().m_128471_("射撃準備")) {
							if (entity != null) {
								Level _level = entity.m_9236_();
								if (_level instanceof ServerLevel _sl) {
									Entity _source = entity;
									double _sx = _source.m_20185_();
									double _sy = _source.m_20186_() + 1.0;
									double _sz = _source.m_20189_();
									double _tx = (entity != null ? entity.getPersistentData().m_128459_("tacha_mortar_target_x") : 0) + 0.5;
									double _ty = (entity != null ? entity.getPersistentData().m_128459_("tacha_mortar_target_y") : 0) + 0.25;
									double _tz = (entity != null ? entity.getPersistentData().m_128459_("tacha_mortar_target_z") : 0) + 0.5;
									double _dx = _tx - _sx;
									double _dy = _ty - _sy;
									double _dz = _tz - _sz;
									double _h = Math.sqrt(_dx * _dx + _dz * _dz);
									double _ascent = 8.0;
									double _speed = Math.max(0.1, 1.6);
									double _t = Math.max(12.0, (_h * 0.65) / _speed + 10.0);
									double _g = 0.05;
									for (int _guard = 0; _guard < 40; _guard++) {
										double _vy = (_dy + 0.5 * _g * _t * _t) / _t;
										double _apex = _sy + (_vy * _vy) / (2 * _g);
										if (_apex >= _sy + _ascent)
											break;
										_t += 1.0;
									}
									double _drag = 0.99;
									double _ideal = (1.0 - Math.pow(_drag, _t)) / (1.0 - _drag);
									double _vx = _dx / Math.max(1e-3, _ideal);
									double _vz = _dz / Math.max(1e-3, _ideal);
									double _vy = (_dy + _g * (_t - _ideal) / (1.0 - _drag)) / Math.max(1e-3, _ideal);
									Entity _projectile = TachasDefenseTurretModEntities.ROCKET.get().m_262496_(_sl, BlockPos.m_274561_(_sx, _sy, _sz), MobSpawnType.MOB_SUMMONED);
									if (_projectile != null) {
										_projectile.m_6034_(_sx, _sy, _sz);
										_projectile.m_20334_(_vx, _vy, _vz);
										if (_projectile instanceof Projectile _p)
											_p.m_5602_(_source);
										_projectile.f_19812_ = true;
									}
								}
							}
							Entity _ent = entity;
							if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null)
								_ent.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(), _ent.m_9236_() instanceof ServerLevel ? (ServerLevel) _ent.m_9236_() : null, 4, _ent.m_7755_().getString(), _ent.m_5446_(),
										_ent.m_9236_().m_7654_(), _ent),
										("playsound entity.arrow.shoot master @a ~ ~ ~ 1 1"));
						}
					});
					// The animation returns to "empty" once the 40-long reload period has passed.
					TachasDefenseTurretMod.queueServerWork(40, () -> {
						if (entity instanceof DoublemortarturretEntity) {
							((DoublemortarturretEntity) entity).setAnimation("empty");
						}
					});
				}
			} else {
				{
					// Clearing the flag cancels any shot still queued from an earlier step.
					final String _tagName = "射撃準備";
					final boolean _tagValue = false;
					Entity _entity = entity;
					if (_entity != null) {
						_entity.getPersistentData().m_128379_(_tagName, _tagValue);
					}
				}
			}
		}
	}
}
