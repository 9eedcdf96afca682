/*
 * Acts on a helicopter entity and a second entity. If the second entity is sneaking, the
 * helicopter is dropped back as its item and removed. Otherwise that entity is seated on the
 * helicopter and joins the helicopter's scoreboard team. Seating state lives in the helicopter's
 * persistent data: per-seat offsets under tdtSeatN_x/y/z, each seat's armor-stand anchor UUID
 * under tdtSeatAnchorN, and the tilt angles tdtHeliRoll and tdtHeliPitch. Each anchor points back
 * through its own persistent data (tdtSeatAnchor, tdtSeatVehicle, tdtSeatIndex) and carries a
 * TDTSeat:id:seat:x:y:z custom name built from the same values.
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
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.scores.PlayerTeam;

import org.joml.Vector3f;

public class Helicopter_ridingProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		// A sneaking source packs the helicopter up instead of boarding it.
		if (sourceentity.m_6144_()) {
			if (world instanceof ServerLevel _level) {
				// The item appears 2 blocks above the helicopter with a 10-tick pickup delay, and
				// the particle burst below marks the same spot.
				ItemEntity entityToSpawn = new ItemEntity(_level, x, y + 2, z, new ItemStack((ItemLike) TachasDefenseTurretModItems.HELICOPTERITEM.get()));
				entityToSpawn.m_32010_(10);
				_level.m_7967_(entityToSpawn);
			}
			if (world instanceof ServerLevel _level)
				_level.m_8767_(ParticleTypes.f_123796_, x, y + 2, z, 15, 0.5, 1, 0.5, 0.1);
			// Removal runs only server-side, matching the item spawn and particles above, which
			// are limited to a ServerLevel.
			if (!entity.m_9236_().m_5776_())
				entity.m_146870_();
		} else {
			Entity _tdtPassenger = sourceentity;
			Entity _tdtVehicle = entity;
			// The seat count is fixed at 2: Math.round(2.0) gives 2, and Math.max keeps it at
			// least 1. The loop below tries seats 1 up to this value.
			int _tdtMax = Math.max(1, (int) Math.round(2.0));
			// Seating runs only on the server and never lets an entity ride itself.
			if (_tdtPassenger != null && _tdtVehicle != null && _tdtPassenger != _tdtVehicle && !_tdtVehicle.m_9236_().m_5776_() && _tdtVehicle.m_9236_() instanceof ServerLevel _tdtServerLevel) {
				CompoundTag _tdtVehicleData = _tdtVehicle.getPersistentData();
				// The enable flag and seat count are rewritten on every boarding attempt, so the
				// vehicle data always holds the current limit.
				_tdtVehicleData.m_128379_("tdtSeatAnchorsEnabled", true);
				_tdtVehicleData.m_128405_("tdtSeatMaxPassengers", _tdtMax);
				boolean _tdtAlreadySeated = false;
				Entity _tdtCurrentVehicle = _tdtPassenger.m_20202_();
				// A passenger already on an anchor whose tdtSeatVehicle matches this helicopter's
				// UUID keeps its seat, so repeated calls do not move it between seats.
				if (_tdtCurrentVehicle instanceof ArmorStand _tdtCurrentAnchor) {
					CompoundTag _tdtAnchorData = _tdtCurrentAnchor.getPersistentData();
					_tdtAlreadySeated = _tdtAnchorData.m_128471_("tdtSeatAnchor") && _tdtVehicle.m_20149_().equals(_tdtAnchorData.m_128461_("tdtSeatVehicle"));
				}
				if (!_tdtAlreadySeated) {
					// Leaving any previous vehicle first lets the forced ride below attach the
					// passenger to an anchor.
					if (_tdtPassenger.m_20159_())
						_tdtPassenger.m_8127_();
					for (int _tdtSeat = 1; _tdtSeat <= _tdtMax; _tdtSeat++) {
						String _tdtAnchorKey = "tdtSeatAnchor" + _tdtSeat;
						ArmorStand _tdtAnchor = null;
						// The stored UUID is resolved through the server level. An absent value
						// skips the lookup, and a removed or non-armor-stand result leaves the
						// anchor null, so a new one is made.
						String _tdtStoredAnchor = _tdtVehicleData.m_128461_(_tdtAnchorKey);
						if (!_tdtStoredAnchor.isEmpty()) {
							try {
								// A malformed UUID string makes UUID.fromString throw
								// IllegalArgumentException. It is swallowed, so the seat is
								// rebuilt instead of the call failing.
								Entity _tdtFound = _tdtServerLevel.m_8791_(UUID.fromString(_tdtStoredAnchor));
								if (_tdtFound instanceof ArmorStand _tdtFoundStand && !_tdtFoundStand.m_213877_())
									_tdtAnchor = _tdtFoundStand;
							} catch (IllegalArgumentException ignored) {
							}
						}
						if (_tdtAnchor == null) {
							// Invisible marker armor stand used as the seat the passenger rides
							_tdtAnchor = new ArmorStand(_tdtServerLevel, _tdtVehicle.m_20185_(), _tdtVehicle.m_20186_(), _tdtVehicle.m_20189_());
							CompoundTag _tdtVanillaAnchorTag = new CompoundTag();
							// The vanilla flags are applied by saving the stand to NBT, setting
							// the keys and loading it back. The physics flag is then set directly
							// on the field.
							_tdtAnchor.m_20240_(_tdtVanillaAnchorTag);
							_tdtVanillaAnchorTag.m_128379_("Invisible", true);
							_tdtVanillaAnchorTag.m_128379_("Marker", true);
							_tdtVanillaAnchorTag.m_128379_("NoGravity", true);
							_tdtVanillaAnchorTag.m_128379_("Invulnerable", true);
							_tdtVanillaAnchorTag.m_128379_("Silent", true);
							_tdtAnchor.m_20258_(_tdtVanillaAnchorTag);
							_tdtAnchor.f_19794_ = true;
							String _tdtNewSeatPrefix = "tdtSeat" + _tdtSeat + "_";
							// With helicopter entity id 42, seat 1 and no offsets stored, the name
							// becomes TDTSeat:42:1:0.0:0.0:0.0, because a missing double reads as
							// 0.0.
							_tdtAnchor.m_6593_(Component.m_237113_("TDTSeat:" + _tdtVehicle.m_19879_() + ":" + _tdtSeat + ":" + Double.toString(_tdtVehicleData.m_128459_(_tdtNewSeatPrefix + "x")) + ":"
									+ Double.toString(_tdtVehicleData.m_128459_(_tdtNewSeatPrefix + "y")) + ":" + Double.toString(_tdtVehicleData.m_128459_(_tdtNewSeatPrefix + "z"))));
							_tdtAnchor.m_20340_(false);
							CompoundTag _tdtAnchorData = _tdtAnchor.getPersistentData();
							_tdtAnchorData.m_128379_("tdtSeatAnchor", true);
							_tdtAnchorData.m_128359_("tdtSeatVehicle", _tdtVehicle.m_20149_());
							_tdtAnchorData.m_128405_("tdtSeatIndex", _tdtSeat);
							_tdtServerLevel.m_7967_(_tdtAnchor);
							// Storing the new stand's UUID under tdtSeatAnchorN lets later calls
							// reuse it instead of spawning another anchor for the same seat.
							_tdtVehicleData.m_128359_(_tdtAnchorKey, _tdtAnchor.m_20149_());
						}
						String _tdtLinkSeatPrefix = "tdtSeat" + _tdtSeat + "_";
						String _tdtExpectedLink = "TDTSeat:" + _tdtVehicle.m_19879_() + ":" + _tdtSeat + ":" + Double.toString(_tdtVehicleData.m_128459_(_tdtLinkSeatPrefix + "x")) + ":"
								+ Double.toString(_tdtVehicleData.m_128459_(_tdtLinkSeatPrefix + "y")) + ":" + Double.toString(_tdtVehicleData.m_128459_(_tdtLinkSeatPrefix + "z"));
						// The name is rewritten only when it differs, which keeps reused anchors
						// in step with the helicopter's current entity id and seat offsets.
						if (_tdtAnchor.m_7770_() == null || !_tdtExpectedLink.equals(_tdtAnchor.m_7770_().getString()))
							_tdtAnchor.m_6593_(Component.m_237113_(_tdtExpectedLink));
						_tdtAnchor.m_20340_(false);
						// Only an empty anchor takes the passenger, and the break below stops at
						// the first one, so seat 1 fills before seat 2. When both are taken, the
						// passenger stays dismounted.
						if (_tdtAnchor.m_20197_().isEmpty()) {
							_tdtPassenger.m_7998_(_tdtAnchor, true);
							String _tdtSeatPrefix = "tdtSeat" + _tdtSeat + "_";
							double _tdtLocalX = _tdtVehicleData.m_128459_(_tdtSeatPrefix + "x");
							double _tdtLocalY = _tdtVehicleData.m_128459_(_tdtSeatPrefix + "y");
							double _tdtLocalZ = _tdtVehicleData.m_128459_(_tdtSeatPrefix + "z");
							double _tdtYaw = Math.toRadians(_tdtVehicle.m_146908_());
							double _tdtCos = Math.cos(_tdtYaw);
							double _tdtSin = Math.sin(_tdtYaw);
							// The local offset is turned by the helicopter's yaw. At yaw 90, cos
							// is 0 and sin is 1, so offset (1, 0, 0) becomes (0, 0, 1).
							Vector3f _tdtRotatedSeat = new Vector3f((float) (_tdtLocalX * _tdtCos - _tdtLocalZ * _tdtSin), (float) _tdtLocalY, (float) (_tdtLocalX * _tdtSin + _tdtLocalZ * _tdtCos));
							// Apply the helicopter's roll and pitch around its render yaw
							float _tdtRendererYaw = 180.0F - _tdtVehicle.m_146908_();
							// Tilt is applied in the renderer's frame. The seat is turned by minus
							// the renderer yaw, rolled about Z and pitched about X by the stored
							// degree values, then turned back, so the tilt follows the model's
							// heading.
							_tdtRotatedSeat.rotate(Axis.f_252436_.m_252977_((float) (-_tdtRendererYaw)));
							_tdtRotatedSeat.rotate(Axis.f_252403_.m_252977_((float) _tdtVehicleData.m_128459_("tdtHeliRoll")));
							_tdtRotatedSeat.rotate(Axis.f_252529_.m_252977_((float) _tdtVehicleData.m_128459_("tdtHeliPitch")));
							_tdtRotatedSeat.rotate(Axis.f_252436_.m_252977_((float) (_tdtRendererYaw)));
							double _tdtSeatX = _tdtVehicle.m_20185_() + _tdtRotatedSeat.x();
							double _tdtSeatZ = _tdtVehicle.m_20189_() + _tdtRotatedSeat.z();
							double _tdtAnchorY = _tdtVehicle.m_20186_() + _tdtRotatedSeat.y();
							// When the passenger is on this anchor, the stand is lowered by its
							// passenger offset plus the rider's own riding offset. This puts the
							// rider, not the stand, at the seat point.
							if (_tdtPassenger.m_20202_() == _tdtAnchor)
								_tdtAnchorY -= _tdtAnchor.m_6048_() + _tdtPassenger.m_6049_();
							_tdtAnchor.m_6034_(_tdtSeatX, _tdtAnchorY, _tdtSeatZ);
							_tdtAnchor.m_146922_(_tdtVehicle.m_146908_());
							// Marking the anchor flags it for a movement update to clients after
							// the position change.
							_tdtAnchor.f_19864_ = true;
							break;
						}
					}
				}
			}
			{
				Entity _entityTeam = sourceentity;
				// The helicopter's team is looked up by profile name for players and by UUID for
				// other entities. A non-living helicopter, or one with no team, gives an empty
				// team name.
				PlayerTeam _pt = _entityTeam.m_9236_().m_6188_()
						.m_83489_(entity instanceof LivingEntity _teamEnt && _teamEnt.m_9236_().m_6188_()
								.m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
										? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_())
												.m_5758_()
										: "");
				// When a team was found, the rider is added to it under the same name-or-UUID key.
				// This runs even when seating was skipped.
				if (_pt != null) {
					if (_entityTeam instanceof Player _player)
						_entityTeam.m_9236_().m_6188_().m_6546_(_player.m_36316_().getName(), _pt);
					else
						_entityTeam.m_9236_().m_6188_().m_6546_(_entityTeam.m_20149_(), _pt);
				}
			}
		}
	}
}
