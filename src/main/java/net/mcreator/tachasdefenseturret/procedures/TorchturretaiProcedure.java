/*
 * Drives a turret that finds dark air blocks nearby and lobs torch projectiles into them. execute
 * runs its logic on every second call. It kills the turret when the block below is not its base,
 * and asks findDarkTargetForTurret for a target. A target found triggers the attack animation and
 * a reload effect, and five ticks later a torch is spawned with a computed ballistic velocity.
 * findDarkTargetForTurret scans a cylinder around the turret for the darkest spot a torch could
 * stand on, then simulates the same drag-and-gravity flight to confirm the shot lands. All state
 * is kept in the entity's persistent data: the chosen target, a short fire window, a scan cooldown
 * and a ring buffer of recently failed targets.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.Optional;
import java.util.function.Predicate;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.entity.TorchturretEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModBlocks;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMobEffects;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Holds no fields of its own; all per-turret state lives in each entity's persistent data.
 */
public class TorchturretaiProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Between calls the counter holds only 0 or 1: it rises to 1, then to 2 on the next call,
		// which passes the test and resets it, so the body below runs on every second call.
		entity.getPersistentData().putDouble("tick", (entity.getPersistentData().getDouble("tick") + 1));
		if (entity.getPersistentData().getDouble("tick") > 1) {
			entity.getPersistentData().putDouble("tick", 0);
			if (entity.isAlive()) {
				// The kill is issued only on the server side, when the block directly under the
				// turret's position is not the torch turret base.
				if (world.getBlockState(BlockPos.containing(x, (double) (y - 1), z)).getBlock() != TachasDefenseTurretModBlocks.TORCHTURRETBASE.get() && !entity.level().isClientSide()) {
					entity.kill();
				}
				// A true result means target coordinates are stored; the flag carries that to the
				// look-at at the end of execute and to the delayed shot.
				if (findDarkTargetForTurret(entity)) {
					entity.getPersistentData().putBoolean("暗所がある？", true);
					entity.lookAt(EntityAnchorArgument.Anchor.EYES,
							new Vec3(entity.getPersistentData().getDouble("tacha_dark_x"), entity.getPersistentData().getDouble("tacha_dark_y"), entity.getPersistentData().getDouble("tacha_dark_z")));
					// The reload effect is the cooldown: a new volley starts only while it is
					// absent, and it lasts 60 ticks.
					if (!(entity instanceof LivingEntity _livEnt0 && _livEnt0.hasEffect(TachasDefenseTurretModMobEffects.RELORDING.get()))) {
						if (entity instanceof TorchturretEntity _datEntL111)
							_datEntL111.setAnimation("animation.torchturret.attack");
						if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
							_entity.addEffect(new MobEffectInstance(TachasDefenseTurretModMobEffects.RELORDING.get(), 60, 1, false, false));
						// Resets the animation when the 60-tick reload ends.
						TachasDefenseTurretMod.queueServerWork(60, () -> {
							if (entity instanceof TorchturretEntity _datEntL111)
								_datEntL111.setAnimation("empty");
						});
						// Fires after a 5-tick wind-up; the flag is read again then, so if a pass
						// in between found nothing the shot is dropped, and the target used is
						// whatever is stored at that moment.
						TachasDefenseTurretMod.queueServerWork(5, () -> {
							if (entity.getPersistentData().getBoolean("暗所がある？")) {
								entity.lookAt(EntityAnchorArgument.Anchor.EYES,
										new Vec3(entity.getPersistentData().getDouble("tacha_dark_x"), entity.getPersistentData().getDouble("tacha_dark_y"), entity.getPersistentData().getDouble("tacha_dark_z")));
								{
									Entity _shootFrom = entity;
									Level projectileLevel = _shootFrom.level();
									if (!projectileLevel.isClientSide()) {
										if (projectileLevel instanceof ServerLevel serverLevel) {
											// Same launch point that findDarkTargetForTurret
											// simulated from, so the velocity below matches the
											// path that was checked.
											Vec3 sourcePos = new Vec3(_shootFrom.getX(), _shootFrom.getY() + 1, _shootFrom.getZ());
											// Aims at the cell's horizontal centre, a quarter
											// block above its floor, the point used during target
											// selection.
											Vec3 targetPos = new Vec3(
												entity.getPersistentData().getDouble("tacha_dark_x") + 0.5,
												entity.getPersistentData().getDouble("tacha_dark_y") + 0.25,
												entity.getPersistentData().getDouble("tacha_dark_z") + 0.5
											);

											Vec3 horizontalVector = new Vec3(
												targetPos.x - sourcePos.x,
												0,
												targetPos.z - sourcePos.z
											);

											// The 0.65 factor only shortens the distance for the
											// first flight-time guess; the velocity below uses the
											// full horizontal vector.
											double horizontalDistance = horizontalVector.horizontalDistance() * 0.65;
											double maximumArcHeight = 8.0;
											double gravity = 0.05;
											double projectileSpeedScale = Math.max(0.1, 1.6);
											double airDrag = 0.99;
											// Initial flight time in ticks, at least 12. Example:
											// a 10-block shot gives 6.5 / 1.6 + 10 = 14.0625
											// ticks.
											double ticks = Math.max(
												12.0,
												(horizontalDistance / projectileSpeedScale) + 10.0
											);

											// lengthen the flight until the arc reaches the wanted height
											for (int expand = 0; expand < 40; expand++) {
												// Drag-free launch speed that covers the height
												// change in ticks, and the peak it reaches. Level
												// 10-block shot: at 14.0625 ticks vy is about 0.35
												// and the peak only 1.24 up; the loop adds ticks
												// until 36.0625, where vy is about 0.90 and the peak
												// about 8.1.
												double vyAtTarget = (targetPos.y - sourcePos.y + 0.5 * gravity * ticks * ticks) / ticks;
												double apexY = sourcePos.y + vyAtTarget * vyAtTarget / (2.0 * gravity);

												// Stops once the peak is at least 8 above the launch
												// point, or after 40 extensions, so the flight time
												// grows by at most 40.
												if (apexY >= sourcePos.y + maximumArcHeight) {
													break;
												}

												ticks += 1.0;
											}

											// Horizontal speed is multiplied by airDrag each tick,
											// so the distance covered in t ticks is v times (1 -
											// 0.99^t) / (1 - 0.99); dividing the offset by that
											// sum gives the launch speed. For t = 36.0625 the sum
											// is about 30.4, giving about 0.33 per tick over 10
											// blocks.
											double airDecay = Math.pow(airDrag, ticks);
											double horizontalDistanceFactor = (1.0 - airDecay) / (1.0 - airDrag);

											double velocityX = horizontalVector.x / Math.max(0.001, horizontalDistanceFactor);
											double velocityZ = horizontalVector.z / Math.max(0.001, horizontalDistanceFactor);

											// Each tick the vertical speed is multiplied by
											// airDrag, then gravity is subtracted, which over t
											// ticks lowers the position by gravity * (t - sum) /
											// (1 - airDrag); adding that back to the height change
											// and dividing by the sum gives a launch speed ending
											// at the target height.
											double verticalGravityFactor = gravity * (ticks - horizontalDistanceFactor) / (1.0 - airDrag);
											double velocityY = (
												(targetPos.y - sourcePos.y) + verticalGravityFactor
											) / Math.max(0.001, horizontalDistanceFactor);

											Entity entityToSpawn = TachasDefenseTurretModEntities.TORCH.get().spawn(
												serverLevel,
												BlockPos.containing(sourcePos.x, sourcePos.y, sourcePos.z),
												MobSpawnType.MOB_SUMMONED
											);

											if (entityToSpawn != null) {
												// Spawning uses the containing block, so the torch
												// is moved to the exact launch point the velocity
												// was computed from.
												entityToSpawn.setPos(sourcePos.x, sourcePos.y, sourcePos.z);
												entityToSpawn.setDeltaMovement(velocityX, velocityY, velocityZ);

												if (entityToSpawn instanceof Projectile projectile) {
													projectile.setOwner(_shootFrom);
												}

												// targetPos is the cell centre, so containing()
												// returns the chosen cell, which is stored on the
												// torch itself.
												BlockPos recordedTarget = BlockPos.containing(
													targetPos.x,
													targetPos.y,
													targetPos.z
												);

												entityToSpawn.getPersistentData().putBoolean("tacha_has_light_target_v18", true);
												entityToSpawn.getPersistentData().putInt("tacha_light_target_x_v18", recordedTarget.getX());
												entityToSpawn.getPersistentData().putInt("tacha_light_target_y_v18", recordedTarget.getY());
												entityToSpawn.getPersistentData().putInt("tacha_light_target_z_v18", recordedTarget.getZ());
												entityToSpawn.hasImpulse = true;
											}
										}
									}
								}
								{
									Entity _entity = entity;
									// Plays the arrow-shoot sound to all players via a server
									// command run at permission level 4 from the turret's
									// position; skipped when there is no server.
									if (!_entity.level().isClientSide() && _entity.getServer() != null)
										_entity.getServer().getCommands().performPrefixedCommand(
												new CommandSourceStack(
														CommandSource.NULL,
														_entity.position(),
														_entity.getRotationVector(),
														_entity.level() instanceof ServerLevel ? (ServerLevel) _entity.level() : null,
														4,
														_entity.getName().getString(),
														_entity.getDisplayName(),
														_entity.level().getServer(),
														_entity
												),
												"playsound entity.arrow.shoot master @a ~ ~ ~ 1 1"
										);
								}
							}
						});
					}
				} else {
					// Clearing the flag stops the per-call look-at and any shot still waiting out
					// its 5-tick delay.
					entity.getPersistentData().putBoolean("暗所がある？", false);
				}
			}
		}
		// Runs on every call, not only every second one, so the turret keeps facing the stored
		// target between passes.
		if (entity.getPersistentData().getBoolean("暗所がある？")) {
			entity.lookAt(EntityAnchorArgument.Anchor.EYES,
					new Vec3(entity.getPersistentData().getDouble("tacha_dark_x"), entity.getPersistentData().getDouble("tacha_dark_y"), entity.getPersistentData().getDouble("tacha_dark_z")));
		}
	}

	/**
	 * Minimum gap in game ticks between full area scans.
	 */
	private static final int LIGHT_FIRE_SCAN_INTERVAL_TICKS = 20;
	/**
	 * After a successful scan the stored target is reused without rescanning for this many ticks.
	 */
	private static final int LIGHT_FIRE_WINDOW_TICKS = 8;
	/**
	 * Horizontal scan radius in blocks; the vertical range is a fixed 8 above and below.
	 */
	private static final double LIGHT_FIRE_RADIUS = 16.0D;
	/**
	 * Highest block-light level a spot may have to count as dark.
	 */
	private static final int LIGHT_FIRE_MAX_LIGHT = 4;
	/**
	 * Number of ring-buffer slots for unreachable targets.
	 */
	private static final int LIGHT_FIRE_FAILED_CACHE_SIZE = 16;
	/**
	 * Ticks a failed target stays excluded from scans.
	 */
	private static final long LIGHT_FIRE_FAILED_CACHE_TICKS = 600L;

	/**
	 * True while the fire window from the last successful scan has not passed and all three target
	 * coordinates exist; a window ending at tick T still counts at T.
	 */
	private static boolean hasFreshDarkTarget(
			Entity entity,
			long gameTime
	) {
		if (entity.getPersistentData().getLong("tacha_dark_fire_window_v17") < gameTime) {
			return false;
		}

		if (
				!entity.getPersistentData().contains("tacha_dark_x")
						|| !entity.getPersistentData().contains("tacha_dark_y")
						|| !entity.getPersistentData().contains("tacha_dark_z")
		) {
			return false;
		}

		return true;
	}

	private static boolean isInRecentFailedTargetCache(
			Entity entity,
			BlockPos pos,
			long gameTime
	) {
		// Checks every slot; slots never written read an expiry of 0 and so never match, and
		// expired entries are ignored rather than removed.
		for (int i = 0; i < LIGHT_FIRE_FAILED_CACHE_SIZE; i++) {
			if (
					entity.getPersistentData().getLong("tacha_fail_v18_until_" + i)
							> gameTime
							&& entity.getPersistentData().getInt("tacha_fail_v18_x_" + i)
							== pos.getX()
							&& entity.getPersistentData().getInt("tacha_fail_v18_y_" + i)
							== pos.getY()
							&& entity.getPersistentData().getInt("tacha_fail_v18_z_" + i)
							== pos.getZ()
			) {
				return true;
			}
		}

		return false;
	}

	// stores an unreachable target in a ring buffer so it is skipped for a while
	private static void rememberFailedTarget(
			Entity entity,
			BlockPos pos,
			long gameTime
	) {
		// floorMod keeps the index in 0..15 even when the stored cursor is 16; once all 16 slots
		// are used, the oldest is overwritten.
		int index = Math.floorMod(
				entity.getPersistentData().getInt("tacha_fail_v18_cursor"),
				LIGHT_FIRE_FAILED_CACHE_SIZE
		);

		entity.getPersistentData().putInt("tacha_fail_v18_x_" + index, pos.getX());
		entity.getPersistentData().putInt("tacha_fail_v18_y_" + index, pos.getY());
		entity.getPersistentData().putInt("tacha_fail_v18_z_" + index, pos.getZ());
		entity.getPersistentData().putLong(
				"tacha_fail_v18_until_" + index,
				gameTime + LIGHT_FIRE_FAILED_CACHE_TICKS
		);
		entity.getPersistentData().putInt("tacha_fail_v18_cursor", index + 1);
	}

	/**
	 * Returns true when a usable target is stored, either reusing a fresh one or scanning at most
	 * once per 20 ticks; a throttled or failed call returns false and leaves the stored
	 * coordinates as they were.
	 */
	private static boolean findDarkTargetForTurret(Entity entity) {
		if (entity == null) {
			return false;
		}

		Level level = entity.level();

		long gameTime = level.getGameTime();

		// Clamps the threshold to the 0..15 light range; with the constant at 4 it stays 4.
		int maxLight = Math.max(
				0,
				Math.min(
						15,
						(int) Math.floor(LIGHT_FIRE_MAX_LIGHT)
				)
		);

		Vec3 sourcePos = new Vec3(
				entity.getX(),
				entity.getY() + 1,
				entity.getZ()
		);

		// A spot qualifies only if it is air, has block light of at most 4, lies outside a ring
		// around the turret and is not a recently failed target. A torch must also fit there: a
		// floor torch with no leaves beneath, or a wall torch facing some horizontal side whose
		// support is not leaves.
		Predicate<BlockPos> canPlaceTorch = pos -> {
			if (!level.getBlockState(pos).isAir()) {
				return false;
			}

			if (level.getBrightness(LightLayer.BLOCK, pos) > maxLight) {
				return false;
			}

			double dx = pos.getX() + 0.5 - sourcePos.x;
			double dz = pos.getZ() + 0.5 - sourcePos.z;
			double horizontalDistanceSq = dx * dx + dz * dz;
			AABB sourceBox = entity.getBoundingBox();
			// Exclusion radius is at least 1.5 blocks, or half the wider box side plus 0.75, so
			// cells hugging the turret are never picked.
			double sourceRadius = Math.max(
					1.5,
					Math.max(sourceBox.getXsize(), sourceBox.getZsize()) * 0.5 + 0.75
			);

			if (horizontalDistanceSq < sourceRadius * sourceRadius) {
				return false;
			}

			if (isInRecentFailedTargetCache(entity, pos, gameTime)) {
				return false;
			}

			BlockPos below = pos.below();
			BlockState belowState = level.getBlockState(below);

			if (
					!belowState.is(BlockTags.LEAVES)
							&& Blocks.TORCH.defaultBlockState().canSurvive(level, pos)
			) {
				return true;
			}

			BlockState wallTorch = Blocks.WALL_TORCH.defaultBlockState();

			for (Direction side : Direction.Plane.HORIZONTAL) {
				// A wall torch facing a side hangs on the block in the opposite direction, so that
				// block is the support checked.
				BlockPos support = pos.relative(side.getOpposite());

				if (level.getBlockState(support).is(BlockTags.LEAVES)) {
					continue;
				}

				BlockState candidate = wallTorch.setValue(
						BlockStateProperties.HORIZONTAL_FACING,
						side
				);

				if (candidate.canSurvive(level, pos)) {
					return true;
				}
			}

			return false;
		};

		// A target found within the last 8 ticks is returned without a new scan.
		if (hasFreshDarkTarget(entity, gameTime)) {
			return true;
		}

		// The cooldown is stamped before scanning, so a scan that finds nothing also waits 20
		// ticks before the next one.
		if (entity.getPersistentData().getLong("tacha_dark_next_scan") > gameTime) {
			return false;
		}

		entity.getPersistentData().putLong(
				"tacha_dark_next_scan",
				gameTime + LIGHT_FIRE_SCAN_INTERVAL_TICKS
		);

		double radius = LIGHT_FIRE_RADIUS;
		BlockPos center = BlockPos.containing(
				entity.getX(),
				entity.getY(),
				entity.getZ()
		);

		// The box spans 33 blocks along x and z; the distance test in the loop trims it to a
		// 16-block circle around the launch point.
		int minX = (int) Math.floor(center.getX() - radius);
		int maxX = (int) Math.ceil(center.getX() + radius);
		int minZ = (int) Math.floor(center.getZ() - radius);
		int maxZ = (int) Math.ceil(center.getZ() + radius);

		int minY = Math.max(
				level.getMinBuildHeight(),
				center.getY() - 8
		);

		// Vertical range runs from 8 below to 8 above the turret's block, clamped to the world and
		// to two under the top build height.
		int maxY = Math.min(
				level.getMaxBuildHeight() - 2,
				center.getY() + 8
		);

		BlockPos bestPos = null;
		int bestLight = Integer.MAX_VALUE;
		double bestDistanceSq = Double.MAX_VALUE;
		double maxDistanceSq = radius * radius;

		// pick the darkest visible spot, nearest first on ties
		for (int px = minX; px <= maxX; px++) {
			for (int py = minY; py <= maxY; py++) {
				for (int pz = minZ; pz <= maxZ; pz++) {
					double dx = px + 0.5 - sourcePos.x;
					double dz = pz + 0.5 - sourcePos.z;
					double horizontalDistanceSq = dx * dx + dz * dz;

					if (horizontalDistanceSq > maxDistanceSq) {
						continue;
					}

					BlockPos airPos = new BlockPos(px, py, pz);

					if (!canPlaceTorch.test(airPos)) {
						continue;
					}

					BlockPos below = airPos.below();
					boolean standingTorch = Blocks.TORCH.defaultBlockState()
							.canSurvive(level, airPos);
					int light = level.getBrightness(LightLayer.BLOCK, airPos);

					Vec3 targetPos = new Vec3(
							px + 0.5,
							py + 0.25,
							pz + 0.5
					);

					// Line-of-sight ray from the launch point to the aim point, stopped by block
					// collision shapes, fluids ignored.
					BlockHitResult result = level.clip(new ClipContext(
							sourcePos,
							targetPos,
							ClipContext.Block.COLLIDER,
							ClipContext.Fluid.NONE,
							entity
					));

					boolean miss = result.getType() == HitResult.Type.MISS;
					// A ray that ends on the floor block beneath a standing-torch spot is accepted
					// as well as a clear ray.
					boolean directFloorShot = standingTorch
							&& result.getBlockPos().equals(below);

					if (!miss && !directFloorShot) {
						continue;
					}

					if (
							light < bestLight
									|| (light == bestLight && horizontalDistanceSq < bestDistanceSq)
					) {
						bestLight = light;
						bestDistanceSq = horizontalDistanceSq;
						bestPos = airPos;
					}
				}
			}
		}

		if (bestPos == null) {
			return false;
		}

		Vec3 targetPos = new Vec3(
				bestPos.getX() + 0.5,
				bestPos.getY() + 0.25,
				bestPos.getZ() + 0.5
		);

		double dx = targetPos.x - sourcePos.x;
		double dy = targetPos.y - sourcePos.y;
		double dz = targetPos.z - sourcePos.z;
		double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
		double speed = Math.max(
				0.1,
				1.6
		);

		// Same flight-time search and velocity formulas as in execute, so for unchanged positions
		// the simulated launch matches the real one.
		double ticks = Math.max(
				12.0,
				(horizontalDistance * 0.65 / speed) + 10.0
		);

		double gravity = 0.05;
		double airDrag = 0.99;

		for (int expand = 0; expand < 40; expand++) {
			double vy = (dy + 0.5 * gravity * ticks * ticks) / ticks;
			double apexY = sourcePos.y + vy * vy / (2.0 * gravity);

			if (apexY >= sourcePos.y + 8.0) {
				break;
			}

			ticks += 1.0;
		}

		double airDecay = Math.pow(airDrag, ticks);
		double horizontalDistanceFactor = (1.0 - airDecay) / (1.0 - airDrag);

		Vec3 currentPos = sourcePos;

		Vec3 velocity = new Vec3(
				dx / Math.max(0.001, horizontalDistanceFactor),
				(dy + gravity * (ticks - horizontalDistanceFactor) / (1.0 - airDrag))
						/ Math.max(0.001, horizontalDistanceFactor),
				dz / Math.max(0.001, horizontalDistanceFactor)
		);

		AABB sourceBox = entity.getBoundingBox();
		// Inflated by half a block so the check also catches a torch falling back onto the turret.
		AABB sourceCollisionBox = sourceBox.inflate(0.5);
		AABB targetCell = new AABB(bestPos);

		boolean exitedSourceCollisionBox = false;
		boolean deliverable = false;

		// Simulates the planned flight time plus 12 ticks, capped at 100.
		int simulationTicks = Math.min(
				100,
				(int) Math.ceil(ticks) + 12
		);

		// simulate the torch flight to check that it can reach the target cell
		for (int step = 0; step < simulationTicks; step++) {
			Vec3 nextPos = currentPos.add(velocity);

			// Self-collision is ignored until the torch is outside the inflated box and more than
			// 2 blocks from the launch point; after that, any step crossing the box ends the run
			// as a failure.
			if (!exitedSourceCollisionBox) {
				if (
						!sourceCollisionBox.contains(nextPos)
								&& nextPos.distanceToSqr(sourcePos) > 4.0
				) {
					exitedSourceCollisionBox = true;
				}
			} else {
				if (sourceCollisionBox.clip(currentPos, nextPos).isPresent()) {
					break;
				}
			}

			Optional<Vec3> targetEntry = targetCell.clip(currentPos, nextPos);

			BlockHitResult pathResult = level.clip(new ClipContext(
					currentPos,
					nextPos,
					ClipContext.Block.COLLIDER,
					ClipContext.Fluid.NONE,
					entity
			));

			// Delivered when either end of the step lies in the target cell, or the step enters
			// the cell no later than (within 1e-6 squared distance) the point where it hits a
			// block.
			if (
					targetCell.contains(currentPos)
							|| targetCell.contains(nextPos)
							|| (
							targetEntry.isPresent()
									&& (
									pathResult.getType() == HitResult.Type.MISS
											|| currentPos.distanceToSqr(targetEntry.get())
											<= currentPos.distanceToSqr(pathResult.getLocation()) + 0.000001
							)
					)
			) {
				deliverable = true;
				break;
			}

			// A block hit that did not reach the cell ends the flight as a failure.
			if (pathResult.getType() != HitResult.Type.MISS) {
				break;
			}

			currentPos = nextPos;
			// Drag, then gravity: the per-tick update the velocity formulas assume.
			velocity = new Vec3(
					velocity.x * airDrag,
					velocity.y * airDrag - gravity,
					velocity.z * airDrag
			);
		}

		// An unreachable best spot is cached for 600 ticks, so later scans skip it and can settle
		// on the next darkest spot.
		if (!deliverable) {
			rememberFailedTarget(entity, bestPos, gameTime);
			return false;
		}

		// Stored as integers; execute reads them with getDouble to aim, and adds 0.5 and 0.25 when
		// shooting.
		entity.getPersistentData().putInt("tacha_dark_x", bestPos.getX());
		entity.getPersistentData().putInt("tacha_dark_y", bestPos.getY());
		entity.getPersistentData().putInt("tacha_dark_z", bestPos.getZ());
		entity.getPersistentData().putLong(
				"tacha_dark_fire_window_v17",
				gameTime + LIGHT_FIRE_WINDOW_TICKS
		);

		return true;
	}
}
