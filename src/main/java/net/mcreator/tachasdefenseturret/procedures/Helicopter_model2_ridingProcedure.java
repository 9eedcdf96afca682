/*
 * When the acting entity is sneaking, this turns the helicopter back into its item: it drops the
 * item two blocks up, shows particles and discards the helicopter. Otherwise, on the server, it
 * seats the acting entity on an invisible armor-stand anchor whose UUID is stored in the
 * helicopter's persistent data. The anchor is positioned from the per-seat offsets and the
 * tdtHeliRoll and tdtHeliPitch angles kept there. The rider then joins the helicopter's scoreboard
 * team.
 */
package net.mcreator.tachasdefenseturret.procedures;

import com.mojang.math.Axis;

import java.util.UUID;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

import org.joml.Vector3f;

public class Helicopter_model2_ridingProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		if (sourceentity.m_6144_()) {
			if (world instanceof ServerLevel _level) {
				ItemEntity entityToSpawn = new ItemEntity(_level, x, (y + 2), z, new ItemStack(TachasDefenseTurretModItems.HELICOPTERMODEL_2ITEM.get()));
				// A pickup delay of 10 keeps the dropped item from being collected in its first
				// ticks.
				entityToSpawn.m_32010_(10);
				_level.m_7967_(entityToSpawn);
			}
			if (world instanceof ServerLevel _level)
				_level.m_8767_(ParticleTypes.f_123796_, x, (y + 2), z, 15, 0.5, 1, 0.5, 0.1);
			if (!entity.m_9236_().m_5776_())
				entity.m_146870_();
		} else {
			Entity _ridden = sourceentity;
			Entity _ridden2 = entity;
			// The seat count is fixed at 1, so the loop below considers only seat 1 and the key
			// tdtSeatAnchor1.
			int _tdtMax = Math.max(1, (int) Math.round(1));
			// Seating happens only on the server and only when rider and vehicle are different
			// entities; the host flags record that anchors are in use and how many seats exist.
			if (_ridden != null && _ridden2 != null && _ridden != _ridden2 && !_ridden2.m_9236_().m_5776_() && _ridden2.m_9236_() instanceof ServerLevel _tdtSl) {
				CompoundTag _tdtHost = _ridden2.getPersistentData();
				_tdtHost.m_128379_("tdtSeatAnchorsEnabled", true);
				_tdtHost.m_128405_("tdtSeatMaxPassengers", _tdtMax);
				boolean _tdtAlreadyOnSeat = false;
				Entity _tdtCurrentVehicle = _ridden.m_20202_();
				if (_tdtCurrentVehicle instanceof ArmorStand _tdtSeatCurrent) {
					CompoundTag _tdtSeatData = _tdtSeatCurrent.getPersistentData();
					// A rider already on an anchor stand whose tdtSeatVehicle matches this
					// vehicle's UUID is left in place, so using the vehicle again does not reseat
					// it.
					_tdtAlreadyOnSeat = _tdtSeatData.m_128471_("tdtSeatAnchor") && _ridden2.m_20149_().equals(_tdtSeatData.m_128461_("tdtSeatVehicle"));
				}
				if (!_tdtAlreadyOnSeat) {
					// Any other mount is left first, so the rider can be placed on a seat stand.
					if (_ridden.m_20159_())
						_ridden.m_8127_();
					for (int _tdtSeat = 1; _tdtSeat <= _tdtMax; _tdtSeat++) {
						String _tdtSeatTag = "tdtSeatAnchor" + _tdtSeat;
						ArmorStand _tdtSeatStand = null;
						// An absent key reads as empty, and a malformed UUID throws
						// IllegalArgumentException, which is swallowed. Both cases, like a removed
						// entity or one that is not an armor stand, fall through to spawning a new
						// anchor.
						String _tdtSeatUUID = _tdtHost.m_128461_(_tdtSeatTag);
						if (!_tdtSeatUUID.isEmpty()) {
							try {
								Entity _tdtSeatExisting = _tdtSl.m_8791_(UUID.fromString(_tdtSeatUUID));
								if (_tdtSeatExisting instanceof ArmorStand _tdtSeatExistingStand && !_tdtSeatExistingStand.m_213877_())
									_tdtSeatStand = _tdtSeatExistingStand;
							} catch (IllegalArgumentException _tdtSeatUuidError) {
							}
						}
						// No usable seat anchor yet: spawn an invisible marker armor stand as the seat
						if (_tdtSeatStand == null) {
							_tdtSeatStand = new ArmorStand(_tdtSl, _ridden2.m_20185_(), _ridden2.m_20186_(), _ridden2.m_20189_());
							CompoundTag _tdtSeatNbt = new CompoundTag();
							// The flags are applied by saving the new stand to NBT, setting
							// Invisible, Marker, NoGravity, Invulnerable and Silent, and loading
							// it back; noPhysics is then set directly.
							_tdtSeatStand.m_20240_(_tdtSeatNbt);
							_tdtSeatNbt.m_128379_("Invisible", true);
							_tdtSeatNbt.m_128379_("Marker", true);
							_tdtSeatNbt.m_128379_("NoGravity", true);
							_tdtSeatNbt.m_128379_("Invulnerable", true);
							_tdtSeatNbt.m_128379_("Silent", true);
							_tdtSeatStand.m_20258_(_tdtSeatNbt);
							_tdtSeatStand.f_19794_ = true;
							String _tdtSeatPosNeed = "tdtSeat" + _tdtSeat + "_";
							// The hidden name encodes the vehicle's runtime entity id, the seat
							// number and the seat's stored x, y and z offsets, for example
							// TDTSeat:42:1:0.5:1.0:-0.5.
							_tdtSeatStand.m_6593_(Component.m_237113_("TDTSeat:" + _ridden2.m_19879_() + ":" + _tdtSeat + ":" + Double.toString(_tdtHost.m_128459_(_tdtSeatPosNeed + "x")) + ":" + Double.toString(_tdtHost.m_128459_(_tdtSeatPosNeed + "y")) + ":"
									+ Double.toString(_tdtHost.m_128459_(_tdtSeatPosNeed + "z"))));
							_tdtSeatStand.m_20340_(false);
							CompoundTag _tdtSeatMeta = _tdtSeatStand.getPersistentData();
							_tdtSeatMeta.m_128379_("tdtSeatAnchor", true);
							_tdtSeatMeta.m_128359_("tdtSeatVehicle", _ridden2.m_20149_());
							_tdtSeatMeta.m_128405_("tdtSeatIndex", _tdtSeat);
							_tdtSl.m_7967_(_tdtSeatStand);
							_tdtHost.m_128359_(_tdtSeatTag, _tdtSeatStand.m_20149_());
						}
						// The name is rebuilt on every call and replaced when it differs, because
						// a reused stand can carry an older entity id or offsets that have since
						// changed.
						String _tdtNeedName = "TDTSeat:" + _ridden2.m_19879_() + ":" + _tdtSeat + ":" + Double.toString(_tdtHost.m_128459_("tdtSeat" + _tdtSeat + "_x")) + ":" + Double.toString(_tdtHost.m_128459_("tdtSeat" + _tdtSeat + "_y")) + ":"
								+ Double.toString(_tdtHost.m_128459_("tdtSeat" + _tdtSeat + "_z"));
						if (_tdtSeatStand.m_7770_() == null || !_tdtNeedName.equals(_tdtSeatStand.m_7770_().getString()))
							_tdtSeatStand.m_6593_(Component.m_237113_(_tdtNeedName));
						_tdtSeatStand.m_20340_(false);
						// Only an empty stand is used; if every seat is occupied, the rider stays
						// dismounted after the dismount above.
						if (_tdtSeatStand.m_20197_().isEmpty()) {
							// Passing force as true to startRiding mounts the rider even where a
							// normal mount check would refuse.
							_ridden.m_7998_(_tdtSeatStand, true);
							String _tdtSeatPosApply = "tdtSeat" + _tdtSeat + "_";
							double _tdtSeatLocalX = _tdtHost.m_128459_(_tdtSeatPosApply + "x");
							double _tdtSeatLocalY = _tdtHost.m_128459_(_tdtSeatPosApply + "y");
							double _tdtSeatLocalZ = _tdtHost.m_128459_(_tdtSeatPosApply + "z");
							// The stored local offset is first turned by the vehicle's yaw. With
							// yaw 90, cos is 0 and sin is 1, so local (1, 0, 0) becomes (0, 0, 1).
							double _tdtSeatYaw = Math.toRadians(_ridden2.m_146908_());
							double _tdtSeatCos = Math.cos(_tdtSeatYaw);
							double _tdtSeatSin = Math.sin(_tdtSeatYaw);
							Vector3f _tdtSeatWorldOffset = new Vector3f((float) (_tdtSeatLocalX * _tdtSeatCos - _tdtSeatLocalZ * _tdtSeatSin), (float) _tdtSeatLocalY, (float) (_tdtSeatLocalX * _tdtSeatSin + _tdtSeatLocalZ * _tdtSeatCos));
							// Apply the helicopter's roll and pitch around its render yaw
							float _tdtSeatRenderYaw = 180.0F - _ridden2.m_146908_();
							// Turning by the negative render yaw (180 minus yaw) undoes the
							// heading. The offset is then tilted by roll and then pitch in the
							// vehicle's own frame, and the heading is restored. All these angles
							// are in degrees.
							_tdtSeatWorldOffset.rotate(Axis.f_252436_.m_252977_(-_tdtSeatRenderYaw));
							_tdtSeatWorldOffset.rotate(Axis.f_252403_.m_252977_((float) _tdtHost.m_128459_("tdtHeliRoll")));
							_tdtSeatWorldOffset.rotate(Axis.f_252529_.m_252977_((float) _tdtHost.m_128459_("tdtHeliPitch")));
							_tdtSeatWorldOffset.rotate(Axis.f_252436_.m_252977_(_tdtSeatRenderYaw));
							double _tdtSeatWorldX = _ridden2.m_20185_() + _tdtSeatWorldOffset.x();
							double _tdtSeatWorldZ = _ridden2.m_20189_() + _tdtSeatWorldOffset.z();
							double _tdtSeatWorldY = _ridden2.m_20186_() + _tdtSeatWorldOffset.y();
							// After a successful mount, the stand's passenger offset plus the
							// rider's own riding offset are subtracted, so the rider rather than
							// the stand ends up at the seat point.
							if (_ridden.m_20202_() == _tdtSeatStand)
								_tdtSeatWorldY -= _tdtSeatStand.m_6048_() + _ridden.m_6049_();
							_tdtSeatStand.m_6034_(_tdtSeatWorldX, _tdtSeatWorldY, _tdtSeatWorldZ);
							_tdtSeatStand.m_146922_(_ridden2.m_146908_());
							// The stand is marked as moved so its new position is synced, and the
							// break keeps the rider to a single seat.
							_tdtSeatStand.f_19864_ = true;
							break;
						}
					}
				}
			}
			// Put the rider on the helicopter's team
			if (sourceentity instanceof Player _player) {
				Scoreboard _sc = _player.m_9236_().m_6188_();
				// The vehicle's team is found through its scoreboard entry: a player's profile
				// name, or any other living entity's UUID string. The rider joins only when a team
				// is found.
				PlayerTeam _tdtTeam = _sc.m_83489_(entity instanceof LivingEntity _tLe && _tLe.m_9236_().m_6188_().m_83500_(_tLe instanceof Player _tPl ? _tPl.m_36316_().getName() : _tLe.m_20149_()) != null
						? _tLe.m_9236_().m_6188_().m_83500_(_tLe instanceof Player _tPl1 ? _tPl1.m_36316_().getName() : _tLe.m_20149_()).m_5758_()
						: "");
				if (_tdtTeam != null)
					_sc.m_6546_(_player.m_36316_().getName(), _tdtTeam);
			} else {
				// Riders that are not players join the same team under their UUID string.
				Scoreboard _sc = sourceentity.m_9236_().m_6188_();
				PlayerTeam _tdtTeam = _sc.m_83489_(entity instanceof LivingEntity _tLe && _tLe.m_9236_().m_6188_().m_83500_(_tLe instanceof Player _tPl ? _tPl.m_36316_().getName() : _tLe.m_20149_()) != null
						? _tLe.m_9236_().m_6188_().m_83500_(_tLe instanceof Player _tPl1 ? _tPl1.m_36316_().getName() : _tLe.m_20149_()).m_5758_()
						: "");
				if (_tdtTeam != null)
					_sc.m_6546_(sourceentity.m_20149_(), _tdtTeam);
			}
		}
	}
}
