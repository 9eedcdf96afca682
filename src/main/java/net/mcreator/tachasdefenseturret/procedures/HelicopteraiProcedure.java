/*
 * Flies a rideable vehicle. On the server, each call of execute steers the given entity from its
 * seat-1 rider, keeps invisible armor-stand seat anchors placed around it, and moves it through
 * fly states "standing", "able" and "cant" that are kept in its persistent data. Nested types hold
 * static state that lasts across calls. An input packet carries key states from client to server,
 * where execute reads them. A visual packet sends pitch and roll back to clients. Client listeners
 * predict the tilt, place riders and tilt the model as it is drawn. Flags make each registration
 * happen only once.
 */
package net.mcreator.tachasdefenseturret.procedures;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;
import java.util.function.Supplier;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.entity.HelicopterEntity;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

import software.bernie.geckolib.event.GeoRenderEvent;

public class HelicopteraiProcedure {
	public static void execute(LevelAccessor world, Entity entity) {

		// Input packet with three values, each -1, 0 or 1, for forward, turn and vertical. Its
		// static fields are shared by all calls. On the server, states maps each sender to
		// {forward, yaw, vertical, stamp}, and being a weak map it lets entries for players that
		// are gone be collected.
		record _TDTInputMessage(byte forward, byte yaw, byte vertical) {
			static boolean registered = false;
			static boolean registrationFailureLogged = false;
			static boolean sendFailureLogged = false;
			static boolean receiveLogged = false;
			/**
			 * The top hex digit is fixed at 5 and the low 28 bits come from the class name's hash.
			 * The id therefore lies in 0x50000000–0x5FFFFFFF, which never overlaps the visual
			 * packet's range with its 0x6 prefix.
			 */
			static final int DISCRIMINATOR = 0x50000000 | (_TDTInputMessage.class.getName().hashCode() & 0x0fffffff);
			static final Map<ServerPlayer, int[]> states = Collections.synchronizedMap(new WeakHashMap<>());

			/**
			 * Each value is clamped to -1..1 before it is narrowed to a byte, so 5 becomes 1 and
			 * -3 becomes -1. Decode also goes through here, so a received byte of 7 is stored as
			 * 1.
			 */
			_TDTInputMessage(int forward, int yaw, int vertical) {
				this((byte) Math.max(-1, Math.min(1, forward)), (byte) Math.max(-1, Math.min(1, yaw)), (byte) Math.max(-1, Math.min(1, vertical)));
			}

			static void encode(_TDTInputMessage message, FriendlyByteBuf buffer) {
				buffer.writeByte(message.forward());
				buffer.writeByte(message.yaw());
				buffer.writeByte(message.vertical());
			}

			static _TDTInputMessage decode(FriendlyByteBuf buffer) {
				return new _TDTInputMessage((int) buffer.readByte(), (int) buffer.readByte(), (int) buffer.readByte());
			}

			static void handle(_TDTInputMessage message, Supplier<NetworkEvent.Context> supplier) {
				NetworkEvent.Context context = supplier.get();
				// The map write is deferred with enqueueWork and not done in the network callback.
				// The fourth slot stamps the sender's f_19797_ value so that input() can tell how
				// old the entry is.
				context.enqueueWork(() -> {
					ServerPlayer sender = context.getSender();
					if (sender != null) {
						states.put(sender, new int[] {message.forward(), message.yaw(), message.vertical(), sender.f_19797_});
						// receiveLogged is a single static flag, so only the first packet received
						// from any player is logged.
						if (!receiveLogged) {
							receiveLogged = true;
							TachasDefenseTurretMod.LOGGER.info("Dedicated-server helicopter input is active for {}", sender.m_36316_().getName());
						}
					}
				});
				context.setPacketHandled(true);
			}

			/**
			 * Synchronized and guarded by a flag, so repeated calls from execute and send register
			 * the packet at most once. On failure registered stays false, the error is logged only
			 * the first time, and the next call tries again.
			 */
			static synchronized void bootstrap() {
				if (registered)
					return;
				try {
					TachasDefenseTurretMod.PACKET_HANDLER.registerMessage(DISCRIMINATOR, _TDTInputMessage.class, _TDTInputMessage::encode, _TDTInputMessage::decode, _TDTInputMessage::handle);
					registered = true;
				} catch (Exception exception) {
					if (!registrationFailureLogged) {
						registrationFailureLogged = true;
						TachasDefenseTurretMod.LOGGER.error("Failed to register helicopter input packet {} with discriminator {}", _TDTInputMessage.class.getName(),
								DISCRIMINATOR, exception);
					}
				}
			}

			/**
			 * Bootstraps lazily, so a client can send even if execute never ran on it. If
			 * registration failed, the packet is dropped without a message; a send exception is
			 * logged only once.
			 */
			static void send(int forward, int yaw, int vertical) {
				try {
					bootstrap();
					if (!registered)
						return;
					TachasDefenseTurretMod.PACKET_HANDLER.sendToServer(new _TDTInputMessage(forward, yaw, vertical));
				} catch (Exception exception) {
					if (!sendFailureLogged) {
						sendFailureLogged = true;
						TachasDefenseTurretMod.LOGGER.error("Failed to send helicopter input packet {}", _TDTInputMessage.class.getName(), exception);
					}
				}
			}

			/**
			 * The stored array is returned only while its stamp is at most 5 behind the player's
			 * current f_19797_. For example, an entry stamped at 100 is returned up to 105; at 106
			 * a zero triple is returned instead, so a pilot whose packets stop drifts to a halt.
			 */
			static int[] input(ServerPlayer player) {
				int[] state = player == null ? null : states.get(player);
				if (state != null && player.f_19797_ - state[3] <= 5)
					return state;
				return new int[] {0, 0, 0};
			}

			/**
			 * Uses the same freshness test as input(). Execute uses it to choose between packet
			 * input and the fallback player fields.
			 */
			static boolean hasFreshInput(ServerPlayer player) {
				int[] state = player == null ? null : states.get(player);
				return state != null && player.f_19797_ - state[3] <= 5;
			}
		}

		// Server seat system. Seat n of a vehicle is an armor stand whose UUID is stored under
		// tdtSeatAnchor<n> in the vehicle's persistent data. The stand in turn stores the
		// tdtSeatAnchor flag, the vehicle UUID and the index in its own data. vehicles is a weak
		// set of tracked vehicles that onLevelTick walks on every server level tick.
		class _TDTSeatAnchorRuntime {
			static boolean registered = false;
			static final Map<Entity, Boolean> vehicles = Collections.synchronizedMap(new WeakHashMap<>());

			static void track(Entity vehicle) {
				if (vehicle != null)
					vehicles.put(vehicle, Boolean.TRUE);
			}

			static ArmorStand getAnchor(ServerLevel level, Entity vehicle, int seatIndex) {
				if (level == null || vehicle == null || seatIndex < 1)
					return null;
				// A missing key gives an empty id, and the method returns null. A malformed UUID
				// string makes UUID.fromString throw IllegalArgumentException, which is caught
				// below and also gives null.
				String id = vehicle.getPersistentData().m_128461_("tdtSeatAnchor" + seatIndex);
				if (id.isEmpty())
					return null;
				try {
					Entity found = level.m_8791_(UUID.fromString(id));
					if (!(found instanceof ArmorStand stand) || stand.m_213877_())
						return null;

					CompoundTag data = stand.getPersistentData();
					// Both links must agree: the stand must carry the anchor flag and name this
					// vehicle's UUID. A stand left over from another vehicle is therefore
					// rejected.
					if (!data.m_128471_("tdtSeatAnchor") || !vehicle.m_20149_().equals(data.m_128461_("tdtSeatVehicle")))
						return null;
					linkAnchor(stand, vehicle, seatIndex);
					return stand;
				} catch (IllegalArgumentException e) {
					return null;
				}
			}

			/**
			 * The stand's custom name carries the link to clients in the form "TDTSeat:<vehicle
			 * id>:<seat>:<x>:<y>:<z>". For example, "TDTSeat:42:2:0.0:1.0:-1.5" is seat 2 of
			 * entity 42. Clients parse fields 1 to 5 in seatIndex, vehicle and seatOffset. The
			 * name is only reset when it differs, so an unchanged seat is not renamed every tick.
			 */
			static void linkAnchor(ArmorStand stand, Entity vehicle, int seatIndex) {
				if (stand == null || vehicle == null || seatIndex < 1)
					return;
				CompoundTag seatData = vehicle.getPersistentData();
				String prefix = "tdtSeat" + seatIndex + "_";
				String expected = "TDTSeat:" + vehicle.m_19879_() + ":" + seatIndex + ":" + Double.toString(seatData.m_128459_(prefix + "x")) + ":"
						+ Double.toString(seatData.m_128459_(prefix + "y")) + ":" + Double.toString(seatData.m_128459_(prefix + "z"));
				if (stand.m_7770_() == null || !expected.equals(stand.m_7770_().getString()))
					stand.m_6593_(Component.m_237113_(expected));
				stand.m_20340_(false);
			}

			/**
			 * Reuses a valid anchor, or else spawns a new stand at the vehicle's position. For a
			 * new stand, the stand's state is written to a tag, the flags are set in that tag, and
			 * the tag is read back into the stand before it is added to the level.
			 */
			static ArmorStand ensureAnchor(ServerLevel level, Entity vehicle, int seatIndex) {
				ArmorStand stand = getAnchor(level, vehicle, seatIndex);
				if (stand != null)
					return stand;

				stand = new ArmorStand(level, vehicle.m_20185_(), vehicle.m_20186_(), vehicle.m_20189_());
				CompoundTag vanillaAnchorTag = new CompoundTag();
				stand.m_20240_(vanillaAnchorTag);
				vanillaAnchorTag.m_128379_("Invisible", true);
				vanillaAnchorTag.m_128379_("Marker", true);
				vanillaAnchorTag.m_128379_("NoGravity", true);
				vanillaAnchorTag.m_128379_("Invulnerable", true);
				vanillaAnchorTag.m_128379_("Silent", true);
				stand.m_20258_(vanillaAnchorTag);
				stand.f_19794_ = true;
				linkAnchor(stand, vehicle, seatIndex);

				CompoundTag data = stand.getPersistentData();
				data.m_128379_("tdtSeatAnchor", true);
				data.m_128359_("tdtSeatVehicle", vehicle.m_20149_());
				data.m_128405_("tdtSeatIndex", seatIndex);

				// The stand is added to the level first and its UUID is then stored on the
				// vehicle; that stored UUID is what the next getAnchor call uses to find it.
				level.m_7967_(stand);
				vehicle.getPersistentData().m_128359_("tdtSeatAnchor" + seatIndex, stand.m_20149_());
				return stand;
			}

			static Entity getSeatRider(ServerLevel level, Entity vehicle, int seatIndex) {
				ArmorStand stand = getAnchor(level, vehicle, seatIndex);
				return stand != null ? stand.m_146895_() : null;
			}

			/**
			 * Walks from seat 1 upward and creates any missing anchor on the way, so asking for a
			 * free seat also fills in anchors. Returns -1 when every seat up to maxSeats has a
			 * rider, or when maxSeats is below 1.
			 */
			static int firstFreeSeat(ServerLevel level, Entity vehicle, int maxSeats) {
				for (int i = 1; i <= maxSeats; i++) {
					ArmorStand stand = ensureAnchor(level, vehicle, i);
					if (stand != null && stand.m_20197_().isEmpty())
						return i;
				}
				return -1;
			}

			/**
			 * First turns the local offset by the body yaw in the x/z plane. It then undoes the
			 * renderer yaw, applies roll and then pitch, and reapplies that yaw. This is the same
			 * net rotation that applyLocalTilt gives the model's vertices. With no tilt, offset
			 * (0, 1, -1.5) at yaw 0 stays (0, 1, -1.5). At yaw 90 it becomes (1.5, 1, 0), because
			 * x = 0·0 − (−1.5)·1 and z = 0·1 + (−1.5)·0.
			 */
			static double[] rotateSeatOffset(double localX, double localY, double localZ, float bodyYaw, float pitch, float roll) {
				double yaw = Math.toRadians(bodyYaw);
				double cos = Math.cos(yaw);
				double sin = Math.sin(yaw);
				Vector3f offset = new Vector3f((float) (localX * cos - localZ * sin), (float) localY, (float) (localX * sin + localZ * cos));
				float rendererYaw = 180.0F - bodyYaw;
				offset.rotate(Axis.f_252436_.m_252977_(-rendererYaw));
				offset.rotate(Axis.f_252403_.m_252977_(roll));
				offset.rotate(Axis.f_252529_.m_252977_(pitch));
				offset.rotate(Axis.f_252436_.m_252977_(rendererYaw));
				return new double[] {offset.x(), offset.y(), offset.z()};
			}

			/**
			 * Places the stand so that its rider, not the stand itself, lands on the rotated seat
			 * point. The stand is lowered by the two riding offsets read from the stand and the
			 * rider, and the rider is then set straight onto the seat point. The stand also takes
			 * the vehicle's yaw and motion, and its f_19789_ is reset on each call.
			 */
			static void positionAnchor(Entity vehicle, ArmorStand stand, int seatIndex) {
				if (vehicle == null || stand == null)
					return;
				linkAnchor(stand, vehicle, seatIndex);
				CompoundTag seatData = vehicle.getPersistentData();
				String prefix = "tdtSeat" + seatIndex + "_";
				double localX = seatData.m_128459_(prefix + "x");
				double localY = seatData.m_128459_(prefix + "y");
				double localZ = seatData.m_128459_(prefix + "z");
				double[] rotated = rotateSeatOffset(localX, localY, localZ, vehicle.m_146908_(), (float) seatData.m_128459_("tdtHeliPitch"), (float) seatData.m_128459_("tdtHeliRoll"));

				double targetX = vehicle.m_20185_() + rotated[0];
				double targetZ = vehicle.m_20189_() + rotated[2];
				double anchorY = vehicle.m_20186_() + rotated[1];
				Entity rider = stand.m_146895_();
				if (rider != null)
					anchorY -= (stand.m_6048_() + rider.m_6049_());

				stand.m_6034_(targetX, anchorY, targetZ);
				if (rider != null) {
					// Keep the mounted passenger at the rotated seat position, including pitch/roll.
					rider.m_6034_(targetX, vehicle.m_20186_() + rotated[1], targetZ);
					rider.f_19789_ = 0.0F;
					rider.f_19864_ = true;
				}
				stand.m_146922_(vehicle.m_146908_());
				stand.m_146926_(0.0F);
				stand.m_20242_(true);
				stand.m_20256_(vehicle.m_20184_());
				stand.f_19789_ = 0.0F;
				stand.f_19864_ = true;
			}

			/**
			 * The passenger list is copied first because moving a passenger off the vehicle
			 * changes the live list. The loop stops at the first passenger for whom no seat is
			 * free; that passenger and any after it keep riding the vehicle directly until a later
			 * tick finds a seat.
			 */
			static void migrateDirectPassengers(ServerLevel level, Entity vehicle, int maxSeats) {
				if (vehicle.m_20197_().isEmpty())
					return;
				ArrayList<Entity> direct = new ArrayList<>(vehicle.m_20197_());
				for (Entity passenger : direct) {
					if (passenger == null)
						continue;
					int seat = firstFreeSeat(level, vehicle, maxSeats);
					if (seat < 1)
						break;
					ArmorStand anchor = ensureAnchor(level, vehicle, seat);
					if (anchor == null)
						continue;
					passenger.m_8127_();
					passenger.m_7998_(anchor, true);
					positionAnchor(vehicle, anchor, seat);
				}
			}

			/**
			 * Uses the larger of tdtSeatMaxPassengers and tdtSeatMaxIndex, as the other seat loops
			 * do. Each anchor that getAnchor still finds goes through the two calls below. The
			 * vehicle's UUID key is cleared for every index, even where no anchor was found.
			 */
			static void cleanupAnchors(ServerLevel level, Entity vehicle) {
				if (level == null || vehicle == null)
					return;
				CompoundTag data = vehicle.getPersistentData();
				int max = Math.max(data.m_128451_("tdtSeatMaxPassengers"), data.m_128451_("tdtSeatMaxIndex"));
				for (int i = 1; i <= max; i++) {
					ArmorStand stand = getAnchor(level, vehicle, i);
					if (stand != null) {
						stand.m_20153_();
						stand.m_146870_();
					}
					data.m_128473_("tdtSeatAnchor" + i);
				}
			}

			/**
			 * Runs at the end of every level tick, once per level. Vehicles that belong to other
			 * levels are skipped, so each vehicle is handled once, by the event of its own level.
			 */
			static void onLevelTick(TickEvent.LevelTickEvent event) {
				if (event.phase != TickEvent.Phase.END)
					return;
				if (!(event.level instanceof ServerLevel level))
					return;

				ArrayList<Entity> snapshot = new ArrayList<>();
				// Iterating a synchronized map's key set needs the map's lock. Working on a copy
				// also lets the loop remove entries from the map as it goes.
				synchronized (vehicles) {
					snapshot.addAll(vehicles.keySet());
				}
				for (Entity vehicle : snapshot) {
					if (vehicle == null || vehicle.m_9236_() != level)
						continue;
					// A removed vehicle takes its anchors down with it and is no longer tracked.
					if (vehicle.m_213877_()) {
						cleanupAnchors(level, vehicle);
						vehicles.remove(vehicle);
						continue;
					}

					CompoundTag data = vehicle.getPersistentData();
					// Only vehicles that opted in through either flag are managed. Execute sets
					// tdtSeatAnchorsEnabled on every call.
					if (!data.m_128471_("tdtSeatAnchorsEnabled") && !data.m_128471_("tdtSeatsEnabled"))
						continue;
					// There is always at least one seat, so a vehicle with neither count set still
					// gets seat 1. With tdtSeatMaxIndex at 2, as execute's seat blocks set it,
					// seats 1 and 2 are kept in place.
					int maxSeats = Math.max(1, Math.max(data.m_128451_("tdtSeatMaxPassengers"), data.m_128451_("tdtSeatMaxIndex")));
					// Move passengers riding the vehicle directly onto the generated seat anchors.
					migrateDirectPassengers(level, vehicle, maxSeats);
					// Uses getAnchor and not ensureAnchor, so this loop only moves anchors that
					// already exist. New anchors come from migrateDirectPassengers through
					// firstFreeSeat.
					for (int seat = 1; seat <= maxSeats; seat++) {
						ArmorStand anchor = getAnchor(level, vehicle, seat);
						if (anchor != null)
							positionAnchor(vehicle, anchor, seat);
					}
				}
			}
		}

		// Client runtime. It reads the six helicopter keys each tick and sends them as input
		// packets, and it predicts the pilot's tilt. It moves seated riders and their stands to
		// the tilted seat points and tilts the vehicle's model when it is drawn. All state is
		// static and keyed by entity id.
		class _TDTControlRuntime {
			static boolean clientEventsRegistered = false;
			static KeyMapping forwardKey = null;
			static KeyMapping backKey = null;
			static KeyMapping leftKey = null;
			static KeyMapping rightKey = null;
			static KeyMapping ascendKey = null;
			static KeyMapping descendKey = null;
			static boolean keysAddedToOptions = false;
			static boolean customInputActive = false;
			/**
			 * Maps a vehicle id to {max yaw, accel, decel} as execute sets them. Being in this map
			 * is also what marks an entity as a controllable vehicle on the client.
			 */
			static final Map<Integer, double[]> configs = new ConcurrentHashMap<>();
			/**
			 * Render state for each vehicle. Slots 0 and 1 hold the current and previous yaw, 3
			 * and 4 the current and previous pitch, and 5 and 6 the current and previous roll. The
			 * render handlers interpolate each previous/current pair by the partial tick.
			 */
			static final Map<Integer, double[]> visuals = new ConcurrentHashMap<>();
			/**
			 * Latest computed positions for each stand id: the anchor's x, y, z, then the
			 * passenger's x, y, z.
			 */
			static final Map<Integer, double[]> clientSeatPositions = new ConcurrentHashMap<>();

			static void setConfig(int entityId, double maxYaw, double accel, double decel) {
				if (entityId >= 0)
					configs.put(entityId, new double[] {maxYaw, accel, decel});
			}

			/**
			 * Does its work once. It needs the options object to exist; an early call just returns
			 * and is retried on the next client tick.
			 */
			static void ensureKeyRegistered() {
				Minecraft mc = Minecraft.m_91087_();
				if (mc == null || mc.f_91066_ == null)
					return;
				if (keysAddedToOptions)
					return;
				String category = "key.category.tachas_defense_turret.tachas_defence_turret";
				String[] names = {
						"key.tachas_defense_turret.helicopter_forward",
						"key.tachas_defense_turret.helicopter_backward",
						"key.tachas_defense_turret.helicopter_turn_left",
						"key.tachas_defense_turret.helicopter_turn_right",
						"key.tachas_defense_turret.helicopter_ascend",
						"key.tachas_defense_turret.helicopter_descend"
				};
				int[] defaults = {GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_SPACE, GLFW.GLFW_KEY_LEFT_SHIFT};
				KeyMapping[] controls = new KeyMapping[names.length];
				// A binding the options already hold under the same name is reused, so a key the
				// player rebound is kept and not replaced by the default. All other mappings stay
				// in their original order.
				KeyMapping[] old = mc.f_91066_.f_92059_;
				for (int control = 0; control < names.length; control++) {
					KeyMapping previous = null;
					if (old != null)
						for (KeyMapping mapping : old)
							if (mapping != null && names[control].equals(mapping.m_90860_())) {
								previous = mapping;
								break;
							}
					controls[control] = previous != null ? previous
							: new KeyMapping(names[control], InputConstants.Type.KEYSYM, defaults[control], "key.category.tachas_defense_turret.tachas_defence_turret");
				}
				// Each of the six takes the place of its same-named old mapping, or is appended if
				// there was none. The contains checks stop it from appearing twice when the old
				// array listed a name more than once.
				ArrayList<KeyMapping> merged = new ArrayList<>();
				if (old != null)
					for (KeyMapping mapping : old)
						if (mapping != null) {
							boolean replaced = false;
							for (int control = 0; control < names.length; control++)
								if (names[control].equals(mapping.m_90860_())) {
									if (!merged.contains(controls[control]))
										merged.add(controls[control]);
									replaced = true;
									break;
								}
							if (!replaced)
								merged.add(mapping);
						}
				for (KeyMapping mapping : controls)
					if (!merged.contains(mapping))
						merged.add(mapping);
				mc.f_91066_.f_92059_ = merged.toArray(new KeyMapping[0]);
				forwardKey = controls[0];
				backKey = controls[1];
				leftKey = controls[2];
				rightKey = controls[3];
				ascendKey = controls[4];
				descendKey = controls[5];
				keysAddedToOptions = true;
				// The options call is wrapped so that an exception there neither skips the static
				// KeyMapping call below nor undoes the keys already stored.
				try {
					mc.f_91066_.m_92140_();
				} catch (Exception ignored) {
				}
				KeyMapping.m_90854_();
			}

			/**
			 * Reads field 2 of the mounted stand's "TDTSeat:<id>:<seat>:…" name. Returns -1 when
			 * the player is not riding a stand, when the name is missing or in another form, or
			 * when the field is not an integer.
			 */
			static int seatIndex(LocalPlayer player) {
				if (player == null)
					return -1;
				Entity mount = player.m_20202_();
				if (!(mount instanceof ArmorStand stand))
					return -1;
				Component custom = stand.m_7770_();
				if (custom == null)
					return -1;
				String[] parts = custom.getString().split(":");
				if (parts.length < 3 || !"TDTSeat".equals(parts[0]))
					return -1;
				try {
					return Integer.parseInt(parts[2]);
				} catch (NumberFormatException ignored) {
					return -1;
				}
			}

			/**
			 * Follows the entity id in the stand's name first. If that fails, it falls back to the
			 * nearest configured vehicle that is not removed and whose m_20280_ value to the stand
			 * is below 8·8 = 64. Returns null when the player is not riding an armor stand.
			 */
			static Entity vehicle(LocalPlayer player) {
				if (player == null)
					return null;
				Entity mount = player.m_20202_();
				if (mount instanceof ArmorStand stand) {
					Component custom = stand.m_7770_();
					if (custom != null) {
						String[] parts = custom.getString().split(":");
						if (parts.length >= 3 && "TDTSeat".equals(parts[0]))
							try {
								Entity linked = player.m_9236_().m_6815_(Integer.parseInt(parts[1]));
								if (linked != null)
									return linked;
							} catch (NumberFormatException ignored) {
							}
					}
					Entity nearest = null;
					double nearestDistance = 8.0 * 8.0;
					for (Integer id : configs.keySet()) {
						if (id == null)
							continue;
						Entity candidate = player.m_9236_().m_6815_(id);
						if (candidate == null || candidate.m_213877_())
							continue;
						double distance = candidate.m_20280_(stand);
						if (distance < nearestDistance) {
							nearestDistance = distance;
							nearest = candidate;
						}
					}
					return nearest;
				}
				return null;
			}

			/**
			 * True for seat 1, and also for any stand rider whose seat cannot be parsed. Such a
			 * rider counts as the pilot here, while onClientTick's own pilot test requires exactly
			 * seat 1.
			 */
			static boolean isLocalPilotLink(LocalPlayer player, Entity vehicle) {
				if (player == null || vehicle == null)
					return false;
				int seat = seatIndex(player);
				return seat == 1 || seat < 0 && player.m_20202_() instanceof ArmorStand;
			}

			/**
			 * Prefers the offset that the server wrote into the stand's name (fields 3 to 5).
			 * Otherwise it reads tdtSeat<n>_x/y/z from the vehicle's data, using seat 1 when the
			 * name gives no valid seat. If the offset in the name cannot be parsed, the data
			 * lookup uses the seat parsed so far.
			 */
			static double[] seatOffset(Entity player, Entity vehicle) {
				if (player == null || vehicle == null)
					return null;
				Entity mount = player.m_20202_();
				if (!(mount instanceof ArmorStand stand))
					return null;
				Component custom = stand.m_7770_();
				int seat = 1;
				if (custom != null) {
					String[] parts = custom.getString().split(":");
					if (parts.length >= 3 && "TDTSeat".equals(parts[0]))
						try {
							seat = Math.max(1, Integer.parseInt(parts[2]));
							if (parts.length >= 6)
								return new double[] {Double.parseDouble(parts[3]), Double.parseDouble(parts[4]), Double.parseDouble(parts[5])};
						} catch (NumberFormatException ignored) {
						}
				}
				CompoundTag data = vehicle.getPersistentData();
				String prefix = "tdtSeat" + seat + "_";
				return new double[] {data.m_128459_(prefix + "x"), data.m_128459_(prefix + "y"), data.m_128459_(prefix + "z")};
			}

			static void positionClientSeat(Entity player, Entity vehicle, float predictedYaw, float predictedPitch, float predictedRoll) {
				if (player == null || vehicle == null)
					return;
				Entity mount = player.m_20202_();
				if (!(mount instanceof ArmorStand stand))
					return;
				double[] offset = seatOffset(player, vehicle);
				if (offset == null)
					return;
				double[] rotated = _TDTSeatAnchorRuntime.rotateSeatOffset(offset[0], offset[1], offset[2], predictedYaw, predictedPitch, predictedRoll);
				double targetX = vehicle.m_20185_() + rotated[0];
				double targetZ = vehicle.m_20189_() + rotated[2];
				double passengerY = vehicle.m_20186_() + rotated[1];
				// The stand is lowered by both riding offsets so that the rider ends up exactly at
				// passengerY, just as positionAnchor does on the server.
				double anchorY = passengerY - stand.m_6048_() - player.m_6049_();

				// Seat position at the previous tick, so the marker and passenger interpolate
				// from there to the predicted position.
				double[] visual = visuals.get(vehicle.m_19879_());
				// The previous yaw comes from the vehicle's old-yaw field, and the previous pitch
				// and roll from slots 4 and 6. With no state yet, the predicted values are used,
				// so the first frame has no motion to interpolate.
				float oldYaw = vehicle instanceof LivingEntity living ? living.f_20884_ : vehicle.f_19859_;
				float oldPitch = visual == null ? predictedPitch : (float) visual[4];
				float oldRoll = visual == null ? predictedRoll : (float) visual[6];
				double[] oldOffset = _TDTSeatAnchorRuntime.rotateSeatOffset(offset[0], offset[1], offset[2], oldYaw, oldPitch, oldRoll);
				double oldX = vehicle.f_19854_ + oldOffset[0];
				double oldY = vehicle.f_19855_ + oldOffset[1];
				double oldZ = vehicle.f_19856_ + oldOffset[2];
				// Holds the stand's previous x, y, z first and then the rider's. The stand's y is
				// lowered by the same riding offsets as its current position.
				double[] previous = {oldX, oldY - stand.m_6048_() - player.m_6049_(), oldZ, oldX, oldY, oldZ};
				stand.f_19854_ = previous[0];
				stand.f_19855_ = previous[1];
				stand.f_19856_ = previous[2];
				stand.f_19859_ = stand.m_146908_();
				stand.m_6034_(targetX, anchorY, targetZ);
				stand.m_146922_(predictedYaw);
				player.f_19854_ = previous[3];
				player.f_19855_ = previous[4];
				player.f_19856_ = previous[5];
				player.m_6034_(targetX, passengerY, targetZ);
				// Also update the old-position fields used for render interpolation.
				player.f_19790_ = vehicle.f_19790_ + oldOffset[0];
				player.f_19791_ = vehicle.f_19791_ + oldOffset[1];
				player.f_19792_ = vehicle.f_19792_ + oldOffset[2];
				stand.f_19790_ = player.f_19790_;
				stand.f_19791_ = player.f_19791_ - stand.m_6048_() - player.m_6049_();
				stand.f_19792_ = player.f_19792_;
				clientSeatPositions.put(stand.m_19879_(), new double[] {targetX, anchorY, targetZ, targetX, passengerY, targetZ});
			}

			/**
			 * Runs at the end of each client tick, after onClientTick, for every stand in view. A
			 * stand counts only if it has riders, a six-field TDTSeat name, and a live vehicle
			 * that configs knows.
			 */
			static void syncVisibleSeats(TickEvent.ClientTickEvent event) {
				if (event.phase != TickEvent.Phase.END)
					return;
				Minecraft mc = Minecraft.m_91087_();
				if (mc == null || mc.f_91073_ == null)
					return;
				for (Entity candidate : mc.f_91073_.m_104735_()) {
					if (!(candidate instanceof ArmorStand stand) || stand.m_20197_().isEmpty() || stand.m_7770_() == null)
						continue;
					String[] link = stand.m_7770_().getString().split(":");
					if (link.length < 6 || !"TDTSeat".equals(link[0]))
						continue;
					int vehicleId;
					try {
						vehicleId = Integer.parseInt(link[1]);
					} catch (NumberFormatException ignored) {
						continue;
					}
					if (!configs.containsKey(vehicleId))
						continue;
					Entity vehicle = mc.f_91073_.m_6815_(vehicleId);
					if (vehicle == null || !vehicle.m_6084_())
						continue;
					double[] state = visuals.get(vehicleId);
					float yaw = vehicle instanceof LivingEntity living ? living.f_20883_ : vehicle.m_146908_();
					// The yaw slots follow the vehicle's current values. Pitch and roll keep
					// whatever the tick handler or the server packet stored last. With no state,
					// the persistent tags that either of those writes are used instead.
					if (state != null) {
						state[0] = yaw;
						state[1] = vehicle instanceof LivingEntity living1 ? living1.f_20884_ : vehicle.f_19859_;
					}
					float pitch = state == null ? (float) vehicle.getPersistentData().m_128459_("tdtHeliPitch") : (float) state[3];
					float roll = state == null ? (float) vehicle.getPersistentData().m_128459_("tdtHeliRoll") : (float) state[5];
					for (Entity rider : stand.m_20197_())
						positionClientSeat(rider, vehicle, yaw, pitch, roll);
				}
			}

			/**
			 * Uses the accel factor when the target's magnitude is larger than the current one,
			 * and the decel factor otherwise. For example, current 0, target 1 and accel 0.05 give
			 * 0.05, then 0.0975; current 1, target 0 and decel 0.18 give 0.82. Results below
			 * 0.00001 in magnitude snap to 0.
			 */
			static double approach(double current, double target, double accel, double decel) {
				double factor = Math.abs(target) > Math.abs(current) ? accel : decel;
				double next = current + (target - current) * factor;
				return Math.abs(next) < 0.00001 ? 0.0 : next;
			}

			/**
			 * Sets customInputActive, so that leaving the pilot seat later sends a single zero
			 * packet.
			 */
			static void sendHelicopterInput(int forward, int yaw, int vertical) {
				_TDTInputMessage.send(forward, yaw, vertical);
				customInputActive = true;
			}

			/**
			 * Sends one all-zero packet after piloting stops, then does nothing on later ticks
			 * until input is sent again.
			 */
			static void clearHelicopterInput(LocalPlayer player) {
				if (!customInputActive)
					return;
				_TDTInputMessage.send(0, 0, 0);
				customInputActive = false;
			}

			/**
			 * Called in both the START and END phases. START sends the pilot's keys; END updates
			 * the visual state for any seated rider of a configured vehicle.
			 */
			static void onClientTick(TickEvent.ClientTickEvent event) {
				ensureKeyRegistered();
				Minecraft mc = Minecraft.m_91087_();
				if (mc == null || mc.f_91074_ == null || mc.f_91073_ == null)
					return;
				LocalPlayer player = mc.f_91074_;
				Entity vehicle = vehicle(player);
				boolean pilot = vehicle != null && configs.containsKey(vehicle.m_19879_()) && seatIndex(player) == 1;

				if (event.phase == TickEvent.Phase.START) {
					if (!pilot) {
						clearHelicopterInput(player);
						return;
					}
					// Opposite keys cancel, so forward and back together give 0, as do left and
					// right. Right is +1 for turn and ascend is +1 for vertical.
					int forward = (forwardKey.m_90857_() ? 1 : 0) - (backKey.m_90857_() ? 1 : 0);
					int turn = (rightKey.m_90857_() ? 1 : 0) - (leftKey.m_90857_() ? 1 : 0);
					boolean descend = descendKey.m_90857_();
					sendHelicopterInput(forward, turn, (ascendKey.m_90857_() ? 1 : 0) - (descend ? 1 : 0));
					// While descend is held, the f_92090_ mapping from the options is forced to
					// not-pressed.
					if (descend && mc.f_91066_.f_92090_.m_90857_())
						mc.f_91066_.f_92090_.m_7249_(false);
					return;
				}

				if (event.phase != TickEvent.Phase.END || vehicle == null || !configs.containsKey(vehicle.m_19879_()) || seatIndex(player) < 1)
					return;
				int id = vehicle.m_19879_();
				double[] st = visuals.get(id);
				// A new state starts level, with pitch and roll at 0 and the yaw slots taken from
				// the vehicle.
				if (st == null) {
					st = new double[] {vehicle.m_146908_(), vehicle.f_19859_, 0.0, 0.0, 0.0, 0.0, 0.0};
					visuals.put(id, st);
				}
				st[0] = vehicle instanceof LivingEntity living ? living.f_20883_ : vehicle.m_146908_();
				st[1] = vehicle instanceof LivingEntity living1 ? living1.f_20884_ : vehicle.f_19859_;
				if (pilot) {
					// The pilot predicts pitch and roll locally from the held keys.
					st[4] = st[3];
					st[6] = st[5];

					int forward = (forwardKey.m_90857_() ? 1 : 0) - (backKey.m_90857_() ? 1 : 0);
					int turn = (rightKey.m_90857_() ? 1 : 0) - (leftKey.m_90857_() ? 1 : 0);
					// Uses the same targets and the same 0.16 factor as execute on the server.
					// Holding forward from level gives pitch −1.92 after one tick and about −3.53
					// after two. Holding right gives a roll target of −10, and −1.6 after one
					// tick.
					double targetPitch = forward > 0 ? -12.0 : forward < 0 ? 8.0 : 0.0;
					double targetRoll = -turn * 10.0;
					st[3] += (targetPitch - st[3]) * 0.16;
					st[5] += (targetRoll - st[5]) * 0.16;
				}
				positionClientSeat(player, vehicle, (float) st[0], (float) st[3], (float) st[5]);
				// The predicted tilt is written into this client's copy of the vehicle's data,
				// where syncVisibleSeats reads it when no visual state exists.
				vehicle.getPersistentData().m_128347_("tdtHeliPitch", st[3]);
				vehicle.getPersistentData().m_128347_("tdtHeliRoll", st[5]);
			}

			/**
			 * PoseStack multiplies each rotation onto the current matrix, so vertices receive them
			 * in reverse order: undo yaw, roll, pitch, redo yaw. That is the order
			 * rotateSeatOffset applies to seat vectors.
			 */
			static void applyLocalTilt(PoseStack pose, float bodyYaw, float pitch, float roll) {
				// Apply pitch and roll in the helicopter's own frame, undoing and restoring
				// the renderer's yaw around them.
				float rendererYaw = 180.0F - bodyYaw;
				pose.m_252781_(Axis.f_252436_.m_252977_(rendererYaw));
				pose.m_252781_(Axis.f_252529_.m_252977_(pitch));
				pose.m_252781_(Axis.f_252403_.m_252977_(roll));
				pose.m_252781_(Axis.f_252436_.m_252977_(-rendererYaw));
			}

			/**
			 * Moves each current value into its previous slot before storing the new one, so the
			 * renderer interpolates from the last update to this one. The first update fills both
			 * slots with the same value. The tags are written too, so that seat placement uses the
			 * server's tilt.
			 */
			static void acceptServerVisual(int vehicleId, float pitch, float roll) {
				Minecraft mc = Minecraft.m_91087_();
				if (mc == null || mc.f_91073_ == null)
					return;
				Entity target = mc.f_91073_.m_6815_(vehicleId);
				if (target == null)
					return;
				// The local pilot predicts its own tilt, so server updates are ignored for it.
				boolean localPilot = mc.f_91074_ != null && vehicle(mc.f_91074_) == target && isLocalPilotLink(mc.f_91074_, target);
				if (localPilot)
					return;
				double[] st = visuals.get(vehicleId);
				float yaw = target instanceof LivingEntity living ? living.f_20883_ : target.m_146908_();
				if (st == null) {
					st = new double[] {yaw, yaw, 0.0, pitch, pitch, roll, roll};
					visuals.put(vehicleId, st);
				} else {
					st[1] = st[0];
					st[0] = yaw;
					st[4] = st[3];
					st[3] = pitch;
					st[6] = st[5];
					st[5] = roll;
				}
				target.getPersistentData().m_128347_("tdtHeliPitch", pitch);
				target.getPersistentData().m_128347_("tdtHeliRoll", roll);
			}

			/**
			 * Registered at HIGHEST priority, and tilts only entities that have visual state. The
			 * partial tick is clamped to 0..1. For example, previous pitch −1.92, current −3.53
			 * and partial 0.5 give about −2.73. Yaw goes through a different Mth call from the one
			 * used for pitch and roll.
			 */
			static void onRenderLivingPre(RenderLivingEvent.Pre event) {
				Minecraft mc = Minecraft.m_91087_();
				if (mc == null || mc.f_91074_ == null || mc.f_91073_ == null)
					return;
				Entity rendered = event.getEntity();
				double[] st = visuals.get(rendered.m_19879_());
				if (st == null)
					return;
				float partial = Math.max(0.0F, Math.min(1.0F, event.getPartialTick()));
				float visualYaw = Mth.m_14189_(partial, (float) st[1], (float) st[0]);
				float visualPitch = Mth.m_14179_(partial, (float) st[4], (float) st[3]);
				float visualRoll = Mth.m_14179_(partial, (float) st[6], (float) st[5]);
				applyLocalTilt(event.getPoseStack(), visualYaw, visualPitch, visualRoll);
			}

			/**
			 * Applies the same tilt as onRenderLivingPre, for entities drawn through GeckoLib's
			 * render event.
			 */
			static void onGeoRenderPre(GeoRenderEvent.Entity.Pre event) {
				Minecraft mc = Minecraft.m_91087_();
				if (mc == null || mc.f_91074_ == null || mc.f_91073_ == null)
					return;
				Entity rendered = event.getEntity();
				double[] st = visuals.get(rendered.m_19879_());
				if (st == null)
					return;
				float partial = Math.max(0.0F, Math.min(1.0F, event.getPartialTick()));
				float visualYaw = Mth.m_14189_(partial, (float) st[1], (float) st[0]);
				float visualPitch = Mth.m_14179_(partial, (float) st[4], (float) st[3]);
				float visualRoll = Mth.m_14179_(partial, (float) st[6], (float) st[5]);
				applyLocalTilt(event.getPoseStack(), visualYaw, visualPitch, visualRoll);
			}

			/**
			 * Only attack clicks that hit an entity are checked, and only while the player rides
			 * something that vehicle() resolves.
			 */
			static void onInteractionKeyMapping(InputEvent.InteractionKeyMappingTriggered event) {
				if (!event.isAttack())
					return;
				Minecraft mc = Minecraft.m_91087_();
				if (mc == null || mc.f_91074_ == null || mc.f_91073_ == null)
					return;
				Entity controlled = vehicle(mc.f_91074_);
				if (controlled == null)
					return;
				if (!(mc.f_91077_ instanceof EntityHitResult entityHit))
					return;
				Entity target = entityHit.m_82443_();
				if (target == controlled || target == mc.f_91074_.m_20202_()) {
					// A rider must not attack its own helicopter or seat anchor.
					event.setSwingHand(false);
					event.setCanceled(true);
				}
			}

			/**
			 * Guarded by a flag so each listener is added once. Seat sync is registered at LOWEST
			 * and the input tick at NORMAL, so at the end of a client tick the prediction runs
			 * before riders are moved.
			 */
			static void bootstrapClient() {
				if (clientEventsRegistered)
					return;
				clientEventsRegistered = true;
				MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, TickEvent.ClientTickEvent.class, _TDTControlRuntime::syncVisibleSeats);
				ensureKeyRegistered();

				MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.ClientTickEvent.class, _TDTControlRuntime::onClientTick);
				MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, RenderLivingEvent.Pre.class, _TDTControlRuntime::onRenderLivingPre);
				MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, GeoRenderEvent.Entity.Pre.class, _TDTControlRuntime::onGeoRenderPre);
				MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, InputEvent.InteractionKeyMappingTriggered.class, _TDTControlRuntime::onInteractionKeyMapping);
			}
		}

		// Server counterpart of the client-side attack check, registered once at HIGHEST priority.
		class _TDTControlServerRuntime {
			static boolean registered = false;

			static void bootstrap() {
				if (registered)
					return;
				registered = true;
				MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, AttackEntityEvent.class, _TDTControlServerRuntime::onAttackEntity);
			}

			static void onAttackEntity(AttackEntityEvent event) {
				Player player = event.getEntity();
				Entity target = event.getTarget();
				if (player == null || target == null)
					return;
				Entity mount = player.m_20202_();
				if (!(mount instanceof ArmorStand stand))
					return;
				CompoundTag anchorData = stand.getPersistentData();
				if (!anchorData.m_128471_("tdtSeatAnchor"))
					return;
				String linkedVehicle = anchorData.m_128461_("tdtSeatVehicle");
				// Riders cannot attack their own seat anchor or the vehicle it belongs to.
				if (target == stand || (!linkedVehicle.isEmpty() && target.m_20149_().equals(linkedVehicle)))
					event.setCanceled(true);
			}
		}

		// Server-to-client packet carrying a vehicle's entity id with its pitch and roll. It is
		// registered for PLAY_TO_CLIENT only, and its 0x6 id prefix keeps it apart from the input
		// packet.
		record _TDTVisualMessage(int vehicleId, float pitch, float roll) {
			static boolean registered = false;
			static boolean registrationFailureLogged = false;
			static final int DISCRIMINATOR = 0x60000000 | (_TDTVisualMessage.class.getName().hashCode() & 0x0fffffff);

			static void encode(_TDTVisualMessage message, FriendlyByteBuf buffer) {
				buffer.m_130130_(message.vehicleId());
				buffer.writeFloat(message.pitch());
				buffer.writeFloat(message.roll());
			}

			static _TDTVisualMessage decode(FriendlyByteBuf buffer) {
				return new _TDTVisualMessage(buffer.m_130242_(), buffer.readFloat(), buffer.readFloat());
			}

			/**
			 * Handled only on the client distribution and in the to-client direction. The packet
			 * is marked handled in every case.
			 */
			static void handle(_TDTVisualMessage message, Supplier<NetworkEvent.Context> supplier) {
				NetworkEvent.Context context = supplier.get();
				if (FMLEnvironment.dist == Dist.CLIENT && context.getDirection() == NetworkDirection.PLAY_TO_CLIENT)
					context.enqueueWork(() -> _TDTControlRuntime.acceptServerVisual(message.vehicleId(), message.pitch(), message.roll()));
				context.setPacketHandled(true);
			}

			static synchronized void bootstrap() {
				if (registered)
					return;
				try {
					TachasDefenseTurretMod.PACKET_HANDLER.registerMessage(DISCRIMINATOR, _TDTVisualMessage.class, _TDTVisualMessage::encode, _TDTVisualMessage::decode,
							_TDTVisualMessage::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
					registered = true;
				} catch (Exception exception) {
					if (!registrationFailureLogged) {
						registrationFailureLogged = true;
						TachasDefenseTurretMod.LOGGER.error("Failed to register helicopter visual packet {} with discriminator {}", _TDTVisualMessage.class.getName(),
								DISCRIMINATOR, exception);
					}
				}
			}

			/**
			 * Sent only after registration succeeded and only from a server-side level, to
			 * everyone tracking the vehicle and to the vehicle itself.
			 */
			static void send(Entity vehicle, float pitch, float roll) {
				if (!registered || vehicle == null || vehicle.m_9236_().m_5776_())
					return;
				TachasDefenseTurretMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> vehicle), new _TDTVisualMessage(vehicle.m_19879_(), pitch, roll));
			}
		}

		if (entity == null)
			return;
		// The flags are static, so the level-tick listener is added on the first call only.
		if (!_TDTSeatAnchorRuntime.registered) {
			_TDTSeatAnchorRuntime.registered = true;
			MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, TickEvent.LevelTickEvent.class, _TDTSeatAnchorRuntime::onLevelTick);
		}
		final Entity _tdtVehicle = entity;
		_TDTSeatAnchorRuntime.track(_tdtVehicle);
		_TDTInputMessage.bootstrap();
		_TDTVisualMessage.bootstrap();
		_TDTControlServerRuntime.bootstrap();
		if (FMLEnvironment.dist == Dist.CLIENT)
			_TDTControlRuntime.bootstrapClient();
		if (_tdtVehicle != null) {
			// Fixed tuning: top forward speed 1, top yaw change 3 per call, top vertical speed
			// 0.2, accel factor 0.05 and decel factor 0.18, the last two clamped to 0.001..1.
			double _tdtMaxForwardConfig = Math.max(0.0, (double) 1);
			double _tdtMaxYawConfig = Math.max(0.0, (double) 3);
			double _tdtMaxVerticalConfig = Math.max(0.0, (double) 0.2);
			double _tdtAccelConfig = Math.max(0.001, Math.min(1.0, (double) 0.05));
			double _tdtDecelConfig = Math.max(0.001, Math.min(1.0, (double) 0.18));
			// On the client only the yaw limit and the factors are passed on, and setConfig also
			// marks the vehicle as controllable there.
			if (FMLEnvironment.dist == Dist.CLIENT)
				_TDTControlRuntime.setConfig(_tdtVehicle.m_19879_(), _tdtMaxYawConfig, _tdtAccelConfig, _tdtDecelConfig);
			// Steering runs only on the server and only in the "able" state. Each such call sets
			// tdtSeatAnchorsEnabled, so the level tick manages the seats.
			if (!_tdtVehicle.m_9236_().m_5776_() && "able".equals(_tdtVehicle.getPersistentData().m_128461_("fly"))
					&& _tdtVehicle.m_9236_() instanceof ServerLevel _tdtServerLevel) {
				CompoundTag _tdtData = _tdtVehicle.getPersistentData();
				_tdtData.m_128379_("tdtSeatAnchorsEnabled", true);
				_tdtVehicle.m_20242_(true);
				_tdtVehicle.f_19789_ = 0.0F;
				if (_tdtVehicle instanceof Mob mob)
					mob.m_21557_(true);
				// The pilot is the rider of seat 1, or, before anchors exist, the first direct
				// passenger. A pilot that is not a player gives zero input.
				Entity _tdtPilot = _TDTSeatAnchorRuntime.getSeatRider(_tdtServerLevel, _tdtVehicle, 1);
				if (_tdtPilot == null && !_tdtVehicle.m_20197_().isEmpty())
					_tdtPilot = _tdtVehicle.m_20197_().get(0);
				double _tdtForwardInput = 0.0;
				double _tdtYawInput = 0.0;
				double _tdtVerticalInput = 0.0;
				if (_tdtPilot instanceof ServerPlayer p) {
					if (_TDTInputMessage.hasFreshInput(p)) {
						int[] _tdtInput = _TDTInputMessage.input(p);
						_tdtForwardInput = _tdtInput[0];
						_tdtYawInput = _tdtInput[1];
						_tdtVerticalInput = _tdtInput[2];
					} else {
						// Fall back to the rider's vanilla movement input when no recent
						// helicopter input packet was received.
						_tdtForwardInput = Mth.m_14008_(p.f_20902_, -1.0, 1.0);
						_tdtYawInput = Mth.m_14008_(-p.f_20900_, -1.0, 1.0);
						boolean _tdtVanillaJump = false;
						try {
							Boolean _tdtJumping = (Boolean) ObfuscationReflectionHelper.getPrivateValue(LivingEntity.class, p, "f_20899_");
							_tdtVanillaJump = _tdtJumping != null && _tdtJumping;
						} catch (Exception ignored) {
						}
						_tdtVerticalInput = (_tdtVanillaJump ? 1.0 : 0.0) - (p.m_6144_() ? 1.0 : 0.0);
					}
				}
				// Each velocity moves toward its target by the accel factor when speeding up and
				// by the decel factor when slowing, as approach() does, but with a 0.0001 snap.
				// Turning right toward a target of 3 gives 0.15, then 0.2925; releasing at a speed
				// of 3 gives 2.46.
				double _tdtTargetForward = _tdtForwardInput * _tdtMaxForwardConfig;
				double _tdtTargetYawVelocity = _tdtYawInput * _tdtMaxYawConfig;
				double _tdtTargetVertical = _tdtVerticalInput * _tdtMaxVerticalConfig;
				double _tdtForwardVelocity = _tdtData.m_128459_("tdtHeliForward");
				double _tdtYawVelocity = _tdtData.m_128459_("tdtHeliYawSpeed");
				double _tdtVerticalVelocity = _tdtData.m_128459_("tdtHeliVertical");
				double _tdtForwardFactor = Math.abs(_tdtTargetForward) > Math.abs(_tdtForwardVelocity) ? _tdtAccelConfig : _tdtDecelConfig;
				double _tdtYawFactor = Math.abs(_tdtTargetYawVelocity) > Math.abs(_tdtYawVelocity) ? _tdtAccelConfig : _tdtDecelConfig;
				double _tdtVerticalFactor = Math.abs(_tdtTargetVertical) > Math.abs(_tdtVerticalVelocity) ? _tdtAccelConfig : _tdtDecelConfig;
				_tdtForwardVelocity += (_tdtTargetForward - _tdtForwardVelocity) * _tdtForwardFactor;
				_tdtYawVelocity += (_tdtTargetYawVelocity - _tdtYawVelocity) * _tdtYawFactor;
				_tdtVerticalVelocity += (_tdtTargetVertical - _tdtVerticalVelocity) * _tdtVerticalFactor;
				if (Math.abs(_tdtForwardVelocity) < 0.0001)
					_tdtForwardVelocity = 0.0;
				if (Math.abs(_tdtYawVelocity) < 0.0001)
					_tdtYawVelocity = 0.0;
				if (Math.abs(_tdtVerticalVelocity) < 0.0001)
					_tdtVerticalVelocity = 0.0;
				// Velocities are kept in the vehicle's data between calls, so the smoothing
				// carries over from one tick to the next and across reloads.
				_tdtData.m_128347_("tdtHeliForward", _tdtForwardVelocity);
				_tdtData.m_128347_("tdtHeliYawSpeed", _tdtYawVelocity);
				_tdtData.m_128347_("tdtHeliVertical", _tdtVerticalVelocity);
				// The old yaw goes into the old-yaw field and, for living entities, into the two
				// paired fields as well, so clients interpolate the turn instead of snapping.
				float _tdtPreviousYaw = _tdtVehicle.m_146908_();
				float _tdtNewYaw = Mth.m_14177_(_tdtPreviousYaw + (float) _tdtYawVelocity);
				_tdtVehicle.f_19859_ = _tdtPreviousYaw;
				_tdtVehicle.m_146922_(_tdtNewYaw);
				if (_tdtVehicle instanceof LivingEntity living) {
					living.f_20884_ = _tdtPreviousYaw;
					living.f_20883_ = _tdtNewYaw;
					living.f_20886_ = _tdtPreviousYaw;
					living.f_20885_ = _tdtNewYaw;
				}
				// Motion follows the new yaw as x = −sin(yaw)·speed and z = cos(yaw)·speed, so yaw
				// 0 moves along +z and yaw 90 along −x. The move is applied directly and the
				// stored motion is then zeroed.
				double _tdtYawRad = Math.toRadians(_tdtNewYaw);
				double _tdtVX = -Math.sin(_tdtYawRad) * _tdtForwardVelocity;
				double _tdtVZ = Math.cos(_tdtYawRad) * _tdtForwardVelocity;
				_tdtVehicle.m_6478_(MoverType.SELF, new Vec3(_tdtVX, _tdtVerticalVelocity, _tdtVZ));
				_tdtVehicle.m_20256_(Vec3.f_82478_);
				_tdtVehicle.f_19812_ = true;
				_tdtVehicle.f_19864_ = true;
				// Forward input gives a pitch target of −12, backward gives 8, and none gives 0.
				// The roll target is −10 per unit of turn input. Each value moves 16% of the way
				// per call and is then sent to tracking clients.
				double _tdtPitchTarget = _tdtForwardInput > 0.0 ? -12.0 : _tdtForwardInput < 0.0 ? 8.0 : 0.0;
				double _tdtRollTarget = -_tdtYawInput * 10.0;
				double _tdtPitch = _tdtData.m_128459_("tdtHeliPitch");
				double _tdtRoll = _tdtData.m_128459_("tdtHeliRoll");
				_tdtPitch += (_tdtPitchTarget - _tdtPitch) * 0.16;
				_tdtRoll += (_tdtRollTarget - _tdtRoll) * 0.16;
				_tdtData.m_128347_("tdtHeliPitch", _tdtPitch);
				_tdtData.m_128347_("tdtHeliRoll", _tdtRoll);
				_TDTVisualMessage.send(_tdtVehicle, (float) _tdtPitch, (float) _tdtRoll);
				_tdtVehicle.f_19860_ = 0.0F;
				_tdtVehicle.m_146926_(0.0F);

				// A teleport packet for the vehicle is sent through the chunk source on every
				// call, so trackers get the server's position.
				_tdtServerLevel.m_7726_().m_8445_(_tdtVehicle, new ClientboundTeleportEntityPacket(_tdtVehicle));
			}
		}
		final Entity _tdtVehicle1 = entity;
		if (_tdtVehicle1 != null) {
			// Seat 1 sits at local (0, 1, 0). The offsets and the raised tdtSeatMaxIndex are
			// written on every call on both sides, so the client's seatOffset fallback has them as
			// well.
			final int _tdtSeatIndex = Math.max(1, (int) Math.round((double) 1));
			CompoundTag _tdtSeatData = _tdtVehicle1.getPersistentData();
			final String _tdtSeatPrefix = "tdtSeat" + _tdtSeatIndex + "_";
			_tdtSeatData.m_128379_("tdtSeatAnchorsEnabled", true);
			_tdtSeatData.m_128347_(_tdtSeatPrefix + "x", (double) 0);
			_tdtSeatData.m_128347_(_tdtSeatPrefix + "y", (double) 1);
			_tdtSeatData.m_128347_(_tdtSeatPrefix + "z", (double) 0);
			_tdtSeatData.m_128405_("tdtSeatMaxIndex", Math.max(_tdtSeatData.m_128451_("tdtSeatMaxIndex"), _tdtSeatIndex));

			// Repeats rotateSeatOffset's math inline to snap an existing seat-1 anchor to the
			// current tilt at once. Unlike positionAnchor, it leaves the rider, the name and the
			// motion to the level tick.
			if (!_tdtVehicle1.m_9236_().m_5776_() && _tdtVehicle1.m_9236_() instanceof ServerLevel _tdtServerLevel) {
				String _tdtAnchorId = _tdtSeatData.m_128461_("tdtSeatAnchor" + _tdtSeatIndex);
				if (!_tdtAnchorId.isEmpty()) {
					try {
						Entity _tdtFound = _tdtServerLevel.m_8791_(UUID.fromString(_tdtAnchorId));
						if (_tdtFound instanceof ArmorStand _tdtAnchor && !_tdtAnchor.m_213877_()) {
							double _tdtLocalX = _tdtSeatData.m_128459_(_tdtSeatPrefix + "x");
							double _tdtLocalY = _tdtSeatData.m_128459_(_tdtSeatPrefix + "y");
							double _tdtLocalZ = _tdtSeatData.m_128459_(_tdtSeatPrefix + "z");
							double _tdtYaw = Math.toRadians(_tdtVehicle1.m_146908_());
							double _tdtCos = Math.cos(_tdtYaw);
							double _tdtSin = Math.sin(_tdtYaw);
							Vector3f _tdtRotatedSeat = new Vector3f((float) (_tdtLocalX * _tdtCos - _tdtLocalZ * _tdtSin), (float) _tdtLocalY, (float) (_tdtLocalX * _tdtSin + _tdtLocalZ * _tdtCos));
							float _tdtRendererYaw = 180.0F - _tdtVehicle1.m_146908_();
							_tdtRotatedSeat.rotate(Axis.f_252436_.m_252977_(-_tdtRendererYaw));
							_tdtRotatedSeat.rotate(Axis.f_252403_.m_252977_((float) _tdtSeatData.m_128459_("tdtHeliRoll")));
							_tdtRotatedSeat.rotate(Axis.f_252529_.m_252977_((float) _tdtSeatData.m_128459_("tdtHeliPitch")));
							_tdtRotatedSeat.rotate(Axis.f_252436_.m_252977_(_tdtRendererYaw));
							double _tdtSeatX = _tdtVehicle1.m_20185_() + _tdtRotatedSeat.x();
							double _tdtSeatZ = _tdtVehicle1.m_20189_() + _tdtRotatedSeat.z();
							double _tdtAnchorY = _tdtVehicle1.m_20186_() + _tdtRotatedSeat.y();
							Entity _tdtRider = _tdtAnchor.m_146895_();
							if (_tdtRider != null)
								_tdtAnchorY -= (_tdtAnchor.m_6048_() + _tdtRider.m_6049_());
							_tdtAnchor.m_6034_(_tdtSeatX, _tdtAnchorY, _tdtSeatZ);
							_tdtAnchor.m_146922_(_tdtVehicle1.m_146908_());
							_tdtAnchor.f_19864_ = true;
						}
					} catch (IllegalArgumentException ignored) {
					}
				}
			}
		}
		final Entity _tdtVehicle2 = entity;
		if (_tdtVehicle2 != null) {
			// Seat 2 sits at local z −1.5, on the opposite side from the direction forward motion
			// takes at yaw 0. The same anchor snap follows.
			final int _tdtSeatIndex = Math.max(1, (int) Math.round((double) 2));
			CompoundTag _tdtSeatData = _tdtVehicle2.getPersistentData();
			final String _tdtSeatPrefix = "tdtSeat" + _tdtSeatIndex + "_";
			_tdtSeatData.m_128379_("tdtSeatAnchorsEnabled", true);
			_tdtSeatData.m_128347_(_tdtSeatPrefix + "x", (double) 0);
			_tdtSeatData.m_128347_(_tdtSeatPrefix + "y", (double) 1);
			_tdtSeatData.m_128347_(_tdtSeatPrefix + "z", (double) -1.5);
			_tdtSeatData.m_128405_("tdtSeatMaxIndex", Math.max(_tdtSeatData.m_128451_("tdtSeatMaxIndex"), _tdtSeatIndex));

			if (!_tdtVehicle2.m_9236_().m_5776_() && _tdtVehicle2.m_9236_() instanceof ServerLevel _tdtServerLevel) {
				String _tdtAnchorId = _tdtSeatData.m_128461_("tdtSeatAnchor" + _tdtSeatIndex);
				if (!_tdtAnchorId.isEmpty()) {
					try {
						Entity _tdtFound = _tdtServerLevel.m_8791_(UUID.fromString(_tdtAnchorId));
						if (_tdtFound instanceof ArmorStand _tdtAnchor && !_tdtAnchor.m_213877_()) {
							double _tdtLocalX = _tdtSeatData.m_128459_(_tdtSeatPrefix + "x");
							double _tdtLocalY = _tdtSeatData.m_128459_(_tdtSeatPrefix + "y");
							double _tdtLocalZ = _tdtSeatData.m_128459_(_tdtSeatPrefix + "z");
							double _tdtYaw = Math.toRadians(_tdtVehicle2.m_146908_());
							double _tdtCos = Math.cos(_tdtYaw);
							double _tdtSin = Math.sin(_tdtYaw);
							Vector3f _tdtRotatedSeat = new Vector3f((float) (_tdtLocalX * _tdtCos - _tdtLocalZ * _tdtSin), (float) _tdtLocalY, (float) (_tdtLocalX * _tdtSin + _tdtLocalZ * _tdtCos));
							float _tdtRendererYaw = 180.0F - _tdtVehicle2.m_146908_();
							_tdtRotatedSeat.rotate(Axis.f_252436_.m_252977_(-_tdtRendererYaw));
							_tdtRotatedSeat.rotate(Axis.f_252403_.m_252977_((float) _tdtSeatData.m_128459_("tdtHeliRoll")));
							_tdtRotatedSeat.rotate(Axis.f_252529_.m_252977_((float) _tdtSeatData.m_128459_("tdtHeliPitch")));
							_tdtRotatedSeat.rotate(Axis.f_252436_.m_252977_(_tdtRendererYaw));
							double _tdtSeatX = _tdtVehicle2.m_20185_() + _tdtRotatedSeat.x();
							double _tdtSeatZ = _tdtVehicle2.m_20189_() + _tdtRotatedSeat.z();
							double _tdtAnchorY = _tdtVehicle2.m_20186_() + _tdtRotatedSeat.y();
							Entity _tdtRider = _tdtAnchor.m_146895_();
							if (_tdtRider != null)
								_tdtAnchorY -= (_tdtAnchor.m_6048_() + _tdtRider.m_6049_());
							_tdtAnchor.m_6034_(_tdtSeatX, _tdtAnchorY, _tdtSeatZ);
							_tdtAnchor.m_146922_(_tdtVehicle2.m_146908_());
							_tdtAnchor.f_19864_ = true;
						}
					} catch (IllegalArgumentException ignored) {
					}
				}
			}
		}
		// Counts direct passengers plus, on the server, every live anchor that has a rider; on the
		// client only direct passengers count. A count below 1 queues the manual fall.
		if (((DoubleSupplier) (() -> {
			Entity _tdtVehicle3 = entity;
			if (_tdtVehicle3 == null)
				return 0.0;
			int _tdtCount = _tdtVehicle3.m_20197_().size();
			if (!_tdtVehicle3.m_9236_().m_5776_() && _tdtVehicle3.m_9236_() instanceof ServerLevel _tdtServerLevel) {
				CompoundTag _tdtData = _tdtVehicle3.getPersistentData();
				int _tdtMax = Math.max(_tdtData.m_128451_("tdtSeatMaxPassengers"), _tdtData.m_128451_("tdtSeatMaxIndex"));
				for (int _tdtSeat = 1; _tdtSeat <= _tdtMax; _tdtSeat++) {
					String _tdtId = _tdtData.m_128461_("tdtSeatAnchor" + _tdtSeat);
					if (!_tdtId.isEmpty())
						try {
							Entity _tdtFound = _tdtServerLevel.m_8791_(UUID.fromString(_tdtId));
							if (_tdtFound instanceof ArmorStand _tdtAnchor && !_tdtAnchor.m_213877_() && !_tdtAnchor.m_20197_().isEmpty())
								_tdtCount++;
						} catch (IllegalArgumentException ignored) {
						}
				}
			}
			return _tdtCount;
		})).getAsDouble() < 1.0) {
			// Task that makes an empty vehicle fall, queued with a delay of 20. A thin box from
			// 0.06 below to 0.01 above the vehicle's bottom tests for support. Its sides are inset
			// by 10% of the smaller of the two box sizes read, clamped to 0.001–0.05, so a size of
			// 2 gives 0.2, clamped to 0.05.
			TachasDefenseTurretMod.queueServerWork(20, () -> {
				Entity _tdtVehicle3 = entity;
				boolean _tdtFlying = false;
				if (_tdtVehicle3 == null || _tdtVehicle3.m_9236_().m_5776_())
					return;
				_tdtVehicle3.getPersistentData().m_128379_("tdtHeliFlying", false);
				_tdtVehicle3.m_20242_(true);
				AABB _tdtBounds = _tdtVehicle3.m_20191_();
				double _tdtInset = Math.min(0.05, Math.max(0.001, Math.min(_tdtBounds.m_82362_(), _tdtBounds.m_82385_()) * 0.1));
				AABB _tdtGroundProbe = new AABB(_tdtBounds.f_82288_ + _tdtInset, _tdtBounds.f_82289_ - 0.06, _tdtBounds.f_82290_ + _tdtInset, _tdtBounds.f_82291_ - _tdtInset, _tdtBounds.f_82289_ + 0.01,
						_tdtBounds.f_82293_ - _tdtInset);
				boolean _tdtSupported = _tdtVehicle3.m_9236_().m_186434_(_tdtVehicle3, _tdtGroundProbe).iterator().hasNext();
				boolean _tdtSlowFalling = _tdtVehicle3 instanceof LivingEntity _tdtLiving && _tdtLiving.m_21023_(MobEffects.f_19591_);
				if (_tdtSlowFalling)
					_tdtVehicle3.f_19789_ = 0.0F;
				// Without support, the fall speed drops by gravity and is damped by 0.98 on each
				// run, capped at the terminal value: from 0 it becomes −0.0784, then about
				// −0.1552. With the effect active, gravity is 0.01 and the cap is −0.5. Support
				// resets the speed to 0.
				double _tdtGravity = _tdtSlowFalling ? 0.01 : 0.08;
				double _tdtTerminalVelocity = _tdtSlowFalling ? -0.5 : -3.92;
				double _tdtFallY = _tdtVehicle3.getPersistentData().m_128459_("tdtManualFallSpeed");
				_tdtFallY = _tdtSupported ? 0.0 : Math.max(_tdtTerminalVelocity, (_tdtFallY - _tdtGravity) * 0.98);
				_tdtVehicle3.getPersistentData().m_128347_("tdtManualFallSpeed", _tdtFallY);
				if (_tdtFallY < 0.0)
					_tdtVehicle3.m_6478_(MoverType.SELF, new Vec3(0.0, _tdtFallY, 0.0));
				// Vertical motion is zeroed, so the fall comes only from the stored speed.
				Vec3 _tdtMotion = _tdtVehicle3.m_20184_();
				_tdtVehicle3.m_20334_(_tdtMotion.f_82479_, 0.0, _tdtMotion.f_82481_);
				_tdtVehicle3.f_19812_ = true;
				_tdtVehicle3.f_19864_ = true;
			});
		}
		// Take-off test: bit 4 (value 16) of tdtHeliInputBits, or the f_20899_ field of the seat-1
		// anchor's rider, read by reflection. The test only passes while fly is not "able".
		if (((BooleanSupplier) (() -> {
			Entity _tdtVehicle3 = entity;
			if (_tdtVehicle3 == null)
				return false;
			int _tdtBits = _tdtVehicle3.getPersistentData().m_128451_("tdtHeliInputBits");
			if ((_tdtBits & (1 << 4)) != 0)
				return true;
			Entity _tdtPilot1 = null;
			if (!_tdtVehicle3.m_9236_().m_5776_() && _tdtVehicle3.m_9236_() instanceof ServerLevel _tdtServerLevel) {
				String _tdtId = _tdtVehicle3.getPersistentData().m_128461_("tdtSeatAnchor1");
				if (!_tdtId.isEmpty())
					try {
						Entity _tdtFound = _tdtServerLevel.m_8791_(UUID.fromString(_tdtId));
						if (_tdtFound != null)
							_tdtPilot1 = _tdtFound.m_146895_();
					} catch (IllegalArgumentException ignored) {
					}
			}
			if (_tdtPilot1 instanceof LivingEntity living1)
				try {
					Boolean jumping = (Boolean) ObfuscationReflectionHelper.getPrivateValue(LivingEntity.class, living1, "f_20899_");
					return jumping != null && jumping;
				} catch (Exception ignored) {
					return false;
				}
			return false;
		})).getAsBoolean() && !(new Object() {
			public String getText() {
				String retval = "";
				{
					final Entity _ent = _tdtVehicle1;
					if (_ent != null)
						retval = _ent.getPersistentData().m_128461_("fly");
				}
				return retval;
			}
		}.getText()).equals("able")) {
			// From any state other than "standing", the test plays the ready animation and enters
			// "standing". A task queued with a delay of 100 then sets tdtHeliFlying and fly to
			// "able". While the vehicle is "standing", further jumps queue nothing.
			if (!(new Object() {
				public String getText() {
					String retval = "";
					{
						final Entity _ent = _tdtVehicle1;
						if (_ent != null)
							retval = _ent.getPersistentData().m_128461_("fly");
					}
					return retval;
				}
			}.getText()).equals("standing")) {
				if (_tdtVehicle1 instanceof HelicopterEntity)
					((HelicopterEntity) _tdtVehicle1).setAnimation("helicopter.animation.ready");
				_tdtVehicle1.getPersistentData().m_128359_("fly", "standing");
				TachasDefenseTurretMod.queueServerWork(100, () -> {
					Entity _tdtVehicle3 = entity;
					boolean _tdtFlying = true;
					if (_tdtVehicle3 != null && !_tdtVehicle3.m_9236_().m_5776_()) {
						_tdtVehicle3.getPersistentData().m_128379_("tdtHeliFlying", true);
						_tdtVehicle3.m_20242_(true);
						_tdtVehicle3.f_19789_ = 0.0F;
						_tdtVehicle3.getPersistentData().m_128347_("tdtManualFallSpeed", 0.0);
						// Only downward motion is cleared, so a vehicle that is already rising
						// keeps going up.
						Vec3 _tdtMotion = _tdtVehicle3.m_20184_();
						if (_tdtMotion.f_82480_ < 0.0)
							_tdtVehicle3.m_20334_(_tdtMotion.f_82479_, 0.0, _tdtMotion.f_82481_);
					}
					_tdtVehicle1.getPersistentData().m_128359_("fly", "able");
				});
			}
		}
		// In the "able" state each call plays the flying animation. It then either lands an empty,
		// grounded vehicle or applies the effect to a manned one.
		if ((new Object() {
			public String getText() {
				String retval = "";
				{
					final Entity _ent = _tdtVehicle1;
					if (_ent != null)
						retval = _ent.getPersistentData().m_128461_("fly");
				}
				return retval;
			}
		}.getText()).equals("able")) {
			if (_tdtVehicle1 instanceof HelicopterEntity)
				((HelicopterEntity) _tdtVehicle1).setAnimation("helicopter.animation.flying");
			if (((DoubleSupplier) (() -> {
				Entity _tdtVehicle3 = entity;
				if (_tdtVehicle3 == null)
					return 0.0;
				int _tdtCount = _tdtVehicle3.m_20197_().size();
				if (!_tdtVehicle3.m_9236_().m_5776_() && _tdtVehicle3.m_9236_() instanceof ServerLevel _tdtServerLevel) {
					CompoundTag _tdtData = _tdtVehicle3.getPersistentData();
					int _tdtMax = Math.max(_tdtData.m_128451_("tdtSeatMaxPassengers"), _tdtData.m_128451_("tdtSeatMaxIndex"));
					for (int _tdtSeat = 1; _tdtSeat <= _tdtMax; _tdtSeat++) {
						String _tdtId = _tdtData.m_128461_("tdtSeatAnchor" + _tdtSeat);
						if (!_tdtId.isEmpty())
							try {
								Entity _tdtFound = _tdtServerLevel.m_8791_(UUID.fromString(_tdtId));
								if (_tdtFound instanceof ArmorStand _tdtAnchor && !_tdtAnchor.m_213877_() && !_tdtAnchor.m_20197_().isEmpty())
									_tdtCount++;
							} catch (IllegalArgumentException ignored) {
							}
					}
				}
				return _tdtCount;
			})).getAsDouble() < 1.0) {
				// Grounded means either the vehicle's own m_20096_ check passes or a probe deeper
				// than the fall task's, from 0.12 below to 0.02 above the bottom, finds a
				// collision.
				if (((BooleanSupplier) (() -> {
					Entity _tdtVehicle3 = entity;
					if (_tdtVehicle3 == null || _tdtVehicle3.m_9236_() == null)
						return false;
					if (_tdtVehicle3.m_20096_())
						return true;
					AABB _tdtBounds = _tdtVehicle3.m_20191_();
					double _tdtInset = Math.min(0.05, Math.max(0.001, Math.min(_tdtBounds.m_82362_(), _tdtBounds.m_82385_()) * 0.1));
					AABB _tdtGroundProbe = new AABB(_tdtBounds.f_82288_ + _tdtInset, _tdtBounds.f_82289_ - 0.12, _tdtBounds.f_82290_ + _tdtInset, _tdtBounds.f_82291_ - _tdtInset,
							_tdtBounds.f_82289_ + 0.02, _tdtBounds.f_82293_ - _tdtInset);
					return _tdtVehicle3.m_9236_().m_186434_(_tdtVehicle3, _tdtGroundProbe).iterator().hasNext();
				})).getAsBoolean()) {
					// Landing plays the end animation, sets fly to "cant", and queues a task with
					// a delay of 140 that switches to the idle animation. A later jump goes back
					// through "standing".
					if (_tdtVehicle1 instanceof HelicopterEntity)
						((HelicopterEntity) _tdtVehicle1).setAnimation("helicopter.animation.end");
					_tdtVehicle1.getPersistentData().m_128359_("fly", "cant");
					TachasDefenseTurretMod.queueServerWork(140, () -> {
						if (_tdtVehicle1 instanceof HelicopterEntity)
							((HelicopterEntity) _tdtVehicle1).setAnimation("helicopter.animation.idle");
					});
				}
			} else {
				// While anyone is aboard, a living vehicle on the server gets the MobEffects
				// effect that the fall task checks for, with duration 100, amplifier 1 and both
				// flags false. It is renewed on every call.
				if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
					_entity.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 100, 1, (false), (false)));
			}
		}
	}
}
