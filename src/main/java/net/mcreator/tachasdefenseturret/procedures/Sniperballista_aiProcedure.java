/*
 * Drives one sniper ballista turret for a single call, in one of two modes. The turret is
 * discarded on the server when the block under it is not its base. When the nearest entity within
 * 6 blocks of x, y, z whose display name matches the turret's scoreboard team name (less
 * "_s_turret") is a living entity with the CONTROLLING effect, the turret draws a particle ring
 * and faces the point kept in its persistent data under "xx", "yy" and "zz". It fires only while
 * that controller also holds ATTACK_COMMAND. Otherwise it looks in a 40-block cube for the nearest
 * unobstructed living entity that BlacklistSystem accepts, aims above it and fires. Each shot is
 * locked by the RELORDING effect, and the arrow leaves 8 ticks after the trigger through
 * queueServerWork.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.Comparator;
import java.util.function.Supplier;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.entity.SniperarrowEntity;
import net.mcreator.tachasdefenseturret.entity.SniperballistaEntity;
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
import net.minecraft.world.entity.EntityType;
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
 * Holds only static helpers and no fields. Everything the turret carries between calls lives on
 * the entity: its persistent data, its mob effects, its animation and its Mob target.
 */
public class Sniperballista_aiProcedure {

	/**
	 * The manual-mode searches are centred on the passed x, y, z. The automatic search box and all
	 * aiming use the entity's own position. world serves the base-block lookup and, when it is a
	 * ServerLevel, spawning the arrow. Nothing beyond the base check and mode logic runs unless
	 * the entity is alive.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// Every later step dereferences entity, including the lambdas queued for later ticks, so a
		// null entity ends the call here.
		if (entity == null)
			return;
		if (entity.isAlive()) {
			// The block directly below, at y - 1, must be the sniper ballista base. Otherwise the
			// turret is discarded, which is done only on the server side.
			if (world.getBlockState(BlockPos.containing(x, y - 1, z)).getBlock() != TachasDefenseTurretModBlocks.SNIPERBALLISTABASE.get()) {
				if (!entity.level().isClientSide())
					entity.discard();
			}
			// Manual mode: a nearby entity named after the turret's team (minus "_s_turret") is controlling it
			if ((((Supplier<Boolean>) () -> {
   Entity _tdtWorldRef1 = entity;
   if (_tdtWorldRef1 == null) return false;
   double _tdtX1 = x;
   double _tdtY1 = y;
   double _tdtZ1 = z;
   // Search radius of 6 blocks, with Math.max keeping it non-negative. The box spans 12 blocks per
   // axis, and the squared radius, 36, trims it to a sphere in the filter below.
   double _tdtRadius1 = Math.max(0.0, 6);
   double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;
   // The name to match comes from the turret's scoreboard team, looked up by profile name for a
   // player and by UUID string for any other entity. The "_s_turret" suffix is removed, so a team
   // named "Guard_s_turret" matches an entity whose display name is exactly "Guard". A turret that
   // is not a LivingEntity, or has no team, uses the fallback string.
   String _tdtDisplayName = ((entity instanceof LivingEntity _teamEnt && _teamEnt.level().getScoreboard().getPlayersTeam(_teamEnt instanceof Player _pl ? _pl.getGameProfile().getName() : _teamEnt.getStringUUID()) != null)
      ? _teamEnt.level().getScoreboard().getPlayersTeam(_teamEnt instanceof Player _pl ? _pl.getGameProfile().getName() : _teamEnt.getStringUUID()).getName()
      : "").replace("_s_turret", "");
   AABB _tdtBox = new AABB(_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1, _tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1);
   // True when some alive entity inside the sphere has exactly that display name. Entities in the
   // box corners further than 6 blocks away are dropped by the squared-distance test.
   return !_tdtWorldRef1.level().getEntitiesOfClass(Entity.class, _tdtBox, _tdtCandidate -> _tdtCandidate != null && _tdtCandidate.isAlive()
      && _tdtCandidate.position().distanceToSqr(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr
      && _tdtCandidate.getDisplayName().getString().equals(_tdtDisplayName)
   ).isEmpty();
}).get()) && ((Supplier<Entity>) () -> {
   // Runs the same search but returns only the closest match by squared distance, or null when
   // there is none. This closest entity is the one that must be a LivingEntity with CONTROLLING,
   // so a closer same-named entity without the effect keeps manual mode off.
   Entity _tdtWorldRef1 = entity;
   if (_tdtWorldRef1 == null) return null;
   double _tdtX1 = x;
   double _tdtY1 = y;
   double _tdtZ1 = z;
   double _tdtRadius1 = Math.max(0.0, 6);
   double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;
   String _tdtDisplayName = ((entity instanceof LivingEntity _teamEnt && _teamEnt.level().getScoreboard().getPlayersTeam(_teamEnt instanceof Player _pl ? _pl.getGameProfile().getName() : _teamEnt.getStringUUID()) != null)
      ? _teamEnt.level().getScoreboard().getPlayersTeam(_teamEnt instanceof Player _pl ? _pl.getGameProfile().getName() : _teamEnt.getStringUUID()).getName()
      : "").replace("_s_turret", "");
   AABB _tdtBox = new AABB(_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1, _tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1);
   return _tdtWorldRef1.level().getEntitiesOfClass(Entity.class, _tdtBox, _tdtCandidate -> _tdtCandidate != null && _tdtCandidate.isAlive()
      && _tdtCandidate.position().distanceToSqr(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr
      && _tdtCandidate.getDisplayName().getString().equals(_tdtDisplayName)
   ).stream().min(Comparator.comparingDouble(_tdtCandidate -> _tdtCandidate.position().distanceToSqr(_tdtX1, _tdtY1, _tdtZ1))).orElse(null);
}).get() instanceof LivingEntity _livEnt8 && _livEnt8.hasEffect(TachasDefenseTurretModMobEffects.CONTROLLING.get())) {
				// Checks the nearest matching entity again. While it holds ATTACK_COMMAND the ring
				// uses the "Attacking" particle, otherwise the "Radar" one, so the ring shows
				// whether the controller is ordering fire.
				if (((Supplier<Entity>) () -> {
   Entity _tdtWorldRef1 = entity;
   if (_tdtWorldRef1 == null) return null;
   double _tdtX1 = x;
   double _tdtY1 = y;
   double _tdtZ1 = z;
   double _tdtRadius1 = Math.max(0.0, 6);
   double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;
   String _tdtDisplayName = ((entity instanceof LivingEntity _teamEnt && _teamEnt.level().getScoreboard().getPlayersTeam(_teamEnt instanceof Player _pl ? _pl.getGameProfile().getName() : _teamEnt.getStringUUID()) != null)
      ? _teamEnt.level().getScoreboard().getPlayersTeam(_teamEnt instanceof Player _pl ? _pl.getGameProfile().getName() : _teamEnt.getStringUUID()).getName()
      : "").replace("_s_turret", "");
   AABB _tdtBox = new AABB(_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1, _tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1);
   return _tdtWorldRef1.level().getEntitiesOfClass(Entity.class, _tdtBox, _tdtCandidate -> _tdtCandidate != null && _tdtCandidate.isAlive()
      && _tdtCandidate.position().distanceToSqr(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr
      && _tdtCandidate.getDisplayName().getString().equals(_tdtDisplayName)
   ).stream().min(Comparator.comparingDouble(_tdtCandidate -> _tdtCandidate.position().distanceToSqr(_tdtX1, _tdtY1, _tdtZ1))).orElse(null);
}).get() instanceof LivingEntity _livEnt11 && _livEnt11.hasEffect(TachasDefenseTurretModMobEffects.ATTACK_COMMAND.get())) {
   Entity _tdtWorldRef = entity;
   double _tdtX = x;
   double _tdtY = y;
   double _tdtZ = z;
   // Clamped to 0.05..64 around the literal 1.0, so the ring radius is 1 block.
   double _tdtRadius = Math.max(0.05, Math.min(64.0, 1.0));
   // The point count is clamped to 8..256 around the rounded 32, giving 32 points.
   int _tdtCount = Math.max(8, Math.min(256, Math.round(32f)));
   // sendParticles exists only on ServerLevel, so no ring is drawn on the client side.
   if (_tdtWorldRef != null && _tdtWorldRef.level() instanceof ServerLevel _tdtLevel) {
      String _tdtSelected = "CUSTOM:Attacking";
      String _tdtNamespace;
      String _tdtPath;
      // A "CUSTOM:" id resolves in the mod's own namespace. Any other id with a colon is split
      // into namespace and path at the first colon, and a bare id falls to the minecraft
      // namespace.
      if (_tdtSelected.startsWith("CUSTOM:")) {
         _tdtNamespace = "tachas_defense_turret";
         // Turns camel case into snake case. An underscore goes between a lowercase letter or
         // digit and a following capital, spaces become underscores, and all is lowercased.
         // "Attacking" gives "attacking", and a name such as "RadarPing" would give "radar_ping".
         _tdtPath = _tdtSelected.substring("CUSTOM:".length()).replaceAll("([a-z0-9])([A-Z])", "$1_$2").replace(' ', '_').toLowerCase(java.util.Locale.ROOT);
      } else if (_tdtSelected.contains(":")) {
         String[] _tdtParts = _tdtSelected.split(":", 2);
         _tdtNamespace = _tdtParts[0].toLowerCase(java.util.Locale.ROOT);
         _tdtPath = _tdtParts[1].toLowerCase(java.util.Locale.ROOT);
      } else {
         _tdtNamespace = "minecraft";
         _tdtPath = _tdtSelected.toLowerCase(java.util.Locale.ROOT);
      }
      ResourceLocation _tdtParticleId = new ResourceLocation(_tdtNamespace, _tdtPath);
      // Looks the id up in the Forge particle registry. Only a SimpleParticleType, which needs no
      // extra options, can be sent here, so an unregistered id or one of another type draws
      // nothing.
      ParticleType<?> _tdtType = ForgeRegistries.PARTICLE_TYPES.getValue(_tdtParticleId);
      if (_tdtType instanceof SimpleParticleType _tdtParticle) {
         // Ring of particles around the turret
         for (int _tdtI = 0; _tdtI < _tdtCount; _tdtI++) {
            // Evenly spaced angles. With 32 points each step is 2π/32, about 11.25 degrees. Point
            // 8 sits at 90 degrees, which puts it one block along +z from the centre.
            double _tdtAngle = 2.0 * Math.PI * _tdtI / _tdtCount;
            double _tdtPX = _tdtX + Math.cos(_tdtAngle) * _tdtRadius;
            double _tdtPZ = _tdtZ + Math.sin(_tdtAngle) * _tdtRadius;
            // With a count of 0, the three offsets act as a motion vector scaled by the speed 1.0.
            // Since all three are zero, each point gets a single motionless particle at the
            // turret's y.
            _tdtLevel.sendParticles(_tdtParticle, _tdtPX, _tdtY, _tdtPZ, 0, 0.0, 0.0, 0.0, 1.0);
         }
      }
   }
}
 else {
   Entity _tdtWorldRef = entity;
   double _tdtX = x;
   double _tdtY = y;
   double _tdtZ = z;
   double _tdtRadius = Math.max(0.05, Math.min(64.0, 1.0));
   int _tdtCount = Math.max(8, Math.min(256, Math.round(32f)));
   if (_tdtWorldRef != null && _tdtWorldRef.level() instanceof ServerLevel _tdtLevel) {
      // Same ring as the attacking branch, but with the id resolved to
      // tachas_defense_turret:radar.
      String _tdtSelected = "CUSTOM:Radar";
      String _tdtNamespace;
      String _tdtPath;
      if (_tdtSelected.startsWith("CUSTOM:")) {
         _tdtNamespace = "tachas_defense_turret";
         _tdtPath = _tdtSelected.substring("CUSTOM:".length()).replaceAll("([a-z0-9])([A-Z])", "$1_$2").replace(' ', '_').toLowerCase(java.util.Locale.ROOT);
      } else if (_tdtSelected.contains(":")) {
         String[] _tdtParts = _tdtSelected.split(":", 2);
         _tdtNamespace = _tdtParts[0].toLowerCase(java.util.Locale.ROOT);
         _tdtPath = _tdtParts[1].toLowerCase(java.util.Locale.ROOT);
      } else {
         _tdtNamespace = "minecraft";
         _tdtPath = _tdtSelected.toLowerCase(java.util.Locale.ROOT);
      }
      ResourceLocation _tdtParticleId = new ResourceLocation(_tdtNamespace, _tdtPath);
      ParticleType<?> _tdtType = ForgeRegistries.PARTICLE_TYPES.getValue(_tdtParticleId);
      if (_tdtType instanceof SimpleParticleType _tdtParticle) {
         for (int _tdtI = 0; _tdtI < _tdtCount; _tdtI++) {
            double _tdtAngle = 2.0 * Math.PI * _tdtI / _tdtCount;
            double _tdtPX = _tdtX + Math.cos(_tdtAngle) * _tdtRadius;
            double _tdtPZ = _tdtZ + Math.sin(_tdtAngle) * _tdtRadius;
            _tdtLevel.sendParticles(_tdtParticle, _tdtPX, _tdtY, _tdtPZ, 0, 0.0, 0.0, 0.0, 1.0);
         }
      }
   }
}
			// Faces the stored point, raised by a tenth of the horizontal distance to it. Example:
			// a turret at x 0, z 0 and a stored point at x 30, z 40 are 50 apart, so the aim sits
			// 5 blocks above "yy". Keys never written read as 0. Runs only on the server.
			if (!entity.level().isClientSide())
				TurretAimSync.face(entity, new Vec3(entity.getPersistentData().getDouble("xx"), entity.getPersistentData().getDouble("yy") + 0.1 * Math.sqrt((entity.getX() - entity.getPersistentData().getDouble("xx")) * (entity.getX() - entity.getPersistentData().getDouble("xx")) + (entity.getZ() - entity.getPersistentData().getDouble("zz")) * (entity.getZ() - entity.getPersistentData().getDouble("zz"))),
						entity.getPersistentData().getDouble("zz")));
			// A shot starts only when no RELORDING effect is active and the nearest name-matched
			// entity near x, y, z holds ATTACK_COMMAND. RELORDING, added just below for 46 ticks,
			// holds off the next shot until it runs out.
			if ((!(entity instanceof LivingEntity _livEnt26 && _livEnt26.hasEffect(TachasDefenseTurretModMobEffects.RELORDING.get())) && (((Supplier<Entity>) () -> {
   Entity _tdtWorldRef1 = entity;
   if (_tdtWorldRef1 == null) return null;
   double _tdtX1 = x;
   double _tdtY1 = y;
   double _tdtZ1 = z;
   double _tdtRadius1 = Math.max(0.0, 6);
   double _tdtRadiusSqr = _tdtRadius1 * _tdtRadius1;
   String _tdtDisplayName = ((entity instanceof LivingEntity _teamEnt && _teamEnt.level().getScoreboard().getPlayersTeam(_teamEnt instanceof Player _pl ? _pl.getGameProfile().getName() : _teamEnt.getStringUUID()) != null)
      ? _teamEnt.level().getScoreboard().getPlayersTeam(_teamEnt instanceof Player _pl ? _pl.getGameProfile().getName() : _teamEnt.getStringUUID()).getName()
      : "").replace("_s_turret", "");
   AABB _tdtBox = new AABB(_tdtX1 - _tdtRadius1, _tdtY1 - _tdtRadius1, _tdtZ1 - _tdtRadius1, _tdtX1 + _tdtRadius1, _tdtY1 + _tdtRadius1, _tdtZ1 + _tdtRadius1);
   return _tdtWorldRef1.level().getEntitiesOfClass(Entity.class, _tdtBox, _tdtCandidate -> _tdtCandidate != null && _tdtCandidate.isAlive()
      && _tdtCandidate.position().distanceToSqr(_tdtX1, _tdtY1, _tdtZ1) <= _tdtRadiusSqr
      && _tdtCandidate.getDisplayName().getString().equals(_tdtDisplayName)
   ).stream().min(Comparator.comparingDouble(_tdtCandidate -> _tdtCandidate.position().distanceToSqr(_tdtX1, _tdtY1, _tdtZ1))).orElse(null);
}).get() instanceof LivingEntity _livEnt29 && _livEnt29.hasEffect(TachasDefenseTurretModMobEffects.ATTACK_COMMAND.get())))) {
				// Starts the attack animation. The reset to "empty" is queued for the end of the
				// 46-tick reload.
				if (entity instanceof SniperballistaEntity) {
					((SniperballistaEntity) entity).setAnimation("animation.sniperballistaturret.attack");
				}
				// Adds RELORDING for 46 ticks with amplifier 1, not ambient and with its particles
				// hidden. This is the lock tested in the condition above.
				if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
					_entity.addEffect(new MobEffectInstance(TachasDefenseTurretModMobEffects.RELORDING.get(), 46, 1, false, false));
				// Queued work runs after the given delay. This entry returns the animation to
				// "empty" when the reload ends.
				TachasDefenseTurretMod.queueServerWork(46, () -> {
					if (entity instanceof SniperballistaEntity) {
						((SniperballistaEntity) entity).setAnimation("empty");
					}
				});
				// The shot itself is delayed 8 ticks into the attack animation. It re-faces the
				// stored point first, so any change to "xx", "yy" or "zz" since the trigger is
				// taken into account.
				TachasDefenseTurretMod.queueServerWork(8, () -> {
					if (!entity.level().isClientSide())
						TurretAimSync.face(entity, new Vec3(entity.getPersistentData().getDouble("xx"), entity.getPersistentData().getDouble("yy") + 0.1 * Math.sqrt((entity.getX() - entity.getPersistentData().getDouble("xx")) * (entity.getX() - entity.getPersistentData().getDouble("xx"))
								+ (entity.getZ() - entity.getPersistentData().getDouble("zz")) * (entity.getZ() - entity.getPersistentData().getDouble("zz"))),
								entity.getPersistentData().getDouble("zz")));
					// Arrows can only be spawned on a server level. Elsewhere this block is
					// skipped, while the sound and effect steps below make their own server
					// checks.
					if (world instanceof ServerLevel projectileLevel) {
						// Builds a sniper arrow at the origin and gives it knockback 1 with no
						// piercing. It then sets the turret as owner, with base damage 0, silent,
						// no fire, no crit flag and no pickup. Its real position is set on the
						// next line.
						Projectile _entityToSpawn = initArrowProjectile(
								createArrowWeaponItemStack(
										new SniperarrowEntity(
												(EntityType) TachasDefenseTurretModEntities.SNIPERARROW.get(),
												0, 0, 0, projectileLevel),
										1, (byte) 0),
								entity, (float) 0, true, false, false, AbstractArrow.Pickup.DISALLOWED);
						// Places the arrow half a block ahead along the horizontal part of the
						// look vector and 0.2 above the turret's feet. Example: looking straight
						// along +x puts it at x + 0.5, y + 0.2, z.
						_entityToSpawn.setPos(entity.getX() + 0.5 * (entity.getLookAngle()).x, entity.getY() + 0.2, entity.getZ() + 0.5 * (entity.getLookAngle()).z);
						// ControllerAim.shoot gets the first chance to launch the arrow at speed 4
						// with no spread. When it reports false, the turret's own look direction
						// is used instead.
						if (!ControllerAim.shoot(_entityToSpawn, 4.0F, 0.0F)) {
							// Dividing by 10 only scales the vector, and Projectile.shoot
							// normalises the direction before applying the speed. The arrow still
							// flies along the look angle at speed 4 with zero inaccuracy.
							_entityToSpawn.shoot((entity.getLookAngle()).x / 10, (entity.getLookAngle()).y / 10, (entity.getLookAngle()).z / 10, (float) 4, 0.0f);
						}
						// Added only after position and velocity are set, so it enters the world
						// already moving.
						projectileLevel.addFreshEntity(_entityToSpawn);
					}
					{
						Entity _ent1 = entity;
						// Plays the crossbow shot sound to all players through a command run at
						// the turret's position and rotation with permission level 4. The ~ ~ ~
						// resolve to that position, and CommandSource.NULL drops any command
						// feedback.
						if (!_ent1.level().isClientSide() && _ent1.getServer() != null)
							_ent1.getServer().getCommands().performPrefixedCommand(
									new CommandSourceStack(CommandSource.NULL, _ent1.position(), _ent1.getRotationVector(), _ent1.level() instanceof ServerLevel ? (ServerLevel) _ent1.level() : null, 4, _ent1.getName().getString(), _ent1.getDisplayName(), _ent1.level().getServer(), _ent1),
									"playsound item.crossbow.shoot master @a ~ ~ ~ 1 1");
					}
					// TIME_2 lasts 52 ticks with amplifier 1 and is hidden like RELORDING. It is
					// added after every manual shot.
					if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(TachasDefenseTurretModMobEffects.TIME_2.get(), 52, 1, false, false));
				});
			}
		} else if (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40), e -> e != entity && BlacklistSystem.candidate(entity, e)
				&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS).stream().findAny().isPresent()) {
			// Automatic mode: aim at the nearest visible target, higher up for tall targets
			if ((entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
					e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
					.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getBbHeight() > 1) {
				// Only targets taller than 1 block are also set as the Mob target of the turret;
				// shorter ones are just aimed at. Nearest always means the smallest squared
				// distance to the turret.
				if (entity instanceof Mob _entity && entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40), e -> e != entity && BlacklistSystem.candidate(entity, e)
						&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS).stream()
						.min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null) instanceof LivingEntity _ent)
					_entity.setTarget(_ent);
				// Aims the turret's eyes at the target's feet plus 0.7 plus 0.07 times the
				// horizontal distance. Example: a target 20 blocks away horizontally gets 0.7 +
				// 1.4, so the aim point is 2.1 above its feet. Every coordinate reruns the full
				// search and picks that same nearest entity.
				entity.lookAt(EntityAnchorArgument.Anchor.EYES,
						new Vec3((entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40), e -> e != entity && BlacklistSystem.candidate(entity, e)
								&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS).stream()
								.min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
								(entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40), e -> e != entity && BlacklistSystem.candidate(entity, e)
										&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS).stream()
										.min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY()
										+ 0.7 + 0.07 * Math.sqrt((entity.getX() - (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
												e -> e != entity && BlacklistSystem.candidate(entity, e)
														&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																.getType() == HitResult.Type.MISS).stream()
												.min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null))
														.getX())
												* (entity.getX() - (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
														e -> e != entity && BlacklistSystem.candidate(entity, e)
																&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.getType() == HitResult.Type.MISS).stream()
														.min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null))
																.getX())
										+ (entity.getZ() - (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
												e -> e != entity && BlacklistSystem.candidate(entity, e)
														&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																.getType() == HitResult.Type.MISS).stream()
												.min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null))
														.getZ())
												* (entity.getZ() - (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
														e -> e != entity && BlacklistSystem.candidate(entity, e)
																&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.getType() == HitResult.Type.MISS).stream()
														.min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null))
																.getZ())),
						(entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40), e -> e != entity && BlacklistSystem.candidate(entity, e)
								&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS).stream()
								.min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()));
			} else {
				// Same aim for targets at most 1 block tall, but without the 0.7 lift. At 20
				// blocks horizontal distance the aim point is 1.4 above the target's feet.
				entity.lookAt(EntityAnchorArgument.Anchor.EYES,
						new Vec3((entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40), e -> e != entity && BlacklistSystem.candidate(entity, e)
								&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS).stream()
								.min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
								(entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40), e -> e != entity && BlacklistSystem.candidate(entity, e)
										&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS).stream()
										.min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY()
										+ 0 + 0.07 * Math.sqrt((entity.getX() - (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
												e -> e != entity && BlacklistSystem.candidate(entity, e)
														&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																.getType() == HitResult.Type.MISS).stream()
												.min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null))
														.getX())
												* (entity.getX() - (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
														e -> e != entity && BlacklistSystem.candidate(entity, e)
																&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.getType() == HitResult.Type.MISS).stream()
														.min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null))
																.getX())
										+ (entity.getZ() - (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
												e -> e != entity && BlacklistSystem.candidate(entity, e)
														&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																.getType() == HitResult.Type.MISS).stream()
												.min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null))
														.getZ())
												* (entity.getZ() - (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
														e -> e != entity && BlacklistSystem.candidate(entity, e)
																&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																		.getType() == HitResult.Type.MISS).stream()
														.min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null))
																.getZ())),
						(entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40), e -> e != entity && BlacklistSystem.candidate(entity, e)
								&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS).stream()
								.min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()));
			}
			// Uses the same RELORDING lock as manual mode. Automatic firing needs no
			// ATTACK_COMMAND, so any call with a visible target and no active reload starts a
			// shot.
			if (!(entity instanceof LivingEntity _livEnt102 && _livEnt102.hasEffect(TachasDefenseTurretModMobEffects.RELORDING.get()))) {
				if (entity instanceof SniperballistaEntity) {
					((SniperballistaEntity) entity).setAnimation("animation.sniperballistaturret.attack");
				}
				// Adds the 46-tick reload lock, hidden, with amplifier 1, exactly as in manual
				// mode.
				if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
					_entity.addEffect(new MobEffectInstance(TachasDefenseTurretModMobEffects.RELORDING.get(), 46, 1, false, false));
				// Returns the animation to "empty" when the 46-tick reload is over.
				TachasDefenseTurretMod.queueServerWork(46, () -> {
					if (entity instanceof SniperballistaEntity) {
						((SniperballistaEntity) entity).setAnimation("empty");
					}
				});
				// Eight ticks later the target may have moved, died or left sight. The search is
				// therefore run again before re-aiming, and with no target left the turret keeps
				// its last facing.
				TachasDefenseTurretMod.queueServerWork(8, () -> {
					// Re-aim at the nearest target if one is still visible, then fire regardless
					if (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40), e -> e != entity && BlacklistSystem.candidate(entity, e)
							&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS).stream().findAny().isPresent()) {
						// Repeats the height split from the trigger. A target taller than 1 block
						// gets the 0.7 lift and becomes the Mob target.
						if ((entity.level()
								.getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40), e -> e != entity && BlacklistSystem.candidate(entity, e)
										&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
								.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getBbHeight() > 1) {
							// The Mob target is refreshed to the nearest entity found now, which
							// may differ from the one chosen at the trigger.
							if (entity instanceof Mob _entity && entity.level()
									.getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
											e -> e != entity && BlacklistSystem.candidate(entity, e)
													&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
															.getType() == HitResult.Type.MISS)
									.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null) instanceof LivingEntity _ent)
								_entity.setTarget(_ent);
							// Uses the same formula as the tall-target aim above, with the target
							// position read 8 ticks after the trigger.
							entity.lookAt(EntityAnchorArgument.Anchor.EYES,
									new Vec3((entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
											e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level()
													.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
													.getType() == HitResult.Type.MISS)
											.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
											(entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
													e -> e != entity && BlacklistSystem.candidate(entity, e)
															&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																	.getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY()
													+ 0.7 + 0.07 * Math.sqrt((entity.getX() - (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
															e -> e != entity && BlacklistSystem.candidate(entity, e)
																	&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																			.getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX())
													* (entity.getX() - (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
															e -> e != entity && BlacklistSystem.candidate(entity, e)
																	&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																			.getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX())
													+ (entity.getZ() - (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
															e -> e != entity && BlacklistSystem.candidate(entity, e)
																	&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																			.getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())
													* (entity.getZ() - (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
															e -> e != entity && BlacklistSystem.candidate(entity, e)
																	&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																			.getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
									(entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40), e -> e != entity && BlacklistSystem.candidate(entity, e)
											&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
											.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()));
						} else {
							// Short-target aim with no 0.7 lift, again from positions read at
							// firing time.
							entity.lookAt(EntityAnchorArgument.Anchor.EYES,
									new Vec3((entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
											e -> e != entity && BlacklistSystem.candidate(entity, e) && entity.level()
													.clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
													.getType() == HitResult.Type.MISS)
											.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX(),
											(entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
													e -> e != entity && BlacklistSystem.candidate(entity, e)
															&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																	.getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getY()
													+ 0 + 0.07 * Math.sqrt((entity.getX() - (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
															e -> e != entity && BlacklistSystem.candidate(entity, e)
																	&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																			.getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX())
													* (entity.getX() - (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
															e -> e != entity && BlacklistSystem.candidate(entity, e)
																	&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																			.getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getX())
													+ (entity.getZ() - (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
															e -> e != entity && BlacklistSystem.candidate(entity, e)
																	&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																			.getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())
													* (entity.getZ() - (entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40),
															e -> e != entity && BlacklistSystem.candidate(entity, e)
																	&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
																			.getType() == HitResult.Type.MISS)
													.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ())),
									(entity.level().getEntitiesOfClass(LivingEntity.class, new AABB(entity.getX() - 40, entity.getY() - 40, entity.getZ() - 40, entity.getX() + 40, entity.getY() + 40, entity.getZ() + 40), e -> e != entity && BlacklistSystem.candidate(entity, e)
											&& entity.level().clip(new ClipContext(entity.getEyePosition(1f), e.getEyePosition(1f), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
											.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(entity))).orElse(null)).getZ()));
						}
					}
					// The arrow is spawned even if no target remains, in which case it goes where
					// the turret last looked or where ControllerAim sends it.
					if (world instanceof ServerLevel projectileLevel) {
						// Builds the same arrow as in manual mode: knockback 1, damage 0, silent,
						// owned by the turret and not pickable.
						Projectile _entityToSpawn = initArrowProjectile(
								createArrowWeaponItemStack(
										new SniperarrowEntity(
												(EntityType) TachasDefenseTurretModEntities.SNIPERARROW.get(),
												0, 0, 0, projectileLevel),
										1, (byte) 0),
								entity, (float) 0, true, false, false, AbstractArrow.Pickup.DISALLOWED);
						// Uses the same muzzle offset as manual mode: 0.5 along the horizontal
						// look vector and 0.2 up.
						_entityToSpawn.setPos(entity.getX() + 0.5 * (entity.getLookAngle()).x, entity.getY() + 0.2, entity.getZ() + 0.5 * (entity.getLookAngle()).z);
						// ControllerAim is tried here too. When it returns false, the normalised
						// look direction decides the flight at speed 4.
						if (!ControllerAim.shoot(_entityToSpawn, 4.0F, 0.0F)) {
							_entityToSpawn.shoot((entity.getLookAngle()).x / 10, (entity.getLookAngle()).y / 10, (entity.getLookAngle()).z / 10, (float) 4, 0.0f);
						}
						// Joins the world only after its motion is set, as in manual mode.
						projectileLevel.addFreshEntity(_entityToSpawn);
					}
					{
						Entity _ent1 = entity;
						// The crossbow sound is issued from the turret's position to every player,
						// only on the server.
						if (!_ent1.level().isClientSide() && _ent1.getServer() != null)
							_ent1.getServer().getCommands().performPrefixedCommand(
									new CommandSourceStack(CommandSource.NULL, _ent1.position(), _ent1.getRotationVector(), _ent1.level() instanceof ServerLevel ? (ServerLevel) _ent1.level() : null, 4, _ent1.getName().getString(), _ent1.getDisplayName(), _ent1.level().getServer(), _ent1),
									"playsound item.crossbow.shoot master @a ~ ~ ~ 1 1");
					}
					// TIME_2 for 52 ticks follows every automatic shot, as it does in manual mode.
					if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
						_entity.addEffect(new MobEffectInstance(TachasDefenseTurretModMobEffects.TIME_2.get(), 52, 1, false, false));
				});
			}
		}
		}
	}

	/**
	 * Applies shot settings to an arrow and returns the same instance, so the call can wrap the
	 * constructor inline. Both callers pass damage 0, silent, no fire, no crit and DISALLOWED
	 * pickup.
	 */
	private static AbstractArrow initArrowProjectile(AbstractArrow entityToSpawn, Entity shooter, float damage, boolean silent, boolean fire, boolean particles, AbstractArrow.Pickup pickup) {
		// The owner is the turret, so hits are attributed to it rather than to no one.
		entityToSpawn.setOwner(shooter);
		entityToSpawn.setBaseDamage(damage);
		if (silent)
			entityToSpawn.setSilent(true);
		// When enabled, the arrow burns for 100 seconds.
		if (fire)
			entityToSpawn.setSecondsOnFire(100);
		// The particles flag maps to the crit-arrow flag, which gives the arrow its crit trail.
		if (particles)
			entityToSpawn.setCritArrow(true);
		// DISALLOWED stops players from picking the arrow up after it lands.
		entityToSpawn.pickup = pickup;
		return entityToSpawn;
	}

	/**
	 * Sets knockback and piercing only when they are positive, leaving the arrow's own values
	 * otherwise. Both callers pass knockback 1 and piercing 0, so only knockback changes.
	 */
	private static AbstractArrow createArrowWeaponItemStack(AbstractArrow entityToSpawn, int knockback, byte piercing) {
		if (knockback > 0)
			entityToSpawn.setKnockback(knockback);
		if (piercing > 0)
			entityToSpawn.setPierceLevel(piercing);
		// Returns the same arrow so it can be handed straight to initArrowProjectile.
		return entityToSpawn;
	}

}
