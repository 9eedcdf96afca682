/*
 * Runs one update for a helicopter entity and, on first use, sets up the shared runtime the
 * helicopter needs. Each call records the vehicle's weapon configuration and advances its
 * server-side weapon timers. It registers event listeners and network messages once, then, on the
 * server, steers the vehicle from pilot input, tilts it and places its seat anchor. It also moves
 * the vehicle through take-off, flight, landing and gravity, using the "fly" string in its
 * persistent data as the state. Calls share state through static maps keyed by entity id or
 * player, and through the vehicle's persistent NBT, which the server tick and the client
 * predictors both read. Three packet types connect client and server: pilot input, weapon and aim
 * state, and body tilt.
 */
package net.mcreator.tachasdefenseturret.procedures;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;
import java.util.function.Supplier;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.entity.HelicopterarrowEntity;
import net.mcreator.tachasdefenseturret.entity.Helicoptermodel2Entity;
import net.mcreator.tachasdefenseturret.entity.HelicopterrocketEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ViewportEvent;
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

import software.bernie.geckolib.core.state.BoneSnapshot;
import software.bernie.geckolib.event.GeoRenderEvent;

/**
 * Everything sits in execute and its local records and classes. Their static fields outlive a
 * single call, so flags, caches and maps are shared by every helicopter that runs this procedure,
 * on whichever side the JVM hosts.
 */
public class Helicopter_model2_aiProcedure {
	/**
	 * Each call handles one vehicle entity. Registration steps are guarded by flags so they take
	 * effect only once. The flight, seat and weapon steps run on every call, and the server-only
	 * parts are gated by the level's client check or by a ServerLevel pattern match.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		// Client-to-server pilot input (forward, yaw, vertical), each clamped to -1..1.
		record _TDTInputMessage(byte forward, byte yaw, byte vertical) {
			/**
			 * Set only after registerMessage succeeds, so a failed registration is retried by the
			 * next bootstrap call.
			 */
			static boolean registered = false;
			/**
			 * These one-shot flags keep repeated failures, and the first received input, from
			 * flooding the log; each message is written at most once per JVM.
			 */
			static boolean registrationFailureLogged = false;
			static boolean sendFailureLogged = false;
			static boolean receiveLogged = false;
			/**
			 * The top nibble is fixed at 0x5 and the low 28 bits come from the class-name hash, so
			 * this id cannot collide with the visual message, whose ids start with 0x6.
			 */
			static final int DISCRIMINATOR = 0x50000000 | (_TDTInputMessage.class.getName().hashCode() & 0x0FFFFFFF);
			/**
			 * Maps each sender to {forward, yaw, vertical, the sender's f_19797_ at receipt}. The
			 * map holds players weakly, so entries do not keep disconnected players alive, and the
			 * synchronized wrapper guards access from more than one thread.
			 */
			static final Map<ServerPlayer, int[]> states = Collections.synchronizedMap(new WeakHashMap<>());

			/**
			 * Clamps each axis into -1..1 before narrowing to a byte. For example, (3, -2, 0)
			 * becomes (1, -1, 0). Because decode also goes through this constructor, out-of-range
			 * bytes from a client are clamped a second time on the server.
			 */
			_TDTInputMessage(int forward, int yaw, int vertical) {
				this((byte) Math.max(-1, Math.min(1, forward)), (byte) Math.max(-1, Math.min(1, yaw)),
						(byte) Math.max(-1, Math.min(1, vertical)));
			}

			/**
			 * Writes exactly three bytes in the order forward, yaw, vertical; decode must read
			 * them in the same order.
			 */
			static void encode(_TDTInputMessage message, FriendlyByteBuf buffer) {
				buffer.writeByte(message.forward());
				buffer.writeByte(message.yaw());
				buffer.writeByte(message.vertical());
			}

			static _TDTInputMessage decode(FriendlyByteBuf buffer) {
				return new _TDTInputMessage((int) buffer.readByte(), (int) buffer.readByte(), (int) buffer.readByte());
			}

			/**
			 * Stores the input on the main thread through enqueueWork. A null sender means the
			 * packet did not come from a player, and it is ignored.
			 */
			static void handle(_TDTInputMessage message, Supplier<NetworkEvent.Context> supplier) {
				NetworkEvent.Context context = supplier.get();
				context.enqueueWork(() -> {
					ServerPlayer sender = context.getSender();
					if (sender != null) {
						// The fourth slot stamps the sender's current f_19797_ value, which input
						// and hasFreshInput compare against to age the entry.
						states.put(sender, new int[] { message.forward(), message.yaw(), message.vertical(),
								sender.f_19797_ });
						if (!receiveLogged) {
							receiveLogged = true;
							TachasDefenseTurretMod.LOGGER.info("Dedicated-server helicopter input is active for {}",
									sender.m_36316_().getName());
						}
					}
				});
				// Marked as handled even when the sender is null, so the network layer does not
				// treat the packet as unprocessed.
				context.setPacketHandled(true);
			}

			/**
			 * Synchronized and idempotent. On an exception, registered stays false and a later
			 * call tries again, but only the first failure is logged.
			 */
			static synchronized void bootstrap() {
				if (registered)
					return;
				try {
					TachasDefenseTurretMod.PACKET_HANDLER.registerMessage(DISCRIMINATOR, _TDTInputMessage.class,
							_TDTInputMessage::encode, _TDTInputMessage::decode, _TDTInputMessage::handle);
					registered = true;
				} catch (Exception exception) {
					if (!registrationFailureLogged) {
						registrationFailureLogged = true;
						TachasDefenseTurretMod.LOGGER.error(
								"Failed to register helicopter input packet {} with discriminator {}",
								_TDTInputMessage.class.getName(), DISCRIMINATOR, exception);
					}
				}
			}

			/**
			 * Registers lazily on first use. When registration has failed, sending returns
			 * quietly, so a client without the packet still flies through the vanilla movement
			 * fallback on the server.
			 */
			static void send(int forward, int yaw, int vertical) {
				try {
					bootstrap();
					if (!registered)
						return;
					TachasDefenseTurretMod.PACKET_HANDLER
							.sendToServer(new _TDTInputMessage(forward, yaw, vertical));
				} catch (Exception exception) {
					if (!sendFailureLogged) {
						sendFailureLogged = true;
						TachasDefenseTurretMod.LOGGER.error(
								"Failed to send helicopter input packet {}", _TDTInputMessage.class.getName(),
								exception);
					}
				}
			}

			// Input older than 5 ticks counts as no input.
			static int[] input(ServerPlayer player) {
				// A missing entry or a stale one yields zeros. For example, with a stamp of 100,
				// input is honoured up to an f_19797_ of 105 and reads as zero from 106 on.
				int[] state = player == null ? null : states.get(player);
				return state == null || player.f_19797_ - state[3] > 5 ? new int[] { 0, 0, 0 } : state;
			}

			/**
			 * Uses the same five-tick window as input. The flight tick calls this to choose
			 * between packet input and the pilot's vanilla movement fields.
			 */
			static boolean hasFreshInput(ServerPlayer player) {
				int[] state = player == null ? null : states.get(player);
				return state != null && player.f_19797_ - state[3] <= 5;
			}
		}

		// Seats are invisible marker armor stands that follow the vehicle; riders sit on them.
		class _TDTSeatAnchorRuntime {
			/**
			 * Guards the single level-tick listener registration made in execute.
			 */
			static boolean registered = false;
			/**
			 * Used as a weak set of vehicles whose seat anchors need per-tick upkeep. Removed
			 * vehicles are dropped by onLevelTick.
			 */
			static final Map<Entity, Boolean> vehicles = Collections.synchronizedMap(new WeakHashMap<>());

			/**
			 * Re-adding an already tracked vehicle only overwrites the same TRUE value, so calling
			 * this on every tick is harmless.
			 */
			static void track(Entity vehicle) {
				if (vehicle != null)
					vehicles.put(vehicle, Boolean.TRUE);
			}

			/**
			 * Resolves the anchor UUID stored under "tdtSeatAnchor" plus the seat number. It
			 * returns the stand only if it is still present, carries the anchor marker and names
			 * this vehicle's UUID as its owner. A malformed UUID throws IllegalArgumentException,
			 * which becomes null. On success the stand's link name is refreshed.
			 */
			static ArmorStand getAnchor(ServerLevel level, Entity vehicle, int seatIndex) {
				if (level == null || vehicle == null || seatIndex < 1)
					return null;
				// An empty id means no anchor has been recorded for this seat yet.
				String id = vehicle.getPersistentData().m_128461_("tdtSeatAnchor" + seatIndex);
				if (id.isEmpty())
					return null;
				try {
					Entity found = level.m_8791_(UUID.fromString(id));
					if (!(found instanceof ArmorStand stand) || stand.m_213877_())
						return null;
					CompoundTag data = stand.getPersistentData();
					if (!data.m_128471_("tdtSeatAnchor")
							|| !vehicle.m_20149_().equals(data.m_128461_("tdtSeatVehicle")))
						return null;
					linkAnchor(stand, vehicle, seatIndex);
					return stand;
				} catch (IllegalArgumentException e) {
					return null;
				}
			}

			// The custom name carries "TDTSeat:vehicleId:seat:x:y:z" so clients can resolve the seat.
			static void linkAnchor(ArmorStand stand, Entity vehicle, int seatIndex) {
				// Seat numbers below 1 are never linked. The name embeds the vehicle's network id,
				// the seat number and the seat's local offset. With entity id 42 and this
				// procedure's seat 1 offsets, it reads "TDTSeat:42:1:0.0:1.0:1.0", which the
				// client-side parsers split on colons.
				if (stand == null || vehicle == null || seatIndex < 1)
					return;
				CompoundTag seatData = vehicle.getPersistentData();
				String prefix = "tdtSeat" + seatIndex + "_";
				String expected = "TDTSeat:" + vehicle.m_19879_() + ":" + seatIndex + ":"
						+ Double.toString(seatData.m_128459_(prefix + "x")) + ":"
						+ Double.toString(seatData.m_128459_(prefix + "y")) + ":"
						+ Double.toString(seatData.m_128459_(prefix + "z"));
				// The name is rewritten only when it differs, so a stable seat is not renamed on
				// every tick.
				if (stand.m_7770_() == null || !expected.equals(stand.m_7770_().getString()))
					stand.m_6593_(Component.m_237113_(expected));
				stand.m_20340_(false);
			}

			/**
			 * Reuses a valid anchor if there is one. Otherwise it spawns a new stand at the
			 * vehicle's position, tags it with the anchor marker, the owning vehicle's UUID and
			 * the seat number, and only then records the stand's UUID on the vehicle, so the next
			 * getAnchor call finds it.
			 */
			static ArmorStand ensureAnchor(ServerLevel level, Entity vehicle, int seatIndex) {
				ArmorStand stand = getAnchor(level, vehicle, seatIndex);
				if (stand != null)
					return stand;
				stand = new ArmorStand(level, vehicle.m_20185_(), vehicle.m_20186_(), vehicle.m_20189_());
				CompoundTag vanillaAnchorTag = new CompoundTag();
				// The stand's current state is saved into the tag, five flags are set, and the tag
				// is loaded back, so only those flags change and the other saved fields keep their
				// values.
				stand.m_20240_(vanillaAnchorTag);
				vanillaAnchorTag.m_128379_("Invisible", true);
				vanillaAnchorTag.m_128379_("Marker", true);
				vanillaAnchorTag.m_128379_("NoGravity", true);
				vanillaAnchorTag.m_128379_("Invulnerable", true);
				vanillaAnchorTag.m_128379_("Silent", true);
				stand.m_20258_(vanillaAnchorTag);
				stand.f_19794_ = true;
				// The link name is set before the stand is added to the level, so it is present
				// from the stand's first appearance.
				linkAnchor(stand, vehicle, seatIndex);
				CompoundTag data = stand.getPersistentData();
				data.m_128379_("tdtSeatAnchor", true);
				data.m_128359_("tdtSeatVehicle", vehicle.m_20149_());
				data.m_128405_("tdtSeatIndex", seatIndex);
				level.m_7967_(stand);
				vehicle.getPersistentData().m_128359_("tdtSeatAnchor" + seatIndex, stand.m_20149_());
				return stand;
			}

			/**
			 * Returns the first passenger of the seat's anchor, or null when the seat has no valid
			 * anchor or nobody rides it.
			 */
			static Entity getSeatRider(ServerLevel level, Entity vehicle, int seatIndex) {
				ArmorStand stand = getAnchor(level, vehicle, seatIndex);
				return stand == null ? null : stand.m_146895_();
			}

			/**
			 * Checking a seat goes through ensureAnchor, so it also creates any missing anchor up
			 * to the first free seat. It returns -1 when every seat from 1 to maxSeats is
			 * occupied; with maxSeats 1 and seat 1 taken, that means -1.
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
			 * First turns the local offset by the body yaw in the horizontal plane. Then it
			 * applies roll and pitch inside the body's own frame by undoing the renderer yaw,
			 * rotating, and restoring it. For example, with yaw 90, no tilt and local (0, 1, 1),
			 * the result is about (-1, 1, 0).
			 */
			static double[] rotateSeatOffset(double localX, double localY, double localZ, float bodyYaw, float pitch,
					float roll) {
				double yaw = Math.toRadians(bodyYaw);
				double cos = Math.cos(yaw);
				double sin = Math.sin(yaw);
				Vector3f offset = new Vector3f((float) (localX * cos - localZ * sin), (float) localY,
						(float) (localX * sin + localZ * cos));
				// With pitch and roll at zero, the two renderer-yaw rotations cancel. The sequence
				// builds the same rotation as applyLocalTilt applies to the render pose, so seats
				// move with the drawn body.
				float rendererYaw = 180.0F - bodyYaw;
				offset.rotate(Axis.f_252436_.m_252977_(-rendererYaw));
				offset.rotate(Axis.f_252403_.m_252977_(roll));
				offset.rotate(Axis.f_252529_.m_252977_(pitch));
				offset.rotate(Axis.f_252436_.m_252977_(rendererYaw));
				return new double[] { offset.x(), offset.y(), offset.z() };
			}

			/**
			 * Moves an anchor and its rider to the seat's tilted position on the vehicle, using
			 * the pitch and roll the flight tick stored in the vehicle's data.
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
				double[] rotated = rotateSeatOffset(localX, localY, localZ, vehicle.m_146908_(),
								(float) seatData.m_128459_("tdtHeliPitch"), (float) seatData.m_128459_("tdtHeliRoll"));
				double targetX = vehicle.m_20185_() + rotated[0];
				double targetZ = vehicle.m_20189_() + rotated[2];
				double anchorY = vehicle.m_20186_() + rotated[1];
				Entity rider = stand.m_146895_();
				// With a rider aboard, the stand is lowered by the two mount offsets, while the
				// rider is placed at the unreduced seat height. Without a rider, the stand itself
				// sits at the seat height.
				if (rider != null)
					anchorY -= stand.m_6048_() + rider.m_6049_();
				stand.m_6034_(targetX, anchorY, targetZ);
				if (rider != null) {
					rider.m_6034_(targetX, vehicle.m_20186_() + rotated[1], targetZ);
					// Clearing fall distance on every reposition keeps riders from building up
					// fall damage while the vehicle drops.
					rider.f_19789_ = 0.0F;
					rider.f_19864_ = true;
				}
				stand.m_146922_(vehicle.m_146908_());
				stand.m_146926_(0.0F);
				stand.m_20242_(true);
				// The stand takes the vehicle's motion and faces the vehicle's yaw with zero
				// pitch, so it moves the same way between position updates.
				stand.m_20256_(vehicle.m_20184_());
				stand.f_19789_ = 0.0F;
				stand.f_19864_ = true;
			}

			/**
			 * Moves players who ride the vehicle itself onto free seat anchors. The passenger list
			 * is copied first, because dismounting changes the live list during the loop. When no
			 * seat is free, the loop stops and the remaining passengers stay on the vehicle.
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
					// The anchor is positioned right after mounting, so the rider does not sit at
					// the stand's spawn point until the next tick.
					positionAnchor(vehicle, anchor, seat);
				}
			}

			/**
			 * Runs when the vehicle has been removed. Anchors that still resolve are taken down,
			 * and every seat's UUID key is cleared from the vehicle's data even when its stand
			 * could not be found.
			 */
			static void cleanupAnchors(ServerLevel level, Entity vehicle) {
				if (level == null || vehicle == null)
					return;
				CompoundTag data = vehicle.getPersistentData();
				// The seat count is the larger of the two config values. Keys absent from the data
				// read as 0, so a vehicle with neither key has no seats to clean.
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
			 * Runs after each server level finishes its tick. The listener is registered at the
			 * lowest priority in execute, so it runs after the other listeners on that event.
			 */
			static void onLevelTick(TickEvent.LevelTickEvent event) {
				if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level))
					return;
				ArrayList<Entity> snapshot = new ArrayList<>();
				// Vehicles are copied under the map's own lock, because cleanup removes entries
				// while the loop is still running.
				synchronized (vehicles) {
					snapshot.addAll(vehicles.keySet());
				}
				for (Entity vehicle : snapshot) {
					// The event fires once per level, so vehicles that belong to other dimensions
					// are skipped here and handled in their own level's tick.
					if (vehicle == null || vehicle.m_9236_() != level)
						continue;
					if (vehicle.m_213877_()) {
						cleanupAnchors(level, vehicle);
						vehicles.remove(vehicle);
						continue;
					}
					CompoundTag data = vehicle.getPersistentData();
					if (!data.m_128471_("tdtSeatAnchorsEnabled") && !data.m_128471_("tdtSeatsEnabled"))
						continue;
					// Forced to at least 1. With the keys this procedure writes (tdtSeatMaxIndex 1
					// and no tdtSeatMaxPassengers, which reads as 0), this gives one seat.
					int maxSeats = Math.max(1, Math.max(data.m_128451_("tdtSeatMaxPassengers"),
							data.m_128451_("tdtSeatMaxIndex")));
					migrateDirectPassengers(level, vehicle, maxSeats);
					for (int seat = 1; seat <= maxSeats; seat++) {
						ArmorStand anchor = getAnchor(level, vehicle, seat);
						if (anchor != null)
							positionAnchor(vehicle, anchor, seat);
					}
				}
			}
		}

		// Client side: flight key bindings, input sending, seat prediction and tilt rendering.
		class _TDTControlRuntime {
			/**
			 * Set before the listeners are added in bootstrapClient, so the client hooks are
			 * registered only once per JVM.
			 */
			static boolean clientEventsRegistered = false;
			/**
			 * The six mappings stay null until ensureKeyRegistered has found the options, which
			 * happens before they are read in onClientTick.
			 */
			static KeyMapping forwardKey = null;
			static KeyMapping backKey = null;
			static KeyMapping leftKey = null;
			static KeyMapping rightKey = null;
			static KeyMapping ascendKey = null;
			static KeyMapping descendKey = null;
			static boolean keysAddedToOptions = false;
			/**
			 * True while the last packet sent carried real pilot input. clearHelicopterInput uses
			 * it to send a single zero packet after the player leaves the pilot seat.
			 */
			static boolean customInputActive = false;
			/**
			 * Maps a vehicle's entity id to {maxYaw, accel, decel}. Its keys also mark which
			 * client entities count as helicopters for seat lookups and rendering.
			 */
			static final Map<Integer, double[]> configs = new ConcurrentHashMap<>();
			// Per vehicle: yaw, old yaw, unused, pitch, old pitch, roll, old roll.
			static final Map<Integer, double[]> visuals = new ConcurrentHashMap<>();
			/**
			 * Stores, per anchor stand id, the last predicted stand position followed by the rider
			 * position.
			 */
			static final Map<Integer, double[]> clientSeatPositions = new ConcurrentHashMap<>();

			/**
			 * Negative ids are ignored. Calling again for the same vehicle replaces the earlier
			 * array.
			 */
			static void setConfig(int entityId, double maxYaw, double accel, double decel) {
				if (entityId >= 0)
					configs.put(entityId, new double[] { maxYaw, accel, decel });
			}

			/**
			 * Adds the six flight bindings to the game options once. Mappings already present
			 * under the same names are reused, so a rebuilt array neither duplicates them nor
			 * loses bindings the player has rebound.
			 */
			static void ensureKeyRegistered() {
				Minecraft mc = Minecraft.m_91087_();
				if (mc == null || mc.f_91066_ == null || keysAddedToOptions)
					return;
				String category = "key.category.tachas_defense_turret.tachas_defence_turret";
				String[] names = { "key.tachas_defense_turret.helicopter_forward",
						"key.tachas_defense_turret.helicopter_backward",
						"key.tachas_defense_turret.helicopter_turn_left",
						"key.tachas_defense_turret.helicopter_turn_right",
						"key.tachas_defense_turret.helicopter_ascend",
						"key.tachas_defense_turret.helicopter_descend" };
				// W, S, A, D, Space, Left Shift
				int[] defaults = { 87, 83, 65, 68, 32, 340 };
				// Each control looks for an existing mapping by name and creates a new one with
				// the default key only when none is found.
				KeyMapping[] controls = new KeyMapping[names.length];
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
							: new KeyMapping(names[control], InputConstants.Type.KEYSYM, defaults[control], category);
				}
				// The merged array keeps the old order, puts each flight control where its old
				// namesake stood, and appends any controls that were not yet present.
				ArrayList<KeyMapping> merged = new ArrayList<>();
				if (old != null)
					for (KeyMapping mapping : old) {
						if (mapping == null)
							continue;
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
				// Saving the options is attempted and any failure ignored, so a write error cannot
				// stop the bindings from being installed.
				try {
					mc.f_91066_.m_92140_();
				} catch (Exception ignored) {
				}
				KeyMapping.m_90854_();
			}

			/**
			 * Reads the seat number from the third field of the mounted stand's name, so
			 * "TDTSeat:42:1:..." gives 1. It returns -1 when the player rides nothing, rides
			 * something other than an armor stand, or the name is missing, foreign or not numeric.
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
			 * Finds the helicopter the local player sits in: first by the network id in the
			 * anchor's name, then, if that fails, by the configured vehicle nearest the stand.
			 */
			static Entity vehicle(LocalPlayer player) {
				if (player == null)
					return null;
				Entity mount = player.m_20202_();
				if (!(mount instanceof ArmorStand stand))
					return null;
				Component custom = stand.m_7770_();
				if (custom != null) {
					String[] parts = custom.getString().split(":");
					if (parts.length >= 3 && "TDTSeat".equals(parts[0])) {
						try {
							Entity linked = player.m_9236_().m_6815_(Integer.parseInt(parts[1]));
							if (linked != null)
								return linked;
						} catch (NumberFormatException ignored) {
						}
					}
				}
				// Fall back to the nearest configured vehicle.
				Entity nearest = null;
				// Only candidates whose distance value from the stand is below 64 qualify, and
				// among those the smallest value wins.
				double nearestDistance = 64.0D;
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

			/**
			 * Seat 1 counts as the pilot, and so does a stand mount whose name gives no seat
			 * number. In both cases, server tilt packets do not overwrite this client's own
			 * prediction.
			 */
			static boolean isLocalPilotLink(LocalPlayer player, Entity vehicle) {
				if (player == null || vehicle == null)
					return false;
				int seat = seatIndex(player);
				return seat == 1 || (seat < 0 && player.m_20202_() instanceof ArmorStand);
			}

			/**
			 * Prefers the seat offset embedded in the stand's name. For "TDTSeat:42:1:0.0:1.0:1.0"
			 * that is {0, 1, 1}. Otherwise it reads the vehicle's tdtSeat offsets for the parsed
			 * seat, defaulting to seat 1.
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
					if (parts.length >= 3 && "TDTSeat".equals(parts[0])) {
						try {
							seat = Math.max(1, Integer.parseInt(parts[2]));
							if (parts.length >= 6)
								return new double[] { Double.parseDouble(parts[3]), Double.parseDouble(parts[4]),
										Double.parseDouble(parts[5]) };
						} catch (NumberFormatException ignored) {
						}
					}
				}
				CompoundTag data = vehicle.getPersistentData();
				String prefix = "tdtSeat" + seat + "_";
				return new double[] { data.m_128459_(prefix + "x"), data.m_128459_(prefix + "y"),
						data.m_128459_(prefix + "z") };
			}

			/**
			 * Predicts on the client where the seat is for the given angles. It also computes
			 * where the seat was on the previous tick from the vehicle's old yaw and old tilt.
			 * Both the current and the previous-tick fields are written on the stand and the
			 * rider, so render interpolation between ticks follows the tilted seat instead of
			 * snapping.
			 */
			static void positionClientSeat(Entity player, Entity vehicle, float predictedYaw, float predictedPitch,
					float predictedRoll) {
				if (player == null || vehicle == null)
					return;
				Entity mount = player.m_20202_();
				if (!(mount instanceof ArmorStand stand))
					return;
				double[] offset = seatOffset(player, vehicle);
				if (offset == null)
					return;
				double[] rotated = _TDTSeatAnchorRuntime.rotateSeatOffset(offset[0], offset[1], offset[2],
								predictedYaw, predictedPitch, predictedRoll);
				double targetX = vehicle.m_20185_() + rotated[0];
				double targetZ = vehicle.m_20189_() + rotated[2];
				double passengerY = vehicle.m_20186_() + rotated[1];
				// As on the server, the stand sits below the rider by the two mount offsets, so
				// the rider ends up exactly at the seat height.
				double anchorY = passengerY - stand.m_6048_() - player.m_6049_();
				double[] visual = visuals.get(vehicle.m_19879_());
				float oldYaw = vehicle instanceof LivingEntity living ? living.f_20884_ : vehicle.f_19859_;
				// Without a visual state for this vehicle yet, the old tilt equals the predicted
				// tilt, and the first frame shows no tilt motion.
				float oldPitch = visual == null ? predictedPitch : (float) visual[4];
				float oldRoll = visual == null ? predictedRoll : (float) visual[6];
				double[] oldOffset = _TDTSeatAnchorRuntime.rotateSeatOffset(offset[0], offset[1], offset[2], oldYaw,
								oldPitch, oldRoll);
				double oldX = vehicle.f_19854_ + oldOffset[0];
				double oldY = vehicle.f_19855_ + oldOffset[1];
				double oldZ = vehicle.f_19856_ + oldOffset[2];
				double[] previous = { oldX, oldY - stand.m_6048_() - player.m_6049_(), oldZ,
						oldX, oldY, oldZ };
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
				// A further set of per-entity fields on the rider is set to the vehicle's matching
				// values plus the previous-tick offset, and the stand receives the same values
				// lowered by the mount offsets.
				player.f_19790_ = vehicle.f_19790_ + oldOffset[0];
				player.f_19791_ = vehicle.f_19791_ + oldOffset[1];
				player.f_19792_ = vehicle.f_19792_ + oldOffset[2];
				stand.f_19790_ = player.f_19790_;
				stand.f_19791_ = player.f_19791_ - stand.m_6048_() - player.m_6049_();
				stand.f_19792_ = player.f_19792_;
				clientSeatPositions.put(stand.m_19879_(), new double[] { targetX, anchorY, targetZ,
						targetX, passengerY, targetZ });
			}

			/**
			 * Keeps every visible occupied seat, including other players' seats, attached to the
			 * tilted body on this client. It is registered at the lowest priority on the client
			 * tick, so it runs after onClientTick has updated the local prediction.
			 */
			static void syncVisibleSeats(TickEvent.ClientTickEvent event) {
				if (event.phase != TickEvent.Phase.END)
					return;
				Minecraft mc = Minecraft.m_91087_();
				if (mc == null || mc.f_91073_ == null)
					return;
				for (Entity candidate : mc.f_91073_.m_104735_()) {
					if (!(candidate instanceof ArmorStand stand) || stand.m_20197_().isEmpty()
							|| stand.m_7770_() == null)
						continue;
					String[] link = stand.m_7770_().getString().split(":");
					// Only names with all six fields qualify, because the offsets are read from
					// fields 3 to 5.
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
					// Only the yaw slots are refreshed here. Pitch and roll keep the values last
					// set by prediction or by a server packet.
					if (state != null) {
						state[0] = yaw;
						state[1] = vehicle instanceof LivingEntity living ? living.f_20884_ : vehicle.f_19859_;
					}
					// Before any visual state exists, the tilt comes from the persistent data copy
					// on this client.
					float pitch = state == null
							? (float) vehicle.getPersistentData().m_128459_("tdtHeliPitch")
							: (float) state[3];
					float roll = state == null ? (float) vehicle.getPersistentData().m_128459_("tdtHeliRoll")
							: (float) state[5];
					for (Entity rider : stand.m_20197_())
						positionClientSeat(rider, vehicle, yaw, pitch, roll);
				}
			}

			/**
			 * Moves current a fraction of the way toward target, using accel when the target's
			 * magnitude exceeds the current one and decel otherwise. For example, from 0 toward 1
			 * with accel 0.05 the result is 0.05, and from 1 toward 0 with decel 0.18 it is 0.82.
			 * Values below 0.00001 in magnitude snap to 0.
			 */
			static double approach(double current, double target, double accel, double decel) {
				double factor = Math.abs(target) > Math.abs(current) ? accel : decel;
				double next = current + (target - current) * factor;
				return Math.abs(next) < 0.00001D ? 0.0D : next;
			}

			static void sendHelicopterInput(int forward, int yaw, int vertical) {
				_TDTInputMessage.send(forward, yaw, vertical);
				customInputActive = true;
			}

			/**
			 * Sends one zero packet when the player stops piloting. The server would also drop the
			 * input after five ticks, but this stops the vehicle without waiting.
			 */
			static void clearHelicopterInput(LocalPlayer player) {
				if (!customInputActive)
					return;
				_TDTInputMessage.send(0, 0, 0);
				customInputActive = false;
			}

			/**
			 * At the start of the tick, the pilot's keys are sent every tick, which keeps the
			 * server's five-tick freshness window open. At the end, any seated player of a
			 * configured vehicle updates the visual state and the predicted seat.
			 */
			static void onClientTick(TickEvent.ClientTickEvent event) {
				ensureKeyRegistered();
				Minecraft mc = Minecraft.m_91087_();
				if (mc == null || mc.f_91074_ == null || mc.f_91073_ == null)
					return;
				LocalPlayer player = mc.f_91074_;
				Entity vehicle = vehicle(player);
				boolean pilot = vehicle != null && configs.containsKey(vehicle.m_19879_())
						&& seatIndex(player) == 1;
				if (event.phase == TickEvent.Phase.START) {
					if (!pilot) {
						clearHelicopterInput(player);
						return;
					}
					// Opposite keys cancel out: holding both forward and back gives 0, and holding
					// only back gives -1.
					int forward = (forwardKey.m_90857_() ? 1 : 0) - (backKey.m_90857_() ? 1 : 0);
					int turn = (rightKey.m_90857_() ? 1 : 0) - (leftKey.m_90857_() ? 1 : 0);
					boolean descend = descendKey.m_90857_();
					int vertical = (ascendKey.m_90857_() ? 1 : 0) - (descend ? 1 : 0);
					sendHelicopterInput(forward, turn, vertical);
					// While descending, this clears the pressed state of the f_92090_ options
					// mapping if it is down.
					if (descend && mc.f_91066_.f_92090_.m_90857_())
						mc.f_91066_.f_92090_.m_7249_(false);
				} else if (event.phase == TickEvent.Phase.END && vehicle != null
						&& configs.containsKey(vehicle.m_19879_()) && seatIndex(player) >= 1) {
					int id = vehicle.m_19879_();
					double[] st = visuals.get(id);
					if (st == null) {
						// The first visual state starts with the vehicle's current and old yaw and
						// with zero tilt.
						st = new double[] { vehicle.m_146908_(), vehicle.f_19859_, 0.0, 0.0, 0.0, 0.0, 0.0 };
						visuals.put(id, st);
					}
					st[0] = vehicle instanceof LivingEntity living ? living.f_20883_ : vehicle.m_146908_();
					st[1] = vehicle instanceof LivingEntity living ? living.f_20884_ : vehicle.f_19859_;
					if (pilot) {
						// Predict the tilt locally so the pilot does not wait for the server.
						st[4] = st[3];
						st[6] = st[5];
						int forward = (forwardKey.m_90857_() ? 1 : 0) - (backKey.m_90857_() ? 1 : 0);
						int turn = (rightKey.m_90857_() ? 1 : 0) - (leftKey.m_90857_() ? 1 : 0);
						double targetPitch = forward > 0 ? -12.0D : forward < 0 ? 8.0D : 0.0D;
						double targetRoll = -turn * 10.0D;
						// Uses the same 16 percent easing and targets as the server, so the
						// prediction converges on the server's value. From 0 while holding
						// forward, pitch goes to -1.92, then to about -3.53.
						st[3] += (targetPitch - st[3]) * 0.16D;
						st[5] += (targetRoll - st[5]) * 0.16D;
					}
					positionClientSeat(player, vehicle, (float) st[0], (float) st[3], (float) st[5]);
					// The predicted tilt is written into this client's copy of the persistent
					// data, so client code that reads tdtHeliPitch and tdtHeliRoll, such as
					// weaponOriginAt under onCamera, sees the predicted values.
					vehicle.getPersistentData().m_128347_("tdtHeliPitch", st[3]);
					vehicle.getPersistentData().m_128347_("tdtHeliRoll", st[5]);
				}
			}

			/**
			 * Turns the pose into the body's own frame with rendererYaw = 180 - bodyYaw, applies
			 * pitch and then roll, and turns back. The tilt therefore happens about the
			 * helicopter's nose and side axes whatever direction it faces; with yaw 0 the frame
			 * angle is 180.
			 */
			static void applyLocalTilt(PoseStack pose, float bodyYaw, float pitch, float roll) {
				float rendererYaw = 180.0F - bodyYaw;
				pose.m_252781_(Axis.f_252436_.m_252977_(rendererYaw));
				pose.m_252781_(Axis.f_252529_.m_252977_(pitch));
				pose.m_252781_(Axis.f_252403_.m_252977_(roll));
				pose.m_252781_(Axis.f_252436_.m_252977_(-rendererYaw));
			}

			/**
			 * Applies a server tilt packet to the visual state, unless this client pilots that
			 * vehicle, in which case its own prediction wins. The current values shift into the
			 * old slots, so rendering blends from the previous packet to the new one.
			 */
			static void acceptServerVisual(int vehicleId, float pitch, float roll) {
				Minecraft mc = Minecraft.m_91087_();
				if (mc == null || mc.f_91073_ == null)
					return;
				Entity target = mc.f_91073_.m_6815_(vehicleId);
				if (target == null)
					return;
				boolean localPilot = mc.f_91074_ != null && vehicle(mc.f_91074_) == target
						&& isLocalPilotLink(mc.f_91074_, target);
				if (localPilot)
					return;
				double[] st = visuals.get(vehicleId);
				float yaw = target instanceof LivingEntity living ? living.f_20883_ : target.m_146908_();
				if (st == null) {
					// A first packet fills the old and new slots with the same values, so the
					// first frame does not swing in from zero.
					st = new double[] { yaw, yaw, 0.0, pitch, pitch, roll, roll };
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
			 * Interpolates yaw, pitch and roll from the old slots to the new ones by the partial
			 * tick, clamped to 0..1, and tilts the pose before the entity is drawn. Only entities
			 * with a visual state are affected.
			 */
			static void onRenderLivingPre(RenderLivingEvent.Pre event) {
				Minecraft mc = Minecraft.m_91087_();
				if (mc == null || mc.f_91074_ == null || mc.f_91073_ == null)
					return;
				Entity rendered = event.getEntity();
				double[] st = visuals.get(rendered.m_19879_());
				if (st == null)
					return;
				float partial = (float) Math.max(0.0D, Math.min(1.0D, event.getPartialTick()));
				float visualYaw = Mth.m_14189_(partial, (float) st[1], (float) st[0]);
				float visualPitch = Mth.m_14179_(partial, (float) st[4], (float) st[3]);
				float visualRoll = Mth.m_14179_(partial, (float) st[6], (float) st[5]);
				applyLocalTilt(event.getPoseStack(), visualYaw, visualPitch, visualRoll);
			}

			/**
			 * Does the same for GeckoLib-rendered entities. It is registered at the highest
			 * priority, so the tilt is applied before the lowest-priority crossbow bone listener
			 * runs.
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
			 * Cancels an attack click, and its arm swing, when the crosshair entity is the
			 * player's own helicopter or the stand the player sits on.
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
				if (mc.f_91077_ instanceof EntityHitResult entityHit) {
					Entity target = entityHit.m_82443_();
					if (target == controlled || target == mc.f_91074_.m_20202_()) {
						event.setSwingHand(false);
						event.setCanceled(true);
					}
				}
			}

			/**
			 * Registers the client listeners once. Tick listeners use lowest and normal priority,
			 * and render and input listeners use the highest. The seat sync on the client tick is
			 * registered at the lowest priority, so it follows onClientTick.
			 */
			static void bootstrapClient() {
				if (clientEventsRegistered)
					return;
				clientEventsRegistered = true;
				MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, TickEvent.ClientTickEvent.class,
						_TDTControlRuntime::syncVisibleSeats);
				ensureKeyRegistered();
				MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.ClientTickEvent.class,
						_TDTControlRuntime::onClientTick);
				MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, RenderLivingEvent.Pre.class,
						_TDTControlRuntime::onRenderLivingPre);
				MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, GeoRenderEvent.Entity.Pre.class,
						_TDTControlRuntime::onGeoRenderPre);
				MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false,
						InputEvent.InteractionKeyMappingTriggered.class, _TDTControlRuntime::onInteractionKeyMapping);
			}
		}

		// Stops seated players from attacking their own seat anchor or vehicle.
		class _TDTControlServerRuntime {
			/**
			 * Guards the single attack-event registration.
			 */
			static boolean registered = false;

			static void bootstrap() {
				if (registered)
					return;
				registered = true;
				MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, AttackEntityEvent.class,
						_TDTControlServerRuntime::onAttackEntity);
			}

			/**
			 * Cancels an attack when the attacker rides a tagged seat anchor and the target is
			 * that stand or the vehicle whose UUID the stand records. If the stand has no vehicle
			 * id, only the stand itself is protected.
			 */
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
				if (target == stand || (!linkedVehicle.isEmpty() && target.m_20149_().equals(linkedVehicle)))
					event.setCanceled(true);
			}
		}

		// Pilot weapon state in both directions: aim and fire requests to the server, aim and HUD data back.
		record _TDTCrossbowMessage(int vehicleId, boolean aiming, float yaw, float pitch, boolean fire, int weaponMode,
				int ammo, int magazine, int reloadRemaining, int reloadTotal, int rocketAmmo, int rocketMagazine,
				int rocketReloadRemaining, int rocketReloadTotal) {
			/**
			 * Separate flags guard network registration, which both sides need, and client
			 * listener registration.
			 */
			static boolean networkRegistered = false;
			static boolean clientRegistered = false;
			// Per vehicle: camera offset (lateral, height, forward), muzzle height, muzzle forward, arrow damage,
			// arrow cooldown, magazine, reload ticks, rocket cooldown, rocket magazine, rocket reload ticks.
			static final Map<Integer, double[]> configs = new ConcurrentHashMap<>();
			/**
			 * Maps a vehicle id to {relative aim yaw, pitch, aiming as 1 or 0}, as reported by the
			 * server or set locally.
			 */
			static final Map<Integer, float[]> clientStates = new ConcurrentHashMap<>();
			/**
			 * Holds the smoothed {yaw, pitch} actually applied to each vehicle's crossbow bone,
			 * and the nanoTime of its last update.
			 */
			static final Map<Integer, float[]> clientRenderStates = new ConcurrentHashMap<>();
			static final Map<Integer, Long> clientRenderTimes = new ConcurrentHashMap<>();
			/**
			 * Holds the last nine HUD numbers from the server, in the record's order from
			 * weaponMode to rocketReloadTotal.
			 */
			static final Map<Integer, int[]> clientHudStates = new ConcurrentHashMap<>();
			static boolean localAiming = false;
			/**
			 * 0 selects the crossbow and 1 selects rockets; the server clamps whatever it receives
			 * into that range.
			 */
			static int localWeaponMode = 0;
			static float hudModeVisual = 0.0F;
			static long lastHudNanos = 0L;
			/**
			 * Set by an attack click while aiming, sent with the next tick's message and then
			 * cleared, so one click requests one shot.
			 */
			static boolean pendingFire = false;
			static int lastLocalVehicleId = -1;
			/**
			 * Written by onCamera each frame and read by the nose indicator, so the HUD shows the
			 * angle the camera really uses.
			 */
			static float localViewRelativeYaw = 0.0F;
			@OnlyIn(Dist.CLIENT)
			static CameraType previousCameraType;
			/**
			 * The reflective camera-position method is looked up on first use and cached here.
			 */
			static Method setCameraPosition = null;

			/**
			 * Writes the whole record, using variable-length ints for the integer fields. The
			 * field order must match decode exactly.
			 */
			static void encode(_TDTCrossbowMessage message, FriendlyByteBuf buffer) {
				buffer.m_130130_(message.vehicleId());
				buffer.writeBoolean(message.aiming());
				buffer.writeFloat(message.yaw());
				buffer.writeFloat(message.pitch());
				buffer.writeBoolean(message.fire());
				buffer.m_130130_(message.weaponMode());
				buffer.m_130130_(message.ammo());
				buffer.m_130130_(message.magazine());
				buffer.m_130130_(message.reloadRemaining());
				buffer.m_130130_(message.reloadTotal());
				buffer.m_130130_(message.rocketAmmo());
				buffer.m_130130_(message.rocketMagazine());
				buffer.m_130130_(message.rocketReloadRemaining());
				buffer.m_130130_(message.rocketReloadTotal());
			}

			static _TDTCrossbowMessage decode(FriendlyByteBuf buffer) {
				return new _TDTCrossbowMessage(buffer.m_130242_(), buffer.readBoolean(), buffer.readFloat(),
						buffer.readFloat(), buffer.readBoolean(), buffer.m_130242_(), buffer.m_130242_(),
						buffer.m_130242_(), buffer.m_130242_(), buffer.m_130242_(), buffer.m_130242_(),
						buffer.m_130242_(), buffer.m_130242_(), buffer.m_130242_());
			}

			/**
			 * One record type is used in both directions, and the presence of a sender tells them
			 * apart. Client requests go to receiveServer. Server broadcasts fill the client's aim
			 * and HUD maps. The zero ammo fields in client requests are never read on the server.
			 */
			static void handle(_TDTCrossbowMessage message, Supplier<NetworkEvent.Context> supplier) {
				NetworkEvent.Context context = supplier.get();
				context.enqueueWork(() -> {
					ServerPlayer sender = context.getSender();
					if (sender != null) {
						receiveServer(sender, message);
					} else {
						clientStates.put(message.vehicleId(),
								new float[] { message.yaw(), message.pitch(), message.aiming() ? 1.0F : 0.0F });
						clientHudStates.put(message.vehicleId(),
								new int[] { message.weaponMode(), message.ammo(), message.magazine(),
										message.reloadRemaining(), message.reloadTotal(), message.rocketAmmo(),
										message.rocketMagazine(), message.rocketReloadRemaining(),
										message.rocketReloadTotal() });
					}
				});
				context.setPacketHandled(true);
			}

			// Only the rider of seat 1 controls the weapons.
			static Entity controlledVehicle(Player player, int expectedId) {
				// Only a rider of a stand whose name gives seat "1" controls a vehicle. An
				// expectedId of -1 skips the id check, and the vehicle is looked up by id in the
				// player's level, so it can be null.
				if (player == null)
					return null;
				Entity mount = player.m_20202_();
				if (!(mount instanceof ArmorStand stand))
					return null;
				Component custom = stand.m_7770_();
				if (custom == null)
					return null;
				String[] parts = custom.getString().split(":");
				if (parts.length < 3 || !"TDTSeat".equals(parts[0]) || !"1".equals(parts[2]))
					return null;
				try {
					int id = Integer.parseInt(parts[1]);
					if (expectedId >= 0 && id != expectedId)
						return null;
					return player.m_9236_().m_6815_(id);
				} catch (NumberFormatException ignored) {
					return null;
				}
			}

			static float clampYaw(Entity vehicle, float playerYaw) {
				// The aim is stored relative to the vehicle's yaw and limited to ±70 degrees. For
				// example, with vehicle yaw 10 and player yaw 100, the offset 90 becomes 70.
				return Mth.m_14036_(Mth.m_14177_(playerYaw - vehicle.m_146908_()), -70.0F, 70.0F);
			}

			static float clampPitch(float playerPitch) {
				return Mth.m_14036_(playerPitch, -60.0F, 75.0F);
			}

			/**
			 * Checks that the sender pilots the vehicle, stores the aim and weapon mode in its
			 * data, fires the selected weapon if asked, and rebroadcasts the state. When not
			 * aiming, both angles are stored as 0. A world yaw of 50 results from vehicle yaw 30
			 * and relative yaw 20.
			 */
			static void receiveServer(ServerPlayer sender, _TDTCrossbowMessage message) {
				Entity vehicle = controlledVehicle(sender, message.vehicleId());
				if (vehicle == null || !configs.containsKey(vehicle.m_19879_()))
					return;
				boolean aiming = message.aiming();
				float yaw = aiming ? clampYaw(vehicle, message.yaw()) : 0.0F;
				float worldYaw = vehicle.m_146908_() + yaw;
				float pitch = aiming ? clampPitch(message.pitch()) : 0.0F;
				int weaponMode = Mth.m_14045_(message.weaponMode(), 0, 1);
				CompoundTag data = vehicle.getPersistentData();
				data.m_128350_("tdtCrossbowYaw", yaw);
				data.m_128350_("tdtCrossbowPitch", pitch);
				data.m_128379_("tdtCrossbowAiming", aiming);
				data.m_128405_("tdtHeliWeaponMode", weaponMode);
				if (aiming && message.fire()) {
					if (weaponMode == 1)
						requestRocketFire(sender, vehicle, worldYaw, pitch);
					else
						requestFire(sender, vehicle, worldYaw, pitch);
				}
				// Every accepted message is broadcast, including non-aiming ones, so trackers and
				// the pilot keep receiving fresh HUD numbers each tick.
				broadcast(vehicle, aiming, yaw, pitch);
			}

			/**
			 * Builds the HUD numbers from config and data and sends them to everyone tracking the
			 * vehicle, and to the vehicle itself. The fire flag is always false here.
			 */
			static void broadcast(Entity vehicle, boolean aiming, float yaw, float pitch) {
				double[] cfg = configs.get(vehicle.m_19879_());
				CompoundTag data = vehicle.getPersistentData();
				int magazine = cfg == null ? 1 : Math.max(1, (int) Math.round(cfg[7]));
				// An ammo key that is absent means a full magazine, and stored values are clamped
				// into 0..magazine.
				int ammo = data.m_128425_("tdtCrossbowAmmo", 3)
						? Mth.m_14045_(data.m_128451_("tdtCrossbowAmmo"), 0, magazine)
						: magazine;
				int reloadTotal = cfg == null ? 1 : Math.max(1, (int) Math.round(cfg[8]));
				long now = vehicle.m_9236_().m_46467_();
				// Remaining reload is the deadline minus the world time, floored at 0. For
				// example, deadline 1060 at time 1000 gives 60, and a cleared deadline reads as 0,
				// which gives 0.
				int reloadRemaining = (int) Math.max(0L,
						Math.min(Integer.MAX_VALUE, data.m_128454_("tdtCrossbowReloadUntil") - now));
				int weaponMode = Mth.m_14045_(data.m_128451_("tdtHeliWeaponMode"), 0, 1);
				// Without a config the fallbacks are 1, 1, 4 and 200. The rocket magazine is never
				// below 2.
				int rocketMagazine = cfg == null ? 4 : Math.max(2, (int) Math.round(cfg[10]));
				int rocketAmmo = data.m_128425_("tdtRocketAmmo", 3)
						? Mth.m_14045_(data.m_128451_("tdtRocketAmmo"), 0, rocketMagazine)
						: rocketMagazine;
				int rocketReloadTotal = cfg == null ? 200 : Math.max(1, (int) Math.round(cfg[11]));
				int rocketReloadRemaining = (int) Math.max(0L,
						Math.min(Integer.MAX_VALUE, data.m_128454_("tdtRocketReloadUntil") - now));
				TachasDefenseTurretMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> vehicle),
						new _TDTCrossbowMessage(vehicle.m_19879_(), aiming, yaw, pitch, false, weaponMode, ammo,
								magazine, reloadRemaining, reloadTotal, rocketAmmo, rocketMagazine,
								rocketReloadRemaining, rocketReloadTotal));
			}

			/**
			 * Checks, in order, the reload deadline, an arrow still pending, a missing ammo key
			 * (which is filled with a full magazine), an empty magazine (which starts a reload)
			 * and the cooldown. Only then is a shot scheduled.
			 */
			static void requestFire(ServerPlayer shooter, Entity vehicle, float worldYaw, float pitch) {
				if (!(vehicle.m_9236_() instanceof ServerLevel level))
					return;
				double[] cfg = configs.get(vehicle.m_19879_());
				if (cfg == null)
					return;
				long now = level.m_46467_();
				CompoundTag data = vehicle.getPersistentData();
				int magazineSize = Math.max(1, (int) Math.round(cfg[7]));
				int reloadTicks = Math.max(1, (int) Math.round(cfg[8]));
				if (data.m_128454_("tdtCrossbowReloadUntil") > now)
					return;
				if (data.m_128454_("tdtCrossbowPendingAt") > now)
					return;
				if (!data.m_128425_("tdtCrossbowAmmo", 3))
					data.m_128405_("tdtCrossbowAmmo", magazineSize);
				// Ammo above the magazine size counts as a full magazine.
				int ammo = Math.min(magazineSize, data.m_128451_("tdtCrossbowAmmo"));
				if (ammo <= 0) {
					data.m_128356_("tdtCrossbowReloadUntil", now + reloadTicks);
					return;
				}
				long last = data.m_128454_("tdtCrossbowLastFire");
				int cooldown = Math.max(1, (int) Math.round(cfg[6]));
				if (now - last < cooldown)
					return;
				// The arrow is spawned two ticks later so the fire animation can start first.
				data.m_128356_("tdtCrossbowLastFire", now);
				// Five fire ticks make execute call setAnimation on the next five calls, counting
				// down once per call.
				data.m_128405_("tdtCrossbowFireTicks", 5);
				data.m_128356_("tdtCrossbowPendingAt", now + 2L);
				data.m_128350_("tdtCrossbowPendingWorldYaw", worldYaw);
				data.m_128350_("tdtCrossbowPendingPitch", pitch);
				data.m_128359_("tdtCrossbowPendingShooter", shooter.m_20149_());
				// With this procedure's config (magazine 12, reload 60), firing the last arrow at
				// time 1000 leaves 0 ammo and sets the reload deadline to 1062, two ticks after
				// the delayed shot.
				data.m_128405_("tdtCrossbowAmmo", ammo - 1);
				if (ammo - 1 <= 0)
					data.m_128356_("tdtCrossbowReloadUntil", now + 2L + reloadTicks);
			}

			/**
			 * Each volley costs four rockets and needs at least four. With the configured magazine
			 * of 8, the first volley leaves 4, and the second leaves 0 and starts the 200-tick
			 * reload at once.
			 */
			static void requestRocketFire(ServerPlayer shooter, Entity vehicle, float worldYaw, float pitch) {
				if (!(vehicle.m_9236_() instanceof ServerLevel level))
					return;
				double[] cfg = configs.get(vehicle.m_19879_());
				if (cfg == null)
					return;
				long now = level.m_46467_();
				CompoundTag data = vehicle.getPersistentData();
				int magazineSize = Math.max(2, (int) Math.round(cfg[10]));
				int reloadTicks = Math.max(1, (int) Math.round(cfg[11]));
				if (data.m_128454_("tdtRocketReloadUntil") > now)
					return;
				// A volley whose second pair has not yet fired blocks a new volley.
				if (data.m_128454_("tdtRocketBurstAt") > now)
					return;
				if (!data.m_128425_("tdtRocketAmmo", 3))
					data.m_128405_("tdtRocketAmmo", magazineSize);
				int ammo = Math.min(magazineSize, data.m_128451_("tdtRocketAmmo"));
				if (ammo < 4) {
					data.m_128356_("tdtRocketReloadUntil", now + reloadTicks);
					return;
				}
				int cooldown = Math.max(1, (int) Math.round(cfg[9]));
				if (now - data.m_128454_("tdtRocketLastFire") < cooldown)
					return;
				// The cooldown is measured from the first pair. With the configured 20 ticks,
				// volleys can start at most once every 20 world ticks.
				data.m_128356_("tdtRocketLastFire", now);
				data.m_128405_("tdtRocketAmmo", ammo - 4);
				if (ammo - 4 < 4)
					data.m_128356_("tdtRocketReloadUntil", now + reloadTicks);
				// One pair now, a second pair three ticks later.
				spawnRockets(shooter, vehicle, worldYaw, pitch);
				// The aim and shooter are stored so tickServer can fire the second pair with the
				// same direction three ticks later.
				data.m_128356_("tdtRocketBurstAt", now + 3L);
				data.m_128350_("tdtRocketBurstWorldYaw", worldYaw);
				data.m_128350_("tdtRocketBurstPitch", pitch);
				data.m_128359_("tdtRocketBurstShooter", shooter.m_20149_());
			}

			/**
			 * Advances the weapon timers once per call of execute. It refills magazines whose
			 * reload deadline has passed, trims ammo above the magazine size, and fires any
			 * delayed rocket pair or arrow that is due.
			 */
			static void tickServer(ServerLevel level, Entity vehicle) {
				double[] cfg = configs.get(vehicle.m_19879_());
				if (cfg == null)
					return;
				CompoundTag data = vehicle.getPersistentData();
				long now = level.m_46467_();
				int magazineSize = Math.max(1, (int) Math.round(cfg[7]));
				long reloadUntil = data.m_128454_("tdtCrossbowReloadUntil");
				// A zero deadline means no reload is running. The key is removed after the refill,
				// so the refill happens once.
				if (reloadUntil > 0L && now >= reloadUntil) {
					data.m_128405_("tdtCrossbowAmmo", magazineSize);
					data.m_128473_("tdtCrossbowReloadUntil");
				} else if (data.m_128425_("tdtCrossbowAmmo", 3) && data.m_128451_("tdtCrossbowAmmo") > magazineSize) {
					data.m_128405_("tdtCrossbowAmmo", magazineSize);
				}
				int rocketMagazine = Math.max(2, (int) Math.round(cfg[10]));
				long rocketReloadUntil = data.m_128454_("tdtRocketReloadUntil");
				if (rocketReloadUntil > 0L && now >= rocketReloadUntil) {
					data.m_128405_("tdtRocketAmmo", rocketMagazine);
					data.m_128473_("tdtRocketReloadUntil");
				} else if (data.m_128425_("tdtRocketAmmo", 3) && data.m_128451_("tdtRocketAmmo") > rocketMagazine) {
					data.m_128405_("tdtRocketAmmo", rocketMagazine);
				}
				long rocketBurstAt = data.m_128454_("tdtRocketBurstAt");
				if (rocketBurstAt > 0L && now >= rocketBurstAt) {
					// The deadline and the shooter keys are removed before anything is spawned, so
					// a failure cannot make the same burst repeat.
					data.m_128473_("tdtRocketBurstAt");
					String rocketShooterId = data.m_128461_("tdtRocketBurstShooter");
					data.m_128473_("tdtRocketBurstShooter");
					try {
						// An empty or malformed shooter id throws IllegalArgumentException, which
						// is caught, and the burst is then dropped.
						Player found = level.m_46003_(UUID.fromString(rocketShooterId));
						// The delayed pair fires only if the same player still pilots this
						// vehicle. A pilot who has left cancels it.
						if (found instanceof ServerPlayer shooter
								&& controlledVehicle(shooter, vehicle.m_19879_()) == vehicle)
							spawnRockets(shooter, vehicle, data.m_128457_("tdtRocketBurstWorldYaw"),
									data.m_128457_("tdtRocketBurstPitch"));
					} catch (IllegalArgumentException ignored) {
					}
				}
				long pendingAt = data.m_128454_("tdtCrossbowPendingAt");
				if (pendingAt > 0L && now >= pendingAt) {
					data.m_128473_("tdtCrossbowPendingAt");
					String shooterId = data.m_128461_("tdtCrossbowPendingShooter");
					data.m_128473_("tdtCrossbowPendingShooter");
					try {
						Player found = level.m_46003_(UUID.fromString(shooterId));
						// The delayed arrow follows the same rule: it spawns only while its
						// shooter still sits in seat 1 of this vehicle.
						if (found instanceof ServerPlayer shooter
								&& controlledVehicle(shooter, vehicle.m_19879_()) == vehicle)
							spawnProjectile(shooter, vehicle, data.m_128457_("tdtCrossbowPendingWorldYaw"),
									data.m_128457_("tdtCrossbowPendingPitch"));
					} catch (IllegalArgumentException ignored) {
					}
				}
			}

			/**
			 * Performs the same yaw-then-tilt rotation as rotateSeatOffset but returns a Vec3, so
			 * weapon mounts follow the body's current pitch and roll.
			 */
			static Vec3 rotateVehicleOffset(float bodyYaw, float vehiclePitch, float vehicleRoll, double localX,
					double localY, double localZ) {
				double yaw = Math.toRadians(bodyYaw);
				double cos = Math.cos(yaw);
				double sin = Math.sin(yaw);
				Vector3f offset = new Vector3f((float) (localX * cos - localZ * sin), (float) localY,
						(float) (localX * sin + localZ * cos));
				float rendererYaw = 180.0F - bodyYaw;
				offset.rotate(Axis.f_252436_.m_252977_(-rendererYaw));
				offset.rotate(Axis.f_252403_.m_252977_(vehicleRoll));
				offset.rotate(Axis.f_252529_.m_252977_(vehiclePitch));
				offset.rotate(Axis.f_252436_.m_252977_(rendererYaw));
				return new Vec3(offset.x(), offset.y(), offset.z());
			}

			// Mount point on the tilted body, plus up to 1.125 blocks of barrel along the aim direction.
			static Vec3 weaponOriginAt(Entity vehicle, Vec3 basePosition, float bodyYaw, float worldYaw, float pitch,
					double lateral, double height, double forward) {
				// For example, forward 3.75 splits into a 1.125 barrel along the aim and 2.625
				// fixed along the tilted body. A forward of 0.5 is all barrel, and negative values
				// count as 0.
				Vec3 look = Vec3.m_82498_(pitch, worldYaw).m_82541_();
				double barrelLength = Math.min(1.125, Math.max(0.0, forward));
				double fixedForward = Math.max(0.0, forward - barrelLength);
				// The tilt comes from the vehicle's persistent data. On the client that holds the
				// predicted or last received values written by the control runtime.
				float vehiclePitch = (float) vehicle.getPersistentData().m_128459_("tdtHeliPitch");
				float vehicleRoll = (float) vehicle.getPersistentData().m_128459_("tdtHeliRoll");
				Vec3 mountOffset = rotateVehicleOffset(bodyYaw, vehiclePitch, vehicleRoll, lateral, height,
						fixedForward);
				return basePosition.m_82549_(mountOffset).m_82549_(look.m_82490_(barrelLength));
			}

			/**
			 * Uses the vehicle's current position and yaw without interpolation, as the
			 * server-side shot code needs.
			 */
			static Vec3 weaponOrigin(Entity vehicle, float worldYaw, float pitch, double lateral, double height,
					double forward) {
				return weaponOriginAt(vehicle, vehicle.m_20182_(), vehicle.m_146908_(), worldYaw, pitch, lateral,
						height, forward);
			}

			/**
			 * Spawns one arrow from the muzzle, flying toward the point the sight looks at. It
			 * carries the configured damage and the source vehicle's UUID, has gravity off, cannot
			 * be picked up, and plays a sound at the muzzle.
			 */
			static void spawnProjectile(ServerPlayer shooter, Entity vehicle, float worldYaw, float pitch) {
				if (!(vehicle.m_9236_() instanceof ServerLevel level))
					return;
				double[] cfg = configs.get(vehicle.m_19879_());
				if (cfg == null)
					return;
				Vec3 look = Vec3.m_82498_(pitch, worldYaw).m_82541_();
				Vec3 cameraOrigin = weaponOrigin(vehicle, worldYaw, pitch, cfg[0], cfg[1], cfg[2]);
				// In this procedure's config the camera and muzzle offsets are both (0, 0.5,
				// 3.75), so the two points match and the shot direction equals the look vector.
				Vec3 muzzle = weaponOrigin(vehicle, worldYaw, pitch, 0.0, cfg[3], cfg[4]);
				// Aim from the muzzle at the point the camera looks at.
				Vec3 direction = cameraOrigin.m_82549_(look.m_82490_(256.0)).m_82546_(muzzle).m_82541_();
				// Speed 5 with zero spread.
				double muzzleX = muzzle.f_82479_;
				double muzzleY = muzzle.f_82480_;
				double muzzleZ = muzzle.f_82481_;
				HelicopterarrowEntity arrow = new HelicopterarrowEntity(
						TachasDefenseTurretModEntities.HELICOPTERARROW.get(), shooter, level);
				arrow.m_6034_(muzzleX, muzzleY, muzzleZ);
				arrow.m_20242_(true);
				arrow.getPersistentData().m_128359_("tdtHeliSourceVehicle", vehicle.m_20149_());
				arrow.getPersistentData().m_128347_("tdtHeliDamage", Math.max(0.0, cfg[5]));
				arrow.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 5.0F, 0.0F);
				arrow.m_36781_(0.0);
				arrow.m_36762_(false);
				arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
				level.m_7967_(arrow);
				level.m_6263_(null, muzzleX, muzzleY, muzzleZ, SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F, 1.0F);
			}

			/**
			 * Fires one rocket from each side pod. Both aim at the same sight point, so the paths
			 * converge where the pilot is looking.
			 */
			static void spawnRockets(ServerPlayer shooter, Entity vehicle, float worldYaw, float pitch) {
				if (!(vehicle.m_9236_() instanceof ServerLevel level))
					return;
				double[] cfg = configs.get(vehicle.m_19879_());
				if (cfg == null)
					return;
				Vec3 look = Vec3.m_82498_(pitch, worldYaw).m_82541_();
				Vec3 cameraOrigin = weaponOrigin(vehicle, worldYaw, pitch, cfg[0], cfg[1], cfg[2]);
				// The aim point is the first block or entity along the sight line, not a fixed
				// distance, so close targets are hit where the crosshair sits.
				Vec3 aimPoint = sightTarget(level, shooter, vehicle, cameraOrigin, look);
				Vec3 vehicleForward = Vec3.m_82498_(0.0F, vehicle.m_146908_()).m_82541_();
				double yawRad = Math.toRadians(vehicle.m_146908_());
				double rightX = Math.cos(yawRad);
				double rightZ = Math.sin(yawRad);
				// One rocket from each side pod.
				for (double side : new double[] { -2.25, 2.25 }) {
					// The pods sit 2.25 blocks to either side, half a block behind the centre and
					// 1.25 blocks up. At yaw 0 they are at x ±2.25 from the vehicle.
					double launchX = vehicle.m_20185_() + rightX * side - vehicleForward.f_82479_ * 0.5;
					double launchY = vehicle.m_20186_() + 1.25;
					double launchZ = vehicle.m_20189_() + rightZ * side - vehicleForward.f_82481_ * 0.5;
					Vec3 direction = aimPoint.m_82492_(launchX, launchY, launchZ).m_82541_();
					HelicopterrocketEntity rocket = new HelicopterrocketEntity(
							TachasDefenseTurretModEntities.HELICOPTERROCKET.get(), shooter, level);
					rocket.m_6034_(launchX, launchY, launchZ);
					rocket.m_20242_(true);
					rocket.getPersistentData().m_128359_("tdtHeliSourceVehicle", vehicle.m_20149_());
					// Rockets fly at speed 4 with zero spread.
					rocket.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 4.0F, 0.0F);
					rocket.m_36781_(0.0);
					rocket.m_36762_(true);
					rocket.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
					level.m_7967_(rocket);
				}
				level.m_6263_(null, vehicle.m_20185_(), vehicle.m_20186_() + 1.25, vehicle.m_20189_(),
						SoundEvents.f_11932_, SoundSource.PLAYERS, 1.0F, 0.9F);
			}

			// First block or entity hit along the sight line, up to 256 blocks.
			static Vec3 sightTarget(ServerLevel level, ServerPlayer shooter, Entity vehicle, Vec3 origin, Vec3 look) {
				// A block ray is cast first. The entity search then only covers the segment up to
				// that block, inflated by one block, and skips the vehicle and entities whose
				// m_20201_ is the vehicle.
				Vec3 far = origin.m_82549_(look.m_82490_(256.0));
				BlockHitResult blockHit = level.m_45547_(new ClipContext(origin, far, ClipContext.Block.COLLIDER,
						ClipContext.Fluid.NONE, shooter));
				Vec3 target = blockHit.m_6662_() == HitResult.Type.MISS ? far : blockHit.m_82450_();
				EntityHitResult entityHit = ProjectileUtil.m_37304_(level, shooter, origin, target,
						new AABB(origin, target).m_82400_(1.0),
						candidate -> candidate.m_6087_() && !candidate.m_5833_() && candidate != vehicle
								&& candidate.m_20201_() != vehicle);
				// An entity hit replaces the block point only when it is closer to the sight
				// origin.
				if (entityHit != null && origin.m_82557_(entityHit.m_82450_()) < origin.m_82557_(target))
					target = entityHit.m_82450_();
				return target;
			}

			/**
			 * The flag is set before the call, so a failing registration is not retried.
			 */
			static synchronized void bootstrapNetwork() {
				if (networkRegistered)
					return;
				networkRegistered = true;
				TachasDefenseTurretMod.addNetworkMessage(_TDTCrossbowMessage.class, _TDTCrossbowMessage::encode,
						_TDTCrossbowMessage::decode, _TDTCrossbowMessage::handle);
			}

			/**
			 * Registers the crossbow client listeners once. The interaction listener is registered
			 * to receive events already canceled by other listeners, so fire clicks are still
			 * seen. The bone listener runs at the lowest priority, after the tilt listener.
			 */
			@OnlyIn(Dist.CLIENT)
			static void bootstrapClient() {
				if (clientRegistered)
					return;
				clientRegistered = true;
				MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, true,
						InputEvent.InteractionKeyMappingTriggered.class, _TDTCrossbowMessage::onInteraction);
				MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, InputEvent.MouseScrollingEvent.class,
						_TDTCrossbowMessage::onMouseScroll);
				MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.ClientTickEvent.class,
						_TDTCrossbowMessage::onClientTick);
				MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false,
						ViewportEvent.ComputeCameraAngles.class, _TDTCrossbowMessage::onCamera);
				MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, RenderHandEvent.class,
						_TDTCrossbowMessage::onRenderHand);
				MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, RenderGuiEvent.Post.class,
						_TDTCrossbowMessage::onRenderGui);
				MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, GeoRenderEvent.Entity.Pre.class,
						_TDTCrossbowMessage::onGeoRender);
			}

			/**
			 * Send failures are swallowed, because this runs every client tick while piloting.
			 */
			static void sendToServer(_TDTCrossbowMessage message) {
				try {
					TachasDefenseTurretMod.PACKET_HANDLER.sendToServer(message);
				} catch (Exception ignored) {
				}
			}

			/**
			 * Runs at the end of every client tick. Aiming needs a controlled, configured vehicle,
			 * no f_91080_ set and the f_92095_ mapping held.
			 */
			@OnlyIn(Dist.CLIENT)
			static void onClientTick(TickEvent.ClientTickEvent event) {
				if (event.phase != TickEvent.Phase.END)
					return;
				Minecraft mc = Minecraft.m_91087_();
				if (mc == null || mc.f_91074_ == null || mc.f_91073_ == null)
					return;
				Entity vehicle = controlledVehicle(mc.f_91074_, -1);
				boolean valid = vehicle != null && configs.containsKey(vehicle.m_19879_());
				boolean aiming = valid && mc.f_91080_ == null && mc.f_91066_.f_92095_.m_90857_();
				if (!aiming) {
					// Leaving aim restores the camera type saved on entry and clears the bone
					// state of the last aimed vehicle.
					if (localAiming && previousCameraType != null)
						mc.f_91066_.m_92157_(previousCameraType);
					previousCameraType = null;
					localAiming = false;
					pendingFire = false;
					if (lastLocalVehicleId >= 0)
						clientStates.put(lastLocalVehicleId, new float[] { 0.0F, 0.0F, 0.0F });
					if (valid) {
						clientStates.put(vehicle.m_19879_(), new float[] { 0.0F, 0.0F, 0.0F });
						// A non-aiming message goes out every tick while piloting, so the server
						// keeps zero angles and keeps broadcasting HUD data.
						sendToServer(new _TDTCrossbowMessage(vehicle.m_19879_(), false, 0.0F, 0.0F, false,
								localWeaponMode, 0, 0, 0, 0, 0, 0, 0, 0));
					}
					lastLocalVehicleId = valid ? vehicle.m_19879_() : -1;
					return;
				}
				if (!localAiming) {
					// Aiming switches to first person and restores the weapon mode last reported by the server.
					previousCameraType = mc.f_91066_.m_92176_();
					mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
					int[] hud = clientHudStates.get(vehicle.m_19879_());
					if (hud != null && hud.length >= 1) {
						localWeaponMode = Mth.m_14045_(hud[0], 0, 1);
						hudModeVisual = localWeaponMode;
					}
				}
				localAiming = true;
				lastLocalVehicleId = vehicle.m_19879_();
				// The world yaw sent to the server is the vehicle yaw plus the clamped relative
				// yaw, and the server clamps it again on receipt.
				float yaw = clampYaw(vehicle, mc.f_91074_.m_146908_());
				float pitch = clampPitch(mc.f_91074_.m_146909_());
				clientStates.put(vehicle.m_19879_(), new float[] { yaw, pitch, 1.0F });
				boolean fireHeld = mc.f_91066_.f_92096_.m_90857_();
				// Fire is requested while the f_92096_ mapping is held or after a queued click.
				// The server's cooldown and ammo checks decide whether a shot actually happens.
				sendToServer(new _TDTCrossbowMessage(vehicle.m_19879_(), true, vehicle.m_146908_() + yaw, pitch,
						pendingFire || fireHeld, localWeaponMode, 0, 0, 0, 0, 0, 0, 0, 0));
				pendingFire = false;
			}

			/**
			 * While piloting a configured vehicle, the use-item action is always canceled, and an
			 * attack while aiming becomes a queued fire request instead of a swing.
			 */
			@OnlyIn(Dist.CLIENT)
			static void onInteraction(InputEvent.InteractionKeyMappingTriggered event) {
				Minecraft mc = Minecraft.m_91087_();
				if (mc == null || mc.f_91074_ == null)
					return;
				Entity vehicle = controlledVehicle(mc.f_91074_, -1);
				if (vehicle == null || !configs.containsKey(vehicle.m_19879_()))
					return;
				if (event.isUseItem()) {
					event.setSwingHand(false);
					event.setCanceled(true);
				} else if (event.isAttack() && mc.f_91066_.f_92095_.m_90857_()) {
					pendingFire = true;
					event.setSwingHand(false);
					event.setCanceled(true);
				}
			}

			// Scrolling while aiming toggles between crossbow and rockets.
			@OnlyIn(Dist.CLIENT)
			static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
				// Any nonzero scroll toggles the weapon, whatever its direction. The event is
				// canceled, so the hotbar does not scroll as well. Nothing happens when not aiming
				// or while f_91080_ is set.
				if (!localAiming || event.getScrollDelta() == 0.0)
					return;
				Minecraft mc = Minecraft.m_91087_();
				if (mc == null || mc.f_91074_ == null || mc.f_91080_ != null)
					return;
				Entity vehicle = controlledVehicle(mc.f_91074_, -1);
				if (vehicle == null || !configs.containsKey(vehicle.m_19879_()))
					return;
				localWeaponMode = localWeaponMode == 0 ? 1 : 0;
				event.setCanceled(true);
			}

			// While aiming, the camera sits at the weapon sight and looks along the clamped aim.
			@OnlyIn(Dist.CLIENT)
			static void onCamera(ViewportEvent.ComputeCameraAngles event) {
				// While aiming, moves the camera to the tilted sight point and points it along the
				// clamped aim.
				if (!localAiming)
					return;
				Minecraft mc = Minecraft.m_91087_();
				if (mc == null || mc.f_91074_ == null)
					return;
				Entity vehicle = controlledVehicle(mc.f_91074_, -1);
				if (vehicle == null)
					return;
				double[] cfg = configs.get(vehicle.m_19879_());
				if (cfg == null)
					return;
				float partial = (float) Math.max(0.0, Math.min(1.0, event.getPartialTick()));
				float oldBodyYaw = vehicle instanceof LivingEntity living ? living.f_20884_ : vehicle.f_19859_;
				float newBodyYaw = vehicle instanceof LivingEntity living ? living.f_20883_ : vehicle.m_146908_();
				// Body yaw and position are interpolated by the partial tick, so the sight glides
				// with the vehicle between ticks.
				float bodyYaw = Mth.m_14189_(partial, oldBodyYaw, newBodyYaw);
				// The view is clamped to ±70 degrees from the interpolated nose, matching the
				// server's clamp, so the camera cannot show a direction the weapon cannot fire in.
				float relativeYaw = Mth.m_14036_(Mth.m_14177_(mc.f_91074_.m_146908_() - bodyYaw), -70.0F, 70.0F);
				localViewRelativeYaw = relativeYaw;
				float worldYaw = bodyYaw + relativeYaw;
				float pitch = clampPitch(mc.f_91074_.m_146909_());
				Vec3 basePosition = new Vec3(Mth.m_14139_(partial, vehicle.f_19854_, vehicle.m_20185_()),
						Mth.m_14139_(partial, vehicle.f_19855_, vehicle.m_20186_()),
						Mth.m_14139_(partial, vehicle.f_19856_, vehicle.m_20189_()));
				Vec3 cameraOrigin = weaponOriginAt(vehicle, basePosition, bodyYaw, worldYaw, pitch, cfg[0], cfg[1],
						cfg[2]);
				double x = cameraOrigin.f_82479_;
				double y = cameraOrigin.f_82480_;
				double z = cameraOrigin.f_82481_;
				// If the reflective call fails, the exception is ignored and the camera keeps its
				// normal position, while yaw, pitch and roll are still overridden.
				try {
					if (setCameraPosition == null)
						setCameraPosition = ObfuscationReflectionHelper.findMethod(Camera.class, "m_90584_",
								double.class, double.class, double.class);
					setCameraPosition.invoke(event.getCamera(), x, y, z);
				} catch (Exception ignored) {
				}
				event.setYaw(worldYaw);
				event.setPitch(pitch);
				event.setRoll(0.0F);
			}

			@OnlyIn(Dist.CLIENT)
			static void onRenderHand(RenderHandEvent event) {
				// Hides the first-person hand while aiming, so it does not cover the sight.
				if (localAiming)
					event.setCanceled(true);
			}

			@OnlyIn(Dist.CLIENT)
			static void drawHudText(GuiGraphics graphics, Font font, String text, float x, float y, float scale,
					int color) {
				graphics.m_280168_().m_85836_();
				graphics.m_280168_().m_252880_(x, y, 0.0F);
				graphics.m_280168_().m_85841_(scale, scale, 1.0F);
				graphics.m_280056_(font, text, 0, 0, color, false);
				graphics.m_280168_().m_85849_();
			}

			@OnlyIn(Dist.CLIENT)
			static void drawWeaponCard(GuiGraphics graphics, Font font, String name, int x, int y, int width,
					int height, boolean selected, boolean japanese, int ammo, int magazine, int reloadRemaining,
					int reloadTotal) {
				int accent = reloadRemaining > 0 ? -24544 : -11151617;
				int frame = reloadRemaining > 0 ? -24544 : selected ? -11151617 : -10126971;
				graphics.m_280509_(x, y, x + width, y + height, selected ? -1341123558 : -1877994470);
				graphics.m_280509_(x, y, x + 2, y + height, frame);
				String status;
				int statusColor;
				double ratio;
				if (reloadRemaining > 0) {
					status = selected
							? (japanese ? "\u30ea\u30ed\u30fc\u30c9 " : "RELOAD ")
									+ String.format(Locale.ROOT, "%.1fs", reloadRemaining / 20.0)
							: String.format(Locale.ROOT, "%.1fs", reloadRemaining / 20.0);
					statusColor = -20406;
					ratio = 1.0 - Math.min(1.0, (double) reloadRemaining / Math.max(1, reloadTotal));
				} else {
					status = selected ? (japanese ? "\u6b8b\u5f3e " : "AMMO ") + ammo + " / " + magazine
							: ammo + " / " + magazine;
					// Low ammo is at or below a quarter of the magazine, and never below 1. With a
					// magazine of 12, that means 3 arrows or fewer.
					statusColor = ammo <= Math.max(1, magazine / 4) ? -39322 : selected ? -1 : -4601644;
					ratio = Math.min(1.0, (double) ammo / Math.max(1, magazine));
				}
				if (selected) {
					drawHudText(graphics, font, name, x + 7.0F, y + 5.0F, 1.0F, -4601644);
					graphics.m_280056_(font, status, x + 7, y + 17, statusColor, false);
					graphics.m_280509_(x + 7, y + height - 8, x + width - 7, y + height - 5, -14142916);
					int fill = (int) Math.round((width - 14) * Math.max(0.0, Math.min(1.0, ratio)));
					if (fill > 0)
						graphics.m_280509_(x + 7, y + height - 8, x + 7 + fill, y + height - 5, accent);
				} else {
					drawHudText(graphics, font, name, x + 5.0F, y + 3.0F, 0.78F, -7363665);
					drawHudText(graphics, font, status, x + 5.0F, y + 12.0F, 0.68F, statusColor);
					int fill = (int) Math.round((width - 10) * Math.max(0.0, Math.min(1.0, ratio)));
					if (fill > 0)
						graphics.m_280509_(x + 5, y + height - 5, x + 5 + fill, y + height - 3,
								reloadRemaining > 0 ? -24544 : -10126971);
				}
			}

			// Shows how far the helicopter nose is turned away from the aim direction.
			@OnlyIn(Dist.CLIENT)
			static void drawNoseIndicator(GuiGraphics graphics, Font font, int screenWidth, boolean japanese) {
				// The marker moves opposite to the view's relative yaw, and 70 degrees reaches the
				// rail end. For example, on an 854-wide screen the centre is 427 and the half-rail
				// is 68, so a view 35 degrees right places the marker at 393 and the label reads L
				// 35.
				int width = 154;
				int x = (screenWidth - width) / 2;
				int y = 9;
				int center = x + width / 2;
				int railLeft = x + 9;
				int railRight = x + width - 9;
				float noseOffset = -Mth.m_14036_(localViewRelativeYaw, -70.0F, 70.0F);
				int markerX = center + Math.round(noseOffset / 70.0F * (railRight - center));
				float magnitude = Math.abs(noseOffset);
				// The accent color changes at 45 and again at 60 degrees of offset.
				int accent = magnitude >= 60.0F ? -42406 : magnitude >= 45.0F ? -20406 : -11151617;
				graphics.m_280509_(x, y, x + width, 32, -2146429926);
				graphics.m_280509_(railLeft, 24, railRight + 1, 25, -2140833403);
				for (int i = -2; i <= 2; i++) {
					int tickX = center + i * (railRight - center) / 2;
					graphics.m_280509_(tickX, 22, tickX + 1, 27, i == 0 ? -1 : -10126971);
				}
				graphics.m_280509_(markerX - 3, 20, markerX + 4, 22, accent);
				graphics.m_280509_(markerX - 2, 22, markerX + 3, 24, accent);
				graphics.m_280509_(markerX - 1, 24, markerX + 2, 28, accent);
				// Offsets under half a degree read as "0", without a side letter.
				String side = magnitude < 0.5F ? "0" : (noseOffset < 0.0F ? "L " : "R ") + Math.round(magnitude);
				String label = (japanese ? "\u6a5f\u9996 " : "NOSE ") + side + "\u00b0";
				graphics.m_280056_(font, label, center - font.m_92895_(label) / 2, 12, accent, false);
			}

			/**
			 * Draws the nose indicator and two weapon cards while aiming. The cards are skipped
			 * until the server has sent all nine HUD numbers, and nothing is drawn while f_92062_
			 * is set.
			 */
			@OnlyIn(Dist.CLIENT)
			static void onRenderGui(RenderGuiEvent.Post event) {
				if (!localAiming)
					return;
				Minecraft mc = Minecraft.m_91087_();
				if (mc == null || mc.f_91074_ == null || mc.f_91066_.f_92062_)
					return;
				Entity vehicle = controlledVehicle(mc.f_91074_, -1);
				if (vehicle == null)
					return;
				boolean japanese = "ja_jp".equalsIgnoreCase(mc.m_91102_().m_264236_());
				GuiGraphics graphics = event.getGuiGraphics();
				drawNoseIndicator(graphics, mc.f_91062_, event.getWindow().m_85445_(), japanese);
				int[] hud = clientHudStates.get(vehicle.m_19879_());
				if (hud == null || hud.length < 9)
					return;
				// Ease the card layout toward the selected weapon.
				long nowNanos = System.nanoTime();
				// The first frame uses dt 0, and later frames cap dt at 0.1 seconds. The step
				// toward the target is 1 - e^(-12 * dt), so a 0.05-second frame covers about 45
				// percent of the remaining distance.
				double dt = lastHudNanos == 0L ? 0.0
						: Math.min(0.1, Math.max(0.0, (nowNanos - lastHudNanos) / 1.0E9));
				lastHudNanos = nowNanos;
				float target = localWeaponMode;
				hudModeVisual += (target - hudModeVisual) * (float) (1.0 - Math.exp(-12.0 * dt));
				if (Math.abs(target - hudModeVisual) < 0.001F)
					hudModeVisual = target;
				float transition = Mth.m_14036_(hudModeVisual, 0.0F, 1.0F);
				boolean rocketMode = localWeaponMode == 1;
				int areaWidth = 136;
				int areaHeight = 66;
				int x = event.getWindow().m_85445_() - areaWidth - 9;
				int y = event.getWindow().m_85446_() - areaHeight - 9;
				// At transition 0 the crossbow card is large (132 by 40) at the bottom and the
				// rocket card is small (80 by 23), offset 52 to the right at the top; at 1 the two
				// swap.
				int crossbowX = Math.round(Mth.m_14179_(transition, x, x + 52));
				int crossbowY = Math.round(Mth.m_14179_(transition, y + 26, y));
				int crossbowWidth = Math.round(Mth.m_14179_(transition, 132.0F, 80.0F));
				int crossbowHeight = Math.round(Mth.m_14179_(transition, 40.0F, 23.0F));
				int rocketX = Math.round(Mth.m_14179_(transition, x + 52, x));
				int rocketY = Math.round(Mth.m_14179_(transition, y, y + 26));
				int rocketWidth = Math.round(Mth.m_14179_(transition, 80.0F, 132.0F));
				int rocketHeight = Math.round(Mth.m_14179_(transition, 23.0F, 40.0F));
				// The selected card is drawn last so it stays on top.
				if (rocketMode) {
					drawWeaponCard(graphics, mc.f_91062_, "HELI CROSSBOW", crossbowX, crossbowY, crossbowWidth,
							crossbowHeight, false, japanese, Math.max(0, hud[1]), Math.max(1, hud[2]),
							Math.max(0, hud[3]), Math.max(1, hud[4]));
					drawWeaponCard(graphics, mc.f_91062_, "HELI ROCKET", rocketX, rocketY, rocketWidth,
							rocketHeight, true, japanese, Math.max(0, hud[5]), Math.max(1, hud[6]),
							Math.max(0, hud[7]), Math.max(1, hud[8]));
				} else {
					drawWeaponCard(graphics, mc.f_91062_, "HELI ROCKET", rocketX, rocketY, rocketWidth,
							rocketHeight, false, japanese, Math.max(0, hud[5]), Math.max(1, hud[6]),
							Math.max(0, hud[7]), Math.max(1, hud[8]));
					drawWeaponCard(graphics, mc.f_91062_, "HELI CROSSBOW", crossbowX, crossbowY, crossbowWidth,
							crossbowHeight, true, japanese, Math.max(0, hud[1]), Math.max(1, hud[2]),
							Math.max(0, hud[3]), Math.max(1, hud[4]));
				}
			}

			// Turns the "crossbow" bone toward the aim; remote vehicles are smoothed over time.
			@OnlyIn(Dist.CLIENT)
			static void onGeoRender(GeoRenderEvent.Entity.Pre event) {
				// Only configured vehicles have their crossbow bone turned.
				Entity entity = event.getEntity();
				if (entity == null || !configs.containsKey(entity.m_19879_()))
					return;
				float[] state = clientStates.get(entity.m_19879_());
				float targetYaw = state == null ? 0.0F : state[0];
				float targetPitch = state == null ? 0.0F : state[1];
				Minecraft mc = Minecraft.m_91087_();
				boolean localVehicle = localAiming && mc != null && mc.f_91074_ != null
						&& controlledVehicle(mc.f_91074_, entity.m_19879_()) == entity;
				float yaw;
				float pitch;
				// The local pilot's bone uses the live camera angles, so it has no lag, and it
				// records them as the render state so smoothing continues from there after aiming
				// stops.
				if (localVehicle) {
					targetYaw = clampYaw(entity, mc.f_91074_.m_146908_());
					targetPitch = clampPitch(mc.f_91074_.m_146909_());
					yaw = targetYaw;
					pitch = targetPitch;
					clientRenderStates.put(entity.m_19879_(), new float[] { yaw, pitch });
					clientRenderTimes.put(entity.m_19879_(), System.nanoTime());
				} else {
					long now = System.nanoTime();
					long previousTime = clientRenderTimes.getOrDefault(entity.m_19879_(), now).longValue();
					clientRenderTimes.put(entity.m_19879_(), now);
					// Elapsed time is capped at 0.1 seconds. At 60 frames per second, the step
					// factor 1 - e^(-18/60) is about 0.26 of the remaining angle.
					float elapsed = Math.max(0.0F, Math.min(0.1F, (now - previousTime) / 1.0E9F));
					float smoothing = 1.0F - (float) Math.exp(-18.0F * elapsed);
					float[] rendered = clientRenderStates.get(entity.m_19879_());
					if (rendered == null) {
						rendered = new float[] { targetYaw, targetPitch };
						clientRenderStates.put(entity.m_19879_(), rendered);
					}
					// Yaw is smoothed over the wrapped difference, so it turns the short way
					// around instead of spinning through 360 degrees.
					rendered[0] = Mth.m_14177_(rendered[0] + Mth.m_14177_(targetYaw - rendered[0]) * smoothing);
					rendered[1] += (targetPitch - rendered[1]) * smoothing;
					yaw = rendered[0];
					pitch = rendered[1];
				}
				event.getModel().getBone("crossbow").ifPresent(bone -> {
					BoneSnapshot initial = bone.getInitialSnapshot();
					// The angles are converted from degrees to radians and subtracted from the
					// bone's initial rotation, so zero aim leaves the model's own pose.
					bone.setRotY(initial.getRotY() - yaw * 0.017453292F);
					bone.setRotX(initial.getRotX() - pitch * 0.017453292F);
				});
			}
		}

		// Server-to-client body pitch and roll for vehicles the client does not pilot.
		record _TDTVisualMessage(int vehicleId, float pitch, float roll) {
			static boolean registered = false;
			static boolean registrationFailureLogged = false;
			/**
			 * Its ids fall in the 0x6 range, apart from the input message's 0x5 range.
			 */
			static final int DISCRIMINATOR = 0x60000000 | (_TDTVisualMessage.class.getName().hashCode() & 0x0FFFFFFF);

			static void encode(_TDTVisualMessage message, FriendlyByteBuf buffer) {
				buffer.m_130130_(message.vehicleId());
				buffer.writeFloat(message.pitch());
				buffer.writeFloat(message.roll());
			}

			static _TDTVisualMessage decode(FriendlyByteBuf buffer) {
				return new _TDTVisualMessage(buffer.m_130242_(), buffer.readFloat(), buffer.readFloat());
			}

			/**
			 * Acts only on a client dist for packets travelling to the client. Server-side receipt
			 * is ignored but still marked as handled.
			 */
			static void handle(_TDTVisualMessage message, Supplier<NetworkEvent.Context> supplier) {
				NetworkEvent.Context context = supplier.get();
				if (FMLEnvironment.dist == Dist.CLIENT && context.getDirection() == NetworkDirection.PLAY_TO_CLIENT)
					context.enqueueWork(() -> _TDTControlRuntime.acceptServerVisual(message.vehicleId(),
									message.pitch(), message.roll()));
				context.setPacketHandled(true);
			}

			/**
			 * Registered for the to-client direction only, with the same retry and log-once
			 * behaviour as the input message.
			 */
			static synchronized void bootstrap() {
				if (registered)
					return;
				try {
					TachasDefenseTurretMod.PACKET_HANDLER.registerMessage(DISCRIMINATOR, _TDTVisualMessage.class,
							_TDTVisualMessage::encode, _TDTVisualMessage::decode, _TDTVisualMessage::handle,
							Optional.of(NetworkDirection.PLAY_TO_CLIENT));
					registered = true;
				} catch (Exception exception) {
					if (!registrationFailureLogged) {
						registrationFailureLogged = true;
						TachasDefenseTurretMod.LOGGER.error(
								"Failed to register helicopter visual packet {} with discriminator {}",
								_TDTVisualMessage.class.getName(), DISCRIMINATOR, exception);
					}
				}
			}

			/**
			 * Does nothing until registration has succeeded, and never runs on a client level.
			 * Otherwise it sends the vehicle's tilt to the clients tracking it.
			 */
			static void send(Entity vehicle, float pitch, float roll) {
				if (!registered || vehicle == null || vehicle.m_9236_().m_5776_())
					return;
				TachasDefenseTurretMod.PACKET_HANDLER.send(
								PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> vehicle),
								new _TDTVisualMessage(vehicle.m_19879_(), pitch, roll));
			}
		}

		// Every later step dereferences entity, so a null entity ends the call here.
		if (entity == null)
			return;
		Entity _tdtCrossbowVehicle = entity;
		_TDTCrossbowMessage.bootstrapNetwork();
		if (FMLEnvironment.dist == Dist.CLIENT) {
			_TDTCrossbowMessage.bootstrapClient();
		}
		if (_tdtCrossbowVehicle != null) {
			// Rewritten on every call, on both sides. Camera (0, 0.5, 3.75), muzzle height 0.5 and
			// forward 3.75, arrow damage 5, cooldown 6, magazine 12, reload 60, rocket cooldown
			// 20, rocket magazine 8, rocket reload 200.
			_TDTCrossbowMessage.configs.put(_tdtCrossbowVehicle.m_19879_(), new double[] { 0.0D,
					0.5D, 3.75D, 0.5D, 3.75D, Math.max(0D, (double) 5),
					Math.max(1D, (double) 6), Math.max(1D, (double) 12),
					Math.max(1D, (double) 60), Math.max(1D, (double) 20),
					Math.max(2D, (double) 8), Math.max(1D, (double) 200) });
			if (!_tdtCrossbowVehicle.m_9236_().m_5776_()) {
				CompoundTag _tdtCrossbowData = _tdtCrossbowVehicle.getPersistentData();
				boolean _tdtHasPilot = false;
				if (_tdtCrossbowVehicle.m_9236_() instanceof ServerLevel _tdtCrossbowLevel) {
					// The weapon timers advance before the pilot check, so reloads finish even in
					// an empty vehicle.
					_TDTCrossbowMessage.tickServer(_tdtCrossbowLevel, _tdtCrossbowVehicle);
					// The pilot is present when the seat 1 anchor has any passenger. A malformed
					// stored id counts as no pilot.
					String _tdtAnchorId = _tdtCrossbowData.m_128461_("tdtSeatAnchor1");
					if (!_tdtAnchorId.isEmpty()) {
						try {
							Entity _tdtAnchor = _tdtCrossbowLevel.m_8791_(UUID.fromString(_tdtAnchorId));
							_tdtHasPilot = _tdtAnchor != null && !_tdtAnchor.m_20197_().isEmpty();
						} catch (IllegalArgumentException ignored) {
						}
					}
				}
				// Stop aiming once the pilot seat is empty.
				if (!_tdtHasPilot && _tdtCrossbowData.m_128471_("tdtCrossbowAiming")) {
					_tdtCrossbowData.m_128379_("tdtCrossbowAiming", false);
					_tdtCrossbowData.m_128350_("tdtCrossbowYaw", 0.0F);
					_tdtCrossbowData.m_128350_("tdtCrossbowPitch", 0.0F);
					_TDTCrossbowMessage.broadcast(_tdtCrossbowVehicle, false, 0.0F, 0.0F);
					// Also drops a scheduled arrow, so no shot leaves after the pilot has gone.
					_tdtCrossbowData.m_128473_("tdtCrossbowPendingAt");
					_tdtCrossbowData.m_128473_("tdtCrossbowPendingShooter");
				}
				// Each shot sets five fire ticks, so the fire animation is re-requested on five
				// consecutive calls. It is called reflectively, with failures ignored, so vehicle
				// types without a public setAnimation(String) are left unchanged.
				int _tdtFireTicks = _tdtCrossbowData.m_128451_("tdtCrossbowFireTicks");
				if (_tdtFireTicks > 0) {
					String _tdtFireAnimation = "helicopter2.animation.fire";
					if (_tdtFireAnimation != null && !_tdtFireAnimation.isEmpty()) {
						try {
							_tdtCrossbowVehicle.getClass().getMethod("setAnimation", String.class)
									.invoke(_tdtCrossbowVehicle, "helicopter2.animation.fire");
						} catch (Exception ignored) {
						}
					}
					_tdtCrossbowData.m_128405_("tdtCrossbowFireTicks", _tdtFireTicks - 1);
				}
			}
		}
		// The level-tick listener for seat anchors is added once and then serves every tracked
		// vehicle.
		if (!_TDTSeatAnchorRuntime.registered) {
			_TDTSeatAnchorRuntime.registered = true;
			MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, TickEvent.LevelTickEvent.class,
					_TDTSeatAnchorRuntime::onLevelTick);
		}
		Entity _tdtVehicle = entity;
		_TDTSeatAnchorRuntime.track(_tdtVehicle);
		_TDTInputMessage.bootstrap();
		_TDTVisualMessage.bootstrap();
		_TDTControlServerRuntime.bootstrap();
		if (FMLEnvironment.dist == Dist.CLIENT) {
			_TDTControlRuntime.bootstrapClient();
		}
		if (_tdtVehicle != null) {
			// Flight limits: forward speed 1, yaw rate 3 degrees and vertical speed 0.4 per call.
			// Acceleration and deceleration factors are clamped into 0.001..1.
			double _tdtMaxForwardConfig = Math.max(0.0D, (double) 1);
			double _tdtMaxYawConfig = Math.max(0.0D, (double) 3);
			double _tdtMaxVerticalConfig = Math.max(0.0D, (double) 0.4D);
			double _tdtAccelConfig = Math.max(0.001D,
					Math.min(1.0D, (double) 0.05D));
			double _tdtDecelConfig = Math
					.max(0.001D, Math.min(1.0D, (double) 0.18D));
			if (FMLEnvironment.dist == Dist.CLIENT) {
				_TDTControlRuntime.setConfig(_tdtVehicle.m_19879_(), _tdtMaxYawConfig,
						_tdtAccelConfig, _tdtDecelConfig);
			}
			// Steering runs only on the server and only once take-off has set "fly" to "able".
			if (!_tdtVehicle.m_9236_().m_5776_() && "able"
					.equals(_tdtVehicle.getPersistentData().m_128461_("fly"))) {
				if (_tdtVehicle.m_9236_() instanceof ServerLevel _tdtServerLevel) {
					CompoundTag _tdtData = _tdtVehicle.getPersistentData();

					// Enabling anchors lets onLevelTick move direct passengers onto seats and keep
					// those seats attached.
					_tdtData.m_128379_("tdtSeatAnchorsEnabled", true);

					_tdtVehicle.m_20242_(true);
					_tdtVehicle.f_19789_ = 0.0F;
					if (_tdtVehicle instanceof Mob) {
						((Mob) _tdtVehicle).m_21557_(true);
					}

					// Falls back to the first passenger riding the vehicle directly, before
					// onLevelTick has migrated that passenger to a seat.
					Entity _tdtPilot = _TDTSeatAnchorRuntime.getSeatRider(_tdtServerLevel, _tdtVehicle, 1);
					if (_tdtPilot == null && !_tdtVehicle.m_20197_().isEmpty()) {
						_tdtPilot = _tdtVehicle.m_20197_().get(0);
					}

					double _tdtForwardInput = 0.0D;
					double _tdtYawInput = 0.0D;
					double _tdtVerticalInput = 0.0D;

					// Prefer the custom input packet; fall back to vanilla movement input.
					if (_tdtPilot instanceof ServerPlayer _tdtServerPlayer) {
						// Packet input wins while it is fresh. Otherwise the pilot's own movement
						// fields are used, with the sideways value negated for yaw, the jump flag
						// read reflectively (defaulting to false on failure) and m_6144_ for
						// descent.
						if (_TDTInputMessage.hasFreshInput(_tdtServerPlayer)) {
							int[] _tdtInput = _TDTInputMessage.input(_tdtServerPlayer);
							_tdtForwardInput = _tdtInput[0];
							_tdtYawInput = _tdtInput[1];
							_tdtVerticalInput = _tdtInput[2];
						} else {
							_tdtForwardInput = Mth.m_14008_(_tdtServerPlayer.f_20902_, -1.0D, 1.0D);
							_tdtYawInput = Mth.m_14008_(-_tdtServerPlayer.f_20900_, -1.0D, 1.0D);
							boolean _tdtVanillaJump = false;
							try {
								Boolean _tdtJumping = ObfuscationReflectionHelper.getPrivateValue(
										LivingEntity.class, _tdtServerPlayer, "f_20899_");
								_tdtVanillaJump = _tdtJumping != null && _tdtJumping;
							} catch (Exception ignored) {
							}
							_tdtVerticalInput = (_tdtVanillaJump ? 1.0D : 0.0D)
									- (_tdtServerPlayer.m_6144_() ? 1.0D : 0.0D);
						}
					}

					// Each input of -1..1 is scaled by its limit, so full forward gives a target
					// speed of 1 and full turn a yaw target of 3.
					double _tdtTargetForward = _tdtForwardInput * _tdtMaxForwardConfig;
					double _tdtTargetYawVelocity = _tdtYawInput * _tdtMaxYawConfig;
					double _tdtTargetVertical = _tdtVerticalInput * _tdtMaxVerticalConfig;

					double _tdtForwardVelocity = _tdtData.m_128459_("tdtHeliForward");
					double _tdtYawVelocity = _tdtData.m_128459_("tdtHeliYawSpeed");
					double _tdtVerticalVelocity = _tdtData.m_128459_("tdtHeliVertical");

					// Acceleration applies when speeding up and deceleration when slowing or
					// reversing. From rest at full forward the speed goes to 0.05, then 0.0975.
					// When the key is released at speed 1, it drops to 0.82.
					double _tdtForwardFactor = Math.abs(_tdtTargetForward) > Math.abs(_tdtForwardVelocity)
							? _tdtAccelConfig
							: _tdtDecelConfig;
					double _tdtYawFactor = Math.abs(_tdtTargetYawVelocity) > Math.abs(_tdtYawVelocity)
							? _tdtAccelConfig
							: _tdtDecelConfig;
					double _tdtVerticalFactor = Math.abs(_tdtTargetVertical) > Math.abs(_tdtVerticalVelocity)
							? _tdtAccelConfig
							: _tdtDecelConfig;

					_tdtForwardVelocity += (_tdtTargetForward - _tdtForwardVelocity) * _tdtForwardFactor;
					_tdtYawVelocity += (_tdtTargetYawVelocity - _tdtYawVelocity) * _tdtYawFactor;
					_tdtVerticalVelocity += (_tdtTargetVertical - _tdtVerticalVelocity) * _tdtVerticalFactor;

					// Tiny residues snap to zero, so the vehicle comes to rest instead of drifting
					// forever.
					if (Math.abs(_tdtForwardVelocity) < 0.0001D) {
						_tdtForwardVelocity = 0.0D;
					}
					if (Math.abs(_tdtYawVelocity) < 0.0001D) {
						_tdtYawVelocity = 0.0D;
					}
					if (Math.abs(_tdtVerticalVelocity) < 0.0001D) {
						_tdtVerticalVelocity = 0.0D;
					}

					// The speeds are kept in persistent data, so the easing continues across calls
					// and across a reload of the world.
					_tdtData.m_128347_("tdtHeliForward", _tdtForwardVelocity);
					_tdtData.m_128347_("tdtHeliYawSpeed", _tdtYawVelocity);
					_tdtData.m_128347_("tdtHeliVertical", _tdtVerticalVelocity);

					float _tdtPreviousYaw = _tdtVehicle.m_146908_();
					float _tdtNewYaw = Mth.m_14177_(_tdtPreviousYaw + (float) _tdtYawVelocity);
					// The previous yaw is saved in the old-yaw fields, including the body and head
					// fields of a living vehicle, so clients interpolate the turn.
					_tdtVehicle.f_19859_ = _tdtPreviousYaw;
					_tdtVehicle.m_146922_(_tdtNewYaw);
					if (_tdtVehicle instanceof LivingEntity _tdtLivingVehicle) {
						_tdtLivingVehicle.f_20884_ = _tdtPreviousYaw;
						_tdtLivingVehicle.f_20883_ = _tdtNewYaw;
						_tdtLivingVehicle.f_20886_ = _tdtPreviousYaw;
						_tdtLivingVehicle.f_20885_ = _tdtNewYaw;
					}

					double _tdtYawRadians = Math.toRadians(_tdtNewYaw);
					// Yaw 0 moves toward +z and yaw 90 toward -x, in the same direction convention
					// as the seat offsets.
					double _tdtVelocityX = -Math.sin(_tdtYawRadians) * _tdtForwardVelocity;
					double _tdtVelocityZ = Math.cos(_tdtYawRadians) * _tdtForwardVelocity;
					_tdtVehicle.m_6478_(MoverType.SELF,
							new Vec3(_tdtVelocityX, _tdtVerticalVelocity, _tdtVelocityZ));
					// Motion is cleared after the collision-checked move, so leftover velocity
					// cannot add a second displacement. The flags mark the entity for position and
					// state sync.
					_tdtVehicle.m_20256_(Vec3.f_82478_);
					_tdtVehicle.f_19812_ = true;
					_tdtVehicle.f_19864_ = true;

					// Nose down when flying forward, up when backing, bank into turns.
					double _tdtPitchTarget = _tdtForwardInput > 0.0D ? -12.0D
							: _tdtForwardInput < 0.0D ? 8.0D : 0.0D;
					// Turning right gives roll -10 and turning left gives +10.
					double _tdtRollTarget = -_tdtYawInput * 10.0D;
					double _tdtPitch = _tdtData.m_128459_("tdtHeliPitch");
					double _tdtRoll = _tdtData.m_128459_("tdtHeliRoll");
					// Tilt eases 16 percent per call. From 0 while holding forward, pitch goes to
					// -1.92, then to about -3.53, approaching -12.
					_tdtPitch += (_tdtPitchTarget - _tdtPitch) * 0.16D;
					_tdtRoll += (_tdtRollTarget - _tdtRoll) * 0.16D;
					_tdtData.m_128347_("tdtHeliPitch", _tdtPitch);
					_tdtData.m_128347_("tdtHeliRoll", _tdtRoll);
					// Tilt goes out every call, so clients that do not pilot this vehicle always
					// receive the latest body angle.
					_TDTVisualMessage.send(_tdtVehicle, (float) _tdtPitch, (float) _tdtRoll);
					// The entity's own pitch stays at zero, because the visible tilt is drawn from
					// tdtHeliPitch instead. A teleport packet is then passed to the level's chunk
					// source, so clients get the exact position every call.
					_tdtVehicle.f_19860_ = 0.0F;
					_tdtVehicle.m_146926_(0.0F);
					_tdtServerLevel.m_7726_().m_8445_(_tdtVehicle,
							new ClientboundTeleportEntityPacket(_tdtVehicle));
				}
			}
		}
		// With riders aboard, join the team named after the pilot if it exists.
		if (!(((DoubleSupplier) () -> {
			// The rider count is the number of passengers riding the vehicle directly plus every
			// valid anchor with someone aboard. The team block runs only when this count is at
			// least one.
			Entity _tdtVehicle2 = entity;
			if (_tdtVehicle2 == null) {
				return 0;
			}
			int _tdtCount = _tdtVehicle2.m_20197_().size();
			if (!_tdtVehicle2.m_9236_().m_5776_() && _tdtVehicle2.m_9236_() instanceof ServerLevel _tdtServerLevel1) {
				CompoundTag _tdtData1 = _tdtVehicle2.getPersistentData();
				int _tdtMax = Math.max(_tdtData1.m_128451_("tdtSeatMaxPassengers"),
						_tdtData1.m_128451_("tdtSeatMaxIndex"));
				for (int _tdtSeat = 1; _tdtSeat <= _tdtMax; _tdtSeat++) {
					String _tdtId = _tdtData1.m_128461_("tdtSeatAnchor" + _tdtSeat);
					if (!_tdtId.isEmpty()) {
						try {
							Entity _tdtFound1 = _tdtServerLevel1.m_8791_(UUID.fromString(_tdtId));
							if (_tdtFound1 instanceof ArmorStand _tdtAnchor1
									&& !_tdtAnchor1.m_213877_() && !_tdtAnchor1.m_20197_().isEmpty()) {
								_tdtCount++;
							}
						} catch (IllegalArgumentException ignored1) {
						}
					}
				}
			}
			return _tdtCount;
		}).getAsDouble() < 1)
				&& !(entity instanceof LivingEntity _teamEnt && _teamEnt.m_9236_().m_6188_().m_83500_(
						_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
								? _teamEnt.m_9236_().m_6188_()
										.m_83500_(
												_teamEnt instanceof Player _pl ? _pl.m_36316_().getName()
														: _teamEnt.m_20149_())
										.m_5758_()
								: "")
										.equals(((Supplier<Entity>) () -> {
											Entity _tdtVehicle2 = entity;
											if (_tdtVehicle2 == null) {
												return null;
											}
											// The pilot is the seat 1 anchor's rider if there is
											// one; otherwise, the first direct passenger.
											int _tdtSeat = Math
													.max(1, (int) Math.round((double) (1)));
											if (!_tdtVehicle2.m_9236_().m_5776_()
													&& _tdtVehicle2.m_9236_() instanceof ServerLevel _tdtServerLevel1) {
												String _tdtId = _tdtVehicle2.getPersistentData()
														.m_128461_("tdtSeatAnchor" + _tdtSeat);
												if (!_tdtId.isEmpty()) {
													try {
														Entity _tdtFound1 = _tdtServerLevel1
																.m_8791_(UUID.fromString(_tdtId));
														if (_tdtFound1 instanceof ArmorStand _tdtAnchor1 && !_tdtAnchor1.m_213877_()
																&& _tdtAnchor1.m_146895_() != null) {
															return _tdtAnchor1.m_146895_();
														}
													} catch (IllegalArgumentException ignored1) {
													}
												}
											}
											int _tdtDirectIndex = _tdtSeat - 1;
											List<Entity> _tdtDirect = _tdtVehicle2.m_20197_();
											return _tdtDirectIndex >= 0
													&& _tdtDirectIndex < _tdtDirect.size()
															? _tdtDirect.get(_tdtDirectIndex)
															: null;
										}).get()
												.m_5446_().getString() + "_s_turret")) {
			// The team looked up is the pilot's display name followed by "_s_turret", so a pilot
			// shown as P maps to team "P_s_turret". The vehicle joins only when that team exists
			// and the vehicle is not already in it.
			Entity _entityTeam = entity;
			PlayerTeam _pt = _entityTeam.m_9236_().m_6188_().m_83489_(((Supplier<Entity>) () -> {
				Entity _tdtVehicle2 = entity;
				if (_tdtVehicle2 == null) {
					return null;
				}
				int _tdtSeat = Math.max(1, (int) Math.round((double) (1)));
				if (!_tdtVehicle2.m_9236_().m_5776_()
						&& _tdtVehicle2.m_9236_() instanceof ServerLevel _tdtServerLevel1) {
					String _tdtId = _tdtVehicle2.getPersistentData().m_128461_("tdtSeatAnchor" + _tdtSeat);
					if (!_tdtId.isEmpty()) {
						try {
							Entity _tdtFound1 = _tdtServerLevel1.m_8791_(UUID.fromString(_tdtId));
							if (_tdtFound1 instanceof ArmorStand _tdtAnchor1 && !_tdtAnchor1.m_213877_()
									&& _tdtAnchor1.m_146895_() != null) {
								return _tdtAnchor1.m_146895_();
							}
						} catch (IllegalArgumentException ignored1) {
						}
					}
				}
				int _tdtDirectIndex = _tdtSeat - 1;
				List<Entity> _tdtDirect = _tdtVehicle2.m_20197_();
				return _tdtDirectIndex >= 0 && _tdtDirectIndex < _tdtDirect.size() ? _tdtDirect.get(_tdtDirectIndex)
						: null;
			}).get().m_5446_().getString() + "_s_turret");
			if (_pt != null) {
				// A player vehicle joins under its profile name; any other entity joins under its
				// UUID string.
				if (_entityTeam instanceof Player _player) {
					_entityTeam.m_9236_().m_6188_().m_6546_(_player.m_36316_().getName(), _pt);
				} else {
					_entityTeam.m_9236_().m_6188_().m_6546_(_entityTeam.m_20149_(), _pt);
				}
			}
		}
		// Configure seat 1 and place its anchor at the rotated offset on the helicopter.
		Entity _tdtVehicle1 = entity;
		if (_tdtVehicle1 != null) {
			int _tdtSeatIndex = Math.max(1, (int) Math.round((double) (1)));
			CompoundTag _tdtSeatData = _tdtVehicle1.getPersistentData();
			String _tdtSeatPrefix = "tdtSeat" + _tdtSeatIndex + "_";
			_tdtSeatData.m_128379_("tdtSeatAnchorsEnabled", true);
			// Seat 1 sits 1 block up and 1 block forward in the body's frame, with no sideways
			// offset. These values also feed the anchor name that clients parse.
			_tdtSeatData.m_128347_(_tdtSeatPrefix + "x", 0.0D);
			_tdtSeatData.m_128347_(_tdtSeatPrefix + "y", 1D);
			_tdtSeatData.m_128347_(_tdtSeatPrefix + "z", 1D);
			// The max seat index only grows, so onLevelTick and cleanup always cover at least this
			// seat.
			_tdtSeatData.m_128405_("tdtSeatMaxIndex", Math.max(_tdtSeatData.m_128451_("tdtSeatMaxIndex"), _tdtSeatIndex));
			if (!_tdtVehicle1.m_9236_().m_5776_()
					&& _tdtVehicle1.m_9236_() instanceof ServerLevel _tdtServerLevel) {
				String _tdtAnchorId = _tdtSeatData.m_128461_("tdtSeatAnchor" + _tdtSeatIndex);
				if (!_tdtAnchorId.isEmpty()) {
					try {
						Entity _tdtFound = _tdtServerLevel.m_8791_(UUID.fromString(_tdtAnchorId));
						// Uses the same rotation as positionAnchor, so the seat 1 anchor is placed
						// directly this call without waiting for the level tick. The rider is not
						// moved here.
						if (_tdtFound instanceof ArmorStand _tdtAnchor && !_tdtAnchor.m_213877_()) {
							double _tdtLocalX = _tdtSeatData.m_128459_(_tdtSeatPrefix + "x");
							double _tdtLocalY = _tdtSeatData.m_128459_(_tdtSeatPrefix + "y");
							double _tdtLocalZ = _tdtSeatData.m_128459_(_tdtSeatPrefix + "z");
							double _tdtYaw = Math.toRadians(_tdtVehicle1.m_146908_());
							double _tdtCos = Math.cos(_tdtYaw);
							double _tdtSin = Math.sin(_tdtYaw);
							Vector3f _tdtRotatedSeat = new Vector3f(
									(float) (_tdtLocalX * _tdtCos - _tdtLocalZ * _tdtSin), (float) _tdtLocalY,
									(float) (_tdtLocalX * _tdtSin + _tdtLocalZ * _tdtCos));
							float _tdtRendererYaw = 180.0F - _tdtVehicle1.m_146908_();
							_tdtRotatedSeat.rotate(Axis.f_252436_.m_252977_(-_tdtRendererYaw));
							_tdtRotatedSeat.rotate(Axis.f_252403_.m_252977_((float) _tdtSeatData.m_128459_("tdtHeliRoll")));
							_tdtRotatedSeat.rotate(Axis.f_252529_.m_252977_((float) _tdtSeatData.m_128459_("tdtHeliPitch")));
							_tdtRotatedSeat.rotate(Axis.f_252436_.m_252977_(_tdtRendererYaw));
							double _tdtSeatX = _tdtVehicle1.m_20185_() + _tdtRotatedSeat.x();
							double _tdtSeatZ = _tdtVehicle1.m_20189_() + _tdtRotatedSeat.z();
							double _tdtAnchorY = _tdtVehicle1.m_20186_() + _tdtRotatedSeat.y();
							Entity _tdtRider = _tdtAnchor.m_146895_();
							if (_tdtRider != null) {
								_tdtAnchorY -= _tdtAnchor.m_6048_() + _tdtRider.m_6049_();
							}
							_tdtAnchor.m_6034_(_tdtSeatX, _tdtAnchorY, _tdtSeatZ);
							_tdtAnchor.m_146922_(_tdtVehicle1.m_146908_());
							_tdtAnchor.f_19864_ = true;
						}
					} catch (IllegalArgumentException ignored) {
					}
				}
			}
		}
		// Without riders, apply manual gravity one second later.
		if (((DoubleSupplier) () -> {
			// The same direct-plus-anchored rider count as above. Gravity work is queued only when
			// nobody is aboard.
			Entity _tdtVehicle2 = entity;
			if (_tdtVehicle2 == null) {
				return 0;
			}
			int _tdtCount = _tdtVehicle2.m_20197_().size();
			if (!_tdtVehicle2.m_9236_().m_5776_() && _tdtVehicle2.m_9236_() instanceof ServerLevel _tdtServerLevel1) {
				CompoundTag _tdtData1 = _tdtVehicle2.getPersistentData();
				int _tdtMax = Math.max(_tdtData1.m_128451_("tdtSeatMaxPassengers"),
						_tdtData1.m_128451_("tdtSeatMaxIndex"));
				for (int _tdtSeat = 1; _tdtSeat <= _tdtMax; _tdtSeat++) {
					String _tdtId = _tdtData1.m_128461_("tdtSeatAnchor" + _tdtSeat);
					if (!_tdtId.isEmpty()) {
						try {
							Entity _tdtFound1 = _tdtServerLevel1.m_8791_(UUID.fromString(_tdtId));
							if (_tdtFound1 instanceof ArmorStand _tdtAnchor1
									&& !_tdtAnchor1.m_213877_() && !_tdtAnchor1.m_20197_().isEmpty()) {
								_tdtCount++;
							}
						} catch (IllegalArgumentException ignored1) {
						}
					}
				}
			}
			return _tdtCount;
		}).getAsDouble() < 1) {
			// The work runs 20 server ticks after this call, and each empty-vehicle call queues
			// another run.
			TachasDefenseTurretMod.queueServerWork(20, () -> {
				Entity _tdtVehicle2 = entity;
				boolean _tdtFlying = false;
				if (_tdtVehicle2 == null || _tdtVehicle2.m_9236_().m_5776_()) {
					return;
				}
				_tdtVehicle2.getPersistentData().m_128379_("tdtHeliFlying", false);
				_tdtVehicle2.m_20242_(true);
				AABB _tdtBounds = _tdtVehicle2.m_20191_();
				// The probe is a thin slab from 0.06 below the vehicle's base to 0.01 above it,
				// inset by 0.001 to 0.05. A box 2 wide is inset by 0.05.
				double _tdtInset = Math.min(0.05D,
						Math.max(0.001D, Math.min(_tdtBounds.m_82362_(), _tdtBounds.m_82385_()) * 0.1D));
				AABB _tdtGroundProbe = new AABB(
						_tdtBounds.f_82288_ + _tdtInset, _tdtBounds.f_82289_ - 0.06D,
						_tdtBounds.f_82290_ + _tdtInset, _tdtBounds.f_82291_ - _tdtInset,
						_tdtBounds.f_82289_ + 0.01D, _tdtBounds.f_82293_ - _tdtInset);
				boolean _tdtSupported = _tdtVehicle2.m_9236_()
						.m_186434_(_tdtVehicle2, _tdtGroundProbe).iterator().hasNext();
				boolean _tdtSlowFalling = _tdtVehicle2 instanceof LivingEntity _tdtLiving
						&& _tdtLiving.m_21023_(MobEffects.f_19591_);
				if (_tdtSlowFalling) {
					_tdtVehicle2.f_19789_ = 0.0F;
				}
				// Fall speed is (speed - 0.08) * 0.98, capped at -3.92. From rest this gives
				// -0.0784, then about -0.155. Under the f_19591_ effect, gravity is 0.01, the cap
				// is -0.5 and fall distance is reset.
				double _tdtGravity = _tdtSlowFalling ? 0.01D : 0.08D;
				double _tdtTerminalVelocity = _tdtSlowFalling ? -0.5D : -3.92D;
				double _tdtFallY = _tdtVehicle2.getPersistentData().m_128459_("tdtManualFallSpeed");
				_tdtFallY = _tdtSupported ? 0.0D
						: Math.max(_tdtTerminalVelocity, (_tdtFallY - _tdtGravity) * 0.98D);
				_tdtVehicle2.getPersistentData().m_128347_("tdtManualFallSpeed", _tdtFallY);
				// The stored speed is zeroed when the probe finds support, so a landed vehicle
				// does not carry its old fall speed into the next drop.
				if (_tdtFallY < 0.0D) {
					_tdtVehicle2.m_6478_(MoverType.SELF, new Vec3(0.0D, _tdtFallY, 0.0D));
				}
				Vec3 _tdtMotion = _tdtVehicle2.m_20184_();
				// Vertical motion is cleared, so only the manual fall controls the vehicle's
				// height.
				_tdtVehicle2.m_20334_(_tdtMotion.f_82479_, 0.0D, _tdtMotion.f_82481_);
				_tdtVehicle2.f_19812_ = true;
				_tdtVehicle2.f_19864_ = true;
			});
		}
		// Jump from the pilot starts the take-off sequence.
		if (((BooleanSupplier) () -> {
			// Take-off triggers when bit 0x10 is set in tdtHeliInputBits, or when the seat 1 rider
			// is a living entity whose jump flag reads true. Reflection failures count as no jump.
			Entity _tdtVehicle2 = entity;
			if (_tdtVehicle2 == null) {
				return false;
			}
			int _tdtBits = _tdtVehicle2.getPersistentData().m_128451_("tdtHeliInputBits");
			if ((_tdtBits & 0x10) != 0) {
				return true;
			}
			Entity _tdtPilot1 = null;
			if (!_tdtVehicle2.m_9236_().m_5776_()
					&& _tdtVehicle2.m_9236_() instanceof ServerLevel _tdtServerLevel1) {
				String _tdtId = _tdtVehicle2.getPersistentData().m_128461_("tdtSeatAnchor1");
				if (!_tdtId.isEmpty()) {
					try {
						Entity _tdtFound1 = _tdtServerLevel1
								.m_8791_(UUID.fromString(_tdtId));
						_tdtPilot1 = _tdtFound1 == null ? null : _tdtFound1.m_146895_();
					} catch (IllegalArgumentException ignored1) {
					}
				}
			}
			if (_tdtPilot1 instanceof LivingEntity living1) {
				try {
					Boolean jumping = (Boolean) ObfuscationReflectionHelper
							.getPrivateValue(LivingEntity.class, living1, "f_20899_");
					return jumping != null && jumping;
				} catch (Exception ignored) {
				}
			}
			return false;
		}).getAsBoolean() && !entity.getPersistentData().m_128461_("fly").equals("able")
				&& !entity.getPersistentData().m_128461_("fly").equals("standing")) {
			// "standing" blocks a second trigger while the ready animation plays.
			if (entity instanceof Helicoptermodel2Entity) {
				(((Helicoptermodel2Entity) entity)).setAnimation("helicopter2.animation.ready");
			}
			entity.getPersistentData().m_128359_("fly", "standing");
			// After 100 ticks the vehicle is marked as flying, its gravity and fall state are
			// cleared, downward motion is stopped, and "fly" becomes "able", which enables
			// steering.
			TachasDefenseTurretMod.queueServerWork(100, () -> {
				Entity _tdtVehicle2 = entity;
				boolean _tdtFlying = true;
				if (_tdtVehicle2 != null && !_tdtVehicle2.m_9236_().m_5776_()) {
					_tdtVehicle2.getPersistentData().m_128379_("tdtHeliFlying", true);
					_tdtVehicle2.m_20242_(true);
					_tdtVehicle2.f_19789_ = 0.0F;
					_tdtVehicle2.getPersistentData().m_128347_("tdtManualFallSpeed", 0.0D);
					Vec3 _tdtMotion = _tdtVehicle2.m_20184_();
					if (_tdtMotion.f_82480_ < 0.0D) {
						_tdtVehicle2.m_20334_(_tdtMotion.f_82479_, 0.0D, _tdtMotion.f_82481_);
					}
				}
				entity.getPersistentData().m_128359_("fly", "able");
			});
		}
		if (entity.getPersistentData().m_128461_("fly").equals("able")) {
			if (entity instanceof Helicoptermodel2Entity) {
				(((Helicoptermodel2Entity) entity)).setAnimation("helicopter2.animation.flying");
			}
			// While flying, the flying animation is requested every call. An empty vehicle is
			// checked for ground contact, and a manned one gets the f_19591_ effect.
			if (((DoubleSupplier) () -> {
				Entity _tdtVehicle2 = entity;
				if (_tdtVehicle2 == null) {
					return 0;
				}
				int _tdtCount = _tdtVehicle2.m_20197_().size();
				if (!_tdtVehicle2.m_9236_().m_5776_()
						&& _tdtVehicle2.m_9236_() instanceof ServerLevel _tdtServerLevel1) {
					CompoundTag _tdtData1 = _tdtVehicle2.getPersistentData();
					int _tdtMax = Math.max(_tdtData1.m_128451_("tdtSeatMaxPassengers"),
							_tdtData1.m_128451_("tdtSeatMaxIndex"));
					for (int _tdtSeat = 1; _tdtSeat <= _tdtMax; _tdtSeat++) {
						String _tdtId = _tdtData1.m_128461_("tdtSeatAnchor" + _tdtSeat);
						if (!_tdtId.isEmpty()) {
							try {
								Entity _tdtFound1 = _tdtServerLevel1
										.m_8791_(UUID.fromString(_tdtId));
								if (_tdtFound1 instanceof ArmorStand _tdtAnchor1 && !_tdtAnchor1.m_213877_()
										&& !_tdtAnchor1.m_20197_().isEmpty()) {
									_tdtCount++;
								}
							} catch (IllegalArgumentException ignored1) {
							}
						}
					}
				}
				return _tdtCount;
			}).getAsDouble() < 1) {
				// Unmanned and on the ground: land and return to idle.
				if (((BooleanSupplier) () -> {
					// Counts as grounded when the entity reports it directly. Otherwise a probe
					// twice as deep as the gravity probe is used, from 0.12 below to 0.02 above
					// the base.
					Entity _tdtVehicle2 = entity;
					if (_tdtVehicle2 == null || _tdtVehicle2.m_9236_() == null) {
						return false;
					}
					if (_tdtVehicle2.m_20096_()) {
						return true;
					}
					AABB _tdtBounds = _tdtVehicle2.m_20191_();
					double _tdtInset = Math.min(0.05D,
							Math.max(0.001D, Math.min(_tdtBounds.m_82362_(), _tdtBounds.m_82385_()) * 0.1D));
					AABB _tdtGroundProbe = new AABB(
							_tdtBounds.f_82288_ + _tdtInset, _tdtBounds.f_82289_ - 0.12D,
							_tdtBounds.f_82290_ + _tdtInset, _tdtBounds.f_82291_ - _tdtInset,
							_tdtBounds.f_82289_ + 0.02D, _tdtBounds.f_82293_ - _tdtInset);
					return _tdtVehicle2.m_9236_().m_186434_(_tdtVehicle2, _tdtGroundProbe).iterator().hasNext();
				}).getAsBoolean()) {
					// Landing sets "fly" to "cant", which ends steering, and requests the idle
					// animation 140 ticks later.
					if (entity instanceof Helicoptermodel2Entity) {
						(((Helicoptermodel2Entity) entity)).setAnimation("helicopter2.animation.end");
					}
					entity.getPersistentData().m_128359_("fly", "cant");
					TachasDefenseTurretMod.queueServerWork(140, () -> {
						if (entity instanceof Helicoptermodel2Entity) {
							(((Helicoptermodel2Entity) entity)).setAnimation("helicopter2.animation.idle");
						}
					});
				}
			} else if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_()) {
				// The effect lasts 100 ticks at amplifier 1, with both flags passed as false, and
				// it is renewed on every call while someone is aboard.
				_entity.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 100, 1, (false), (false)));
			}
		}
	}
}
