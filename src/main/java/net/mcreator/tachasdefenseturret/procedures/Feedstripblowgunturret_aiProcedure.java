/*
 * Drives a turret mob each time it runs. It removes the turret when the block under the given
 * position is not its base block. It then finds the nearest living entity within a 40-block cube
 * that passes BlacklistSystem.candidate and has a clear eye-to-eye line, and turns toward a point
 * above it; how far above depends on the target's bounding-box height and its horizontal distance.
 * When the turret lacks the RELORDING effect, it starts an attack animation, applies RELORDING as
 * a 65-tick gate, and queues five dart tasks plus one animation reset. Every coordinate is fetched
 * by re-running the whole target query, so no search result is stored between steps.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.Comparator;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.entity.DartsEntity;
import net.mcreator.tachasdefenseturret.entity.FeedstripblowgunturretEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModBlocks;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMobEffects;
import net.mcreator.tachasdefenseturret.network.BlacklistSystem;
import net.mcreator.tachasdefenseturret.network.ControllerAim;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Stateless holder with no fields. Everything a run needs comes from the parameters or is read
 * back from the entity and its level. The queued lambdas capture only the method parameters, so
 * each one sees the entity's state at the moment it runs, not at the moment it was queued.
 */
public class Feedstripblowgunturret_aiProcedure {
	/**
	 * world is used for the base-block check and as the level that receives spawned darts. x, y
	 * and z locate only the base-block check; every search box, distance, aim point and spawn
	 * point is taken from the entity's own position instead. Nothing is returned; all effects are
	 * side effects on the entity, the world and the scheduled work.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// With no entity there is nothing to search from, aim or shoot, so the call ends before
		// any level access.
		if (entity == null)
			return;
		// Dead entities neither search nor fire. Tasks are queued only while this check holds, but
		// the queued lambdas never repeat it when they later run.
		if (entity.isAlive()) {
			// The block one below the given y must be the FEEDSTRIPBLOWGUNTURRETBASE block.
			// BlockPos.containing floors each coordinate, so x 10.7, y 65.0, z -3.2 checks block
			// (10, 64, -4). The discard is limited to the server side, where entity removal takes
			// effect for everyone.
			if (!(world.getBlockState(BlockPos.containing(x, y - 1, z)).getBlock() == TachasDefenseTurretModBlocks.FEEDSTRIPBLOWGUNTURRETBASE.get()) && !entity.level().isClientSide()) {
				// discard removes the entity outright with no death handling, drops or kill
				// credit.
				entity.discard();
			}
			// Builds the target set: every LivingEntity whose box touches the cube from -20 to +20
			// on each axis around the turret, excluding the turret itself, anything
			// BlacklistSystem.candidate rejects, and anything whose eye line from the turret's eye
			// is blocked. The clip uses block collision shapes and ignores fluids, so water does
			// not hide a target but a solid block does. A MISS result means the ray reached the
			// target's eye without hitting a block. findAny only asks whether at least one entity
			// qualifies.
			if (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
					e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
					.stream().findAny().isPresent()) {
				// The same query is reduced to the closest survivor by squared distance; squares
				// give the same order as real distances without a square root. orElse(null) does
				// not produce null here, because the enclosing check has just found a match with
				// the identical filter in the same tick. Targets taller than 1.0 take the high aim
				// and the Mob targeting step: a zombie (1.95) counts as tall, a chicken (0.7) as
				// short.
				if (((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
						e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
						.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getBbHeight() > 1.0F) {
					// Only a Mob can hold an AI target, so any other entity type skips this step.
					// The instanceof LivingEntity pattern both binds the result and excludes null.
					// Short targets never reach this call, so for them the mob keeps whatever
					// target it already had.
					if (entity instanceof Mob _entity && (Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
							e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
							.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null) instanceof LivingEntity _ent)
						_entity.setTarget(_ent);
					// An entity of the FeedstripblowgunturretEntity type is aimed through
					// DartsEntity.aimDart with three world coordinates. Any other entity running
					// this procedure is rotated with lookAt instead.
					if (entity instanceof FeedstripblowgunturretEntity) {
						// Aim point for a tall target: its x and z as they are, and its y raised
						// by 1.0 plus one tenth of the horizontal distance from the turret. With
						// the turret at (0, 64, 0) and the target at (6, 64, 8), that distance is
						// sqrt(36 + 64) = 10, so the aim y is 64 + 1.0 + 1.0 = 66.0. The vertical
						// gap is left out of the distance, so a target far below gets no extra
						// lift from it.
						DartsEntity.aimDart(entity,
								((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
								((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 1.0 + 0.1 * Math.sqrt((entity.getX()
										- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
										- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
										- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
										- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
								((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ());
					} else {
						// lookAt with the EYES anchor rotates the entity so that a ray from its
						// eye position points at the same tall-target point that aimDart would
						// receive. A target 20 blocks away horizontally is aimed at 1.0 + 2.0 =
						// 3.0 above its feet.
						entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(
								((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
								((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 1.0 + 0.1 * Math.sqrt((entity.getX()
										- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
										- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
										- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
										- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
								((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()));
					}
				} else if (entity instanceof FeedstripblowgunturretEntity) {
					// Short-target path for the turret type. The aim matches the tall case except
					// that the base lift is 0.2 instead of 1.0 and no AI target is set. With the
					// turret level with a target at (3, 70, 4) and the turret at (0, 70, 0), the
					// distance is 5, the lift is 0.2 + 0.5 = 0.7, and the aim point is (3, 70.7,
					// 4).
					DartsEntity.aimDart(entity,
							((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
							((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 0.2 + 0.1 * Math.sqrt((entity.getX()
									- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
									- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
									- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
									- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
							((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ());
				} else {
					// lookAt fallback for a short target, turning the eyes toward the same low
					// point. Because only horizontal distance counts, a target 12 blocks away on a
					// ledge still gets only 0.2 + 1.2 = 1.4 of lift.
					entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(
							((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
							((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 0.2 + 0.1 * Math.sqrt((entity.getX()
									- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
									- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
									- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
									- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
							((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()));
				}
				// RELORDING is the firing gate. While the entity carries it, this whole attack
				// block is skipped: aiming above still happens on every run, but no new burst is
				// queued. A non-living entity cannot carry the effect, so for it the gate is
				// always open. When the gate is open, the turret's "procedure" animation
				// controller is first switched to the attack animation.
				if (!(entity instanceof LivingEntity _livEnt55 && _livEnt55.hasEffect(TachasDefenseTurretModMobEffects.RELORDING.get()))) {
					if (entity instanceof FeedstripblowgunturretEntity _datEntS)
						_datEntS.setControllerAnimation("procedure", "feedstripblowgunturret.animation.attack");
					// Applies RELORDING for 65 ticks, as MobEffectInstance counts duration in
					// ticks, at amplifier 1, not ambient and without visible particles. It is
					// added only on the server, so the gate is decided by the server's view of the
					// effect. The largest number passed to queueServerWork below is 60, so the
					// gate is set to stay shut for longer than that count.
					if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(TachasDefenseTurretModMobEffects.RELORDING.get(), 65, 1, false, false));
					// Queues the animation reset with 60, the largest value in this block and
					// after the dart tasks' 3, 7, 12, 16 and 20. When it runs, the "procedure"
					// controller is set back to "empty".
					TachasDefenseTurretMod.queueServerWork(60, () -> {
						// The pattern variable from the outer type check is scoped to that if
						// statement, so the lambda needs its own type check and binding to reach
						// setControllerAnimation.
						if (entity instanceof FeedstripblowgunturretEntity _datEntS)
							_datEntS.setControllerAnimation("procedure", "empty");
					});
					// First of five dart tasks, queued with 3; the others use 7, 12, 16 and 20, so
					// the gaps are 4, 5, 4 and 4. Each task repeats the whole search, aim, spawn
					// and sound sequence by itself, because the target may move, die or leave
					// sight between shots. Nothing is shared between the copies, so a change to
					// one volley has to be made in all five.
					TachasDefenseTurretMod.queueServerWork(3, () -> {
						// The turret's position and level are read again when the task runs, so a
						// turret that has moved since the burst was queued searches from where it
						// now is. If nothing qualifies, only the aiming is skipped: the dart and
						// sound further down still go out along the turret's current look
						// direction.
						if (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
								e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
								.stream().findAny().isPresent()) {
							// Height test on the fresh nearest target. orElse(null) is covered by
							// the presence check just above, because both use the same filter at
							// the same moment.
							if (((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getBbHeight() > 1.0F) {
								// A tall target seen at this shot becomes the Mob's AI target, so
								// the AI target can change mid-burst if a different tall entity is
								// now the closest.
								if (entity instanceof Mob _mobEnt && (Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null) instanceof LivingEntity _ent)
									_mobEnt.setTarget(_ent);
								// The same split as outside the task: the turret type aims through
								// aimDart, and any other entity falls back to lookAt.
								if (entity instanceof FeedstripblowgunturretEntity) {
									// Tall-target aim for the first shot, using the turret
									// position at the time the task runs. A target 15 blocks off
									// along one axis is aimed 1.0 + 1.5 = 2.5 above its feet.
									DartsEntity.aimDart(entity,
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 1.0 + 0.1 * Math.sqrt((entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ());
								} else {
									// lookAt version of the tall aim. Because the EYES anchor is
									// used, the rotation is measured from the entity's eye height
									// rather than its feet, which matters most when the target is
									// close.
									entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 1.0 + 0.1 * Math.sqrt((entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()));
								}
							} else if (entity instanceof FeedstripblowgunturretEntity) {
								// Short-target aim for the first shot, with a base lift of 0.2. A
								// target 8 blocks away horizontally is aimed at 0.2 + 0.8 = 1.0
								// above its feet.
								DartsEntity.aimDart(entity,
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 0.2 + 0.1 * Math.sqrt((entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ());
							} else {
								// lookAt fallback for a short target. As in the outer branch, no
								// AI target is assigned on this path.
								entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 0.2 + 0.1 * Math.sqrt((entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()));
							}
						}
						// The dart is created only when the world passed to execute is a
						// ServerLevel, and that captured world receives the new entity rather than
						// the turret's level at run time. The aim step above must come first,
						// because the spawn point and the fallback launch direction both read the
						// turret's look vector.
						if (world instanceof ServerLevel projectileLevel) {
							// Builds the dart with the turret as owner, base damage 0, silent, not
							// burning, no critical-arrow flag, and pickup disallowed. The helper
							// returns the same DartsEntity typed as AbstractArrow; this code only
							// needs its Projectile methods.
							Projectile _entityToSpawn = initArrowProjectile(new DartsEntity(TachasDefenseTurretModEntities.DARTS.get(), projectileLevel), entity, 0, true, false, false, AbstractArrow.Pickup.DISALLOWED);
							// The spawn point is half a block ahead of the turret along the
							// horizontal part of its look vector and 0.2 above its feet. Facing
							// straight along +x with look vector (1, 0, 0) from (10, 64, 10), the
							// dart starts at (10.5, 64.2, 10.0). The vertical part of the look
							// vector never moves the start point.
							_entityToSpawn.setPos(entity.getX() + 0.5 * entity.getLookAngle().x, (entity.getY() + 0.2), entity.getZ() + 0.5 * entity.getLookAngle().z);
							// ControllerAim.shoot is tried first with speed 1.5 and inaccuracy 1.
							// Only when it returns false is the dart launched along the turret's
							// look vector. Projectile.shoot normalises the direction before
							// scaling it by the speed, so dividing each component by 10 changes
							// neither the direction nor the speed.
							if (!ControllerAim.shoot(_entityToSpawn, 1.5f, 1))
								_entityToSpawn.shoot((entity.getLookAngle().x / 10), entity.getLookAngle().y / 10, entity.getLookAngle().z / 10, 1.5f, 1);
							// The entity is added to the level last, so its owner, position and
							// velocity are all set before the level starts ticking it.
							projectileLevel.addFreshEntity(_entityToSpawn);
						}
						{
							// The command source is built from this entity, so the ~ ~ ~ in the
							// command resolves to the turret's position at the moment of this
							// shot.
							Entity _ent = entity;
							// Commands can only be dispatched on the server, and the entity has no
							// server reference on the client. Both checks must pass before the
							// dispatcher is reached.
							if (!_ent.level().isClientSide() && _ent.getServer() != null) {
								// Runs playsound at permission level 4 from a CommandSource.NULL
								// source, which discards command feedback so nothing is printed.
								// The sound is entity.arrow.shoot in the master category, sent to
								// every player (@a) at volume 1 and pitch 1 from the turret's
								// position. The level argument falls back to null when the entity
								// is not in a ServerLevel.
								_ent.getServer().getCommands().performPrefixedCommand(
										new CommandSourceStack(CommandSource.NULL, new Vec3(_ent.getX(), _ent.getY(), _ent.getZ()), _ent.getRotationVector(), _ent.level() instanceof ServerLevel _sl ? _sl : null, 4,
												_ent.getName().getString(), _ent.getDisplayName(), _ent.level().getServer(), _ent),
										"playsound entity.arrow.shoot master @a ~ ~ ~ 1 1");
							}
						}
					});
					// Second dart task, queued with 7. It is a full copy of the first task: a
					// fresh search, aim, spawn and sound, computed from whatever the world looks
					// like when this task runs.
					TachasDefenseTurretMod.queueServerWork(7, () -> {
						// The presence check is redone for the second shot. A target that stepped
						// behind a block after the first shot no longer counts, because the
						// eye-to-eye clip is traced again.
						if (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
								e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
								.stream().findAny().isPresent()) {
							// Height test for the second shot. A standing player is 1.8 tall;
							// crouching shrinks the box to 1.5, which is still above 1.0, so a
							// player takes the high aim either way.
							if (((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getBbHeight() > 1.0F) {
								// The AI target is set again only if the nearest target is tall
								// now. A target that was tall at the first shot but has been
								// replaced by a short one leaves the earlier AI target in place.
								if (entity instanceof Mob _mobEnt && (Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null) instanceof LivingEntity _ent)
									_mobEnt.setTarget(_ent);
								// Type split for the second shot; a non-turret entity running this
								// procedure still fires darts, aimed by rotation alone.
								if (entity instanceof FeedstripblowgunturretEntity) {
									// Example for the second shot: turret at (0, 64, 0) and a tall
									// target at (-9, 60, 12). The horizontal distance is sqrt(81 +
									// 144) = 15, so the aim y is 60 + 1.0 + 1.5 = 62.5 and the
									// point passed in is (-9, 62.5, 12).
									DartsEntity.aimDart(entity,
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 1.0 + 0.1 * Math.sqrt((entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ());
								} else {
									// For the lookAt path, only the rotation changes here. The
									// spawn block below reads the resulting look vector for both
									// the start point and the fallback direction.
									entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 1.0 + 0.1 * Math.sqrt((entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()));
								}
							} else if (entity instanceof FeedstripblowgunturretEntity) {
								// Short-target aim for the second shot. Target at (4, 64, -3) with
								// the turret at (0, 64, 0): distance 5, aim y 64 + 0.2 + 0.5 =
								// 64.7.
								DartsEntity.aimDart(entity,
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 0.2 + 0.1 * Math.sqrt((entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ());
							} else {
								// The lookAt fallback gets the same three coordinates as aimDart
								// would on this path, so both entity types aim at the same point
								// for a given target.
								entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 0.2 + 0.1 * Math.sqrt((entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()));
							}
						}
						// Each task spawns its own new DartsEntity; nothing is reused from an
						// earlier shot, and five tasks give at most five darts per burst.
						if (world instanceof ServerLevel projectileLevel) {
							// Uses the same helper settings as every other shot in this class.
							// Changing the damage, fire, particles or pickup of the darts means
							// editing this argument list in each of the five copies.
							Projectile _entityToSpawn = initArrowProjectile(new DartsEntity(TachasDefenseTurretModEntities.DARTS.get(), projectileLevel), entity, 0, true, false, false, AbstractArrow.Pickup.DISALLOWED);
							// A look vector of (0, 0.5, -0.866) from (0, 64, 0) gives a start
							// point of (0, 64.2, -0.433). The upward part of the look only affects
							// the fallback launch direction, not where the dart appears.
							_entityToSpawn.setPos(entity.getX() + 0.5 * entity.getLookAngle().x, (entity.getY() + 0.2), entity.getZ() + 0.5 * entity.getLookAngle().z);
							// When ControllerAim.shoot handles the launch, the look vector is not
							// used for the velocity of this dart at all.
							if (!ControllerAim.shoot(_entityToSpawn, 1.5f, 1))
								_entityToSpawn.shoot((entity.getLookAngle().x / 10), entity.getLookAngle().y / 10, entity.getLookAngle().z / 10, 1.5f, 1);
							// The dart is added to the world captured from the original execute
							// call.
							projectileLevel.addFreshEntity(_entityToSpawn);
						}
						{
							// One arrow sound is played per task, so a full burst plays it five
							// times, whether or not a target was found for that shot.
							Entity _ent = entity;
							// The same server guard; when execute ran on a client-side entity this
							// block does nothing.
							if (!_ent.level().isClientSide() && _ent.getServer() != null) {
								// The entity's rotation, name and display name fill the command
								// source, so selectors and relative coordinates resolve as if the
								// turret itself issued the command.
								_ent.getServer().getCommands().performPrefixedCommand(
										new CommandSourceStack(CommandSource.NULL, new Vec3(_ent.getX(), _ent.getY(), _ent.getZ()), _ent.getRotationVector(), _ent.level() instanceof ServerLevel _sl ? _sl : null, 4,
												_ent.getName().getString(), _ent.getDisplayName(), _ent.level().getServer(), _ent),
										"playsound entity.arrow.shoot master @a ~ ~ ~ 1 1");
							}
						}
					});
					// Third dart task, queued with 12: the one gap of 5 in the 3, 7, 12, 16, 20
					// sequence.
					TachasDefenseTurretMod.queueServerWork(12, () -> {
						// Presence check for the third shot. The search cube moves with the
						// turret, so its bounds are recomputed from the turret's current position.
						if (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
								e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
								.stream().findAny().isPresent()) {
							// Height test for the third shot. A target whose box is exactly 1.0
							// tall fails the strict greater-than and takes the low aim.
							if (((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getBbHeight() > 1.0F) {
								// The AI target is refreshed from the third shot's nearest tall
								// candidate; for a turret that is not a Mob this step is skipped.
								if (entity instanceof Mob _mobEnt && (Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null) instanceof LivingEntity _ent)
									_mobEnt.setTarget(_ent);
								// Type split for the third shot, identical to the other tasks.
								if (entity instanceof FeedstripblowgunturretEntity) {
									// Tall-target aim for the third shot. A diagonal target at (7,
									// 64, 7) from a turret at (0, 64, 0) is 9.9 blocks away
									// horizontally, so the aim y is 64 + 1.0 + 0.99 = 65.99.
									DartsEntity.aimDart(entity,
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 1.0 + 0.1 * Math.sqrt((entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ());
								} else {
									// lookAt fallback for a tall target at the third shot. Only
									// yaw and pitch change; the entity's position is untouched.
									entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 1.0 + 0.1 * Math.sqrt((entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()));
								}
							} else if (entity instanceof FeedstripblowgunturretEntity) {
								// Short-target aim for the third shot. A target at the cube's
								// edge, 20 blocks along one axis, gets 0.2 + 2.0 = 2.2 of lift.
								// One in a corner, 20 along both horizontal axes, is 28.28 away
								// and gets 0.2 + 2.83 = 3.03.
								DartsEntity.aimDart(entity,
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 0.2 + 0.1 * Math.sqrt((entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ());
							} else {
								// lookAt fallback for a short target at the third shot; no AI
								// target is set on this path.
								entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 0.2 + 0.1 * Math.sqrt((entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()));
							}
						}
						// Third dart. This spawn runs whether or not the search above found a
						// target.
						if (world instanceof ServerLevel projectileLevel) {
							// A fresh dart with the turret as owner and pickup disallowed, the
							// same as every other shot.
							Projectile _entityToSpawn = initArrowProjectile(new DartsEntity(TachasDefenseTurretModEntities.DARTS.get(), projectileLevel), entity, 0, true, false, false, AbstractArrow.Pickup.DISALLOWED);
							// The start point is recomputed from the turret's position and look at
							// this moment. A turret that has turned since the second shot releases
							// this dart from a different point on its half-block circle.
							_entityToSpawn.setPos(entity.getX() + 0.5 * entity.getLookAngle().x, (entity.getY() + 0.2), entity.getZ() + 0.5 * entity.getLookAngle().z);
							// ControllerAim.shoot gets the first chance to launch; the look-vector
							// shot is used only if it returns false.
							if (!ControllerAim.shoot(_entityToSpawn, 1.5f, 1))
								_entityToSpawn.shoot((entity.getLookAngle().x / 10), entity.getLookAngle().y / 10, entity.getLookAngle().z / 10, 1.5f, 1);
							// Added to the captured world after the position and velocity are set.
							projectileLevel.addFreshEntity(_entityToSpawn);
						}
						{
							// The sound's origin is the turret's position when this third task
							// runs.
							Entity _ent = entity;
							// Server-only dispatch; the getServer null check also covers an entity
							// that has no server attached.
							if (!_ent.level().isClientSide() && _ent.getServer() != null) {
								// The same playsound command as the other shots, so all five share
								// the volume 1 and pitch 1.
								_ent.getServer().getCommands().performPrefixedCommand(
										new CommandSourceStack(CommandSource.NULL, new Vec3(_ent.getX(), _ent.getY(), _ent.getZ()), _ent.getRotationVector(), _ent.level() instanceof ServerLevel _sl ? _sl : null, 4,
												_ent.getName().getString(), _ent.getDisplayName(), _ent.level().getServer(), _ent),
										"playsound entity.arrow.shoot master @a ~ ~ ~ 1 1");
							}
						}
					});
					// Fourth dart task, queued with 16, four after the third.
					TachasDefenseTurretMod.queueServerWork(16, () -> {
						// Presence check for the fourth shot, with the target set rebuilt from
						// scratch.
						if (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
								e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
								.stream().findAny().isPresent()) {
							// Height test for the fourth shot. If the nearest target changed since
							// the third shot, the aim height can switch between the 1.0 and 0.2
							// bases from one dart to the next.
							if (((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getBbHeight() > 1.0F) {
								// Mob targeting for the fourth shot, for a tall nearest target
								// only.
								if (entity instanceof Mob _mobEnt && (Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null) instanceof LivingEntity _ent)
									_mobEnt.setTarget(_ent);
								// Type split for the fourth shot.
								if (entity instanceof FeedstripblowgunturretEntity) {
									// Tall-target aim for the fourth shot. A target 4 blocks away
									// gets 1.0 + 0.4 = 1.4 of lift, so at close range the lift is
									// mostly the fixed 1.0 base.
									DartsEntity.aimDart(entity,
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 1.0 + 0.1 * Math.sqrt((entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ());
								} else {
									// lookAt fallback, tall target, fourth shot; the rotation it
									// sets is what the spawn code below reads.
									entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 1.0 + 0.1 * Math.sqrt((entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()));
								}
							} else if (entity instanceof FeedstripblowgunturretEntity) {
								// Short-target aim for the fourth shot. A target directly beside
								// the turret, 0 blocks away horizontally, gets only the 0.2 base
								// lift because the square root of 0 is 0.
								DartsEntity.aimDart(entity,
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 0.2 + 0.1 * Math.sqrt((entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ());
							} else {
								// lookAt fallback, short target, fourth shot.
								entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 0.2 + 0.1 * Math.sqrt((entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()));
							}
						}
						// Fourth dart, spawned into the world captured from execute.
						if (world instanceof ServerLevel projectileLevel) {
							// Built through the shared helper with damage 0, silent, and pickup
							// disallowed.
							Projectile _entityToSpawn = initArrowProjectile(new DartsEntity(TachasDefenseTurretModEntities.DARTS.get(), projectileLevel), entity, 0, true, false, false, AbstractArrow.Pickup.DISALLOWED);
							// The start point is 0.2 above the turret's feet and half a block out
							// along its horizontal look. Facing straight up or down, the
							// horizontal part is near zero, so the dart starts almost at the
							// turret's own x and z.
							_entityToSpawn.setPos(entity.getX() + 0.5 * entity.getLookAngle().x, (entity.getY() + 0.2), entity.getZ() + 0.5 * entity.getLookAngle().z);
							// Launch order as in the other shots: ControllerAim first, the
							// look-vector shot only on a false result.
							if (!ControllerAim.shoot(_entityToSpawn, 1.5f, 1))
								_entityToSpawn.shoot((entity.getLookAngle().x / 10), entity.getLookAngle().y / 10, entity.getLookAngle().z / 10, 1.5f, 1);
							// Added last, once the velocity is set.
							projectileLevel.addFreshEntity(_entityToSpawn);
						}
						{
							// Sound source for the fourth shot, built from the turret's current
							// state.
							Entity _ent = entity;
							// The server check is repeated in every task because each lambda is
							// independent and may run after the entity has changed.
							if (!_ent.level().isClientSide() && _ent.getServer() != null) {
								// Plays entity.arrow.shoot for all players from the turret's
								// position, with feedback discarded through CommandSource.NULL.
								_ent.getServer().getCommands().performPrefixedCommand(
										new CommandSourceStack(CommandSource.NULL, new Vec3(_ent.getX(), _ent.getY(), _ent.getZ()), _ent.getRotationVector(), _ent.level() instanceof ServerLevel _sl ? _sl : null, 4,
												_ent.getName().getString(), _ent.getDisplayName(), _ent.level().getServer(), _ent),
										"playsound entity.arrow.shoot master @a ~ ~ ~ 1 1");
							}
						}
					});
					// Fifth and last dart task, queued with 20. It is still below the 60 used for
					// the animation reset and the 65-tick RELORDING duration.
					TachasDefenseTurretMod.queueServerWork(20, () -> {
						// Presence check for the final shot.
						if (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
								e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
								.stream().findAny().isPresent()) {
							// Height test for the final shot on the freshly found nearest target.
							if (((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
									e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getBbHeight() > 1.0F) {
								// The last AI-target update of the burst. The Mob keeps this
								// target after the burst unless a later run changes it.
								if (entity instanceof Mob _mobEnt && (Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
										e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
										.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null) instanceof LivingEntity _ent)
									_mobEnt.setTarget(_ent);
								// Type split for the final shot.
								if (entity instanceof FeedstripblowgunturretEntity) {
									// Tall-target aim for the final shot. Target at (12, 70, 5)
									// with the turret at (0, 64, 0): the horizontal distance is
									// 13, so the aim y is 70 + 1.0 + 1.3 = 72.3.
									DartsEntity.aimDart(entity,
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 1.0 + 0.1 * Math.sqrt((entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ());
								} else {
									// lookAt fallback, tall target, final shot.
									entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 1.0 + 0.1 * Math.sqrt((entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
													- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
											((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
													e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()));
								}
							} else if (entity instanceof FeedstripblowgunturretEntity) {
								// Short-target aim for the final shot. Target at (-6, 64, -8):
								// distance 10, aim y 64 + 0.2 + 1.0 = 65.2.
								DartsEntity.aimDart(entity,
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 0.2 + 0.1 * Math.sqrt((entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ());
							} else {
								// lookAt fallback, short target, final shot; as on every short
								// path, the AI target is not touched.
								entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY() + 0.2 + 0.1 * Math.sqrt((entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) * (entity.getX()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX()) + (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()) * (entity.getZ()
												- ((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
										((Entity) entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 20, entity.getY() - 20, entity.getZ() - 20, entity.getX() + 20, entity.getY() + 20, entity.getZ() + 20),
												e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
												.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()));
							}
						}
						// Final dart; as in every task, it is skipped when the captured world is
						// not a ServerLevel.
						if (world instanceof ServerLevel projectileLevel) {
							// The same helper call as the other four shots.
							Projectile _entityToSpawn = initArrowProjectile(new DartsEntity(TachasDefenseTurretModEntities.DARTS.get(), projectileLevel), entity, 0, true, false, false, AbstractArrow.Pickup.DISALLOWED);
							// The start point uses the turret's look at this moment. The aim step
							// just above has just set that look when a target was found.
							_entityToSpawn.setPos(entity.getX() + 0.5 * entity.getLookAngle().x, (entity.getY() + 0.2), entity.getZ() + 0.5 * entity.getLookAngle().z);
							// ControllerAim.shoot is tried first with the same speed 1.5 and
							// inaccuracy 1 used throughout.
							if (!ControllerAim.shoot(_entityToSpawn, 1.5f, 1))
								_entityToSpawn.shoot((entity.getLookAngle().x / 10), entity.getLookAngle().y / 10, entity.getLookAngle().z / 10, 1.5f, 1);
							// Adds the last dart of the burst to the world.
							projectileLevel.addFreshEntity(_entityToSpawn);
						}
						{
							// Sound source for the final shot.
							Entity _ent = entity;
							// Server-only, the same as the other sound blocks.
							if (!_ent.level().isClientSide() && _ent.getServer() != null) {
								// The fifth and last arrow sound of the burst, played at the
								// turret's position.
								_ent.getServer().getCommands().performPrefixedCommand(
										new CommandSourceStack(CommandSource.NULL, new Vec3(_ent.getX(), _ent.getY(), _ent.getZ()), _ent.getRotationVector(), _ent.level() instanceof ServerLevel _sl ? _sl : null, 4,
												_ent.getName().getString(), _ent.getDisplayName(), _ent.level().getServer(), _ent),
										"playsound entity.arrow.shoot master @a ~ ~ ~ 1 1");
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Applies shared arrow settings to an arrow that has just been built and returns that same
	 * instance, so the call can feed straight into a variable. The shooter becomes the owner and
	 * the damage is set as given. Silence, fire and the critical flag change the arrow only when
	 * their flag is true, and the pickup rule is copied over as passed.
	 */
	private static AbstractArrow initArrowProjectile(AbstractArrow entityToSpawn, Entity shooter, float damage, boolean silent, boolean fire, boolean particles, AbstractArrow.Pickup pickup) {
		// The owner is set first, so the arrow records the turret as its shooter.
		entityToSpawn.setOwner(shooter);
		// Every call in this class passes 0 for the base damage.
		entityToSpawn.setBaseDamage(damage);
		// A false flag leaves the arrow's own default silence unchanged rather than forcing it
		// off.
		if (silent)
			entityToSpawn.setSilent(true);
		// setSecondsOnFire(100) would set the arrow burning; every call in this class passes
		// false, so it does not run here.
		if (fire)
			entityToSpawn.setSecondsOnFire(100);
		// The critical-arrow flag is also false in every call from this class.
		if (particles)
			entityToSpawn.setCritArrow(true);
		// pickup is assigned directly as a field; every call here passes DISALLOWED.
		entityToSpawn.pickup = pickup;
		// The returned value is the same object that was passed in, not a copy.
		return entityToSpawn;
	}
}
