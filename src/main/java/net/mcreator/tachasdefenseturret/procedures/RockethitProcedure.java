/*
 * Handles a projectile impact at x, y, z: it plays the firework blast sound, sends particles when
 * the world is a ServerLevel, and then damages by 7 every living entity in a box around the point
 * that passes two name checks against the projectile's owner. The owner is the projectile's
 * m_19749_ when it is a Projectile with a non-null m_19749_, and the projectile itself otherwise.
 * After the loop, the projectile gets m_146870_ unless its own level reports m_5776_ true. Nothing
 * happens when the projectile is null.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class RockethitProcedure {
	/**
	 * immediatesourceentity is the projectile: it yields the owner for the checks, serves as the
	 * damage source, and is the entity handled at the end.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity immediatesourceentity) {
		if (immediatesourceentity == null)
			return;
		// Both branches play the same sound under SoundSource.BLOCKS with 2 and 1 as the trailing
		// numbers: m_5594_ runs when m_5776_ is false, m_7785_ otherwise; if world is not a Level,
		// no sound plays.
		if (world instanceof Level _level) {
			if (!_level.m_5776_()) {
				_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
						ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.firework_rocket.blast")), SoundSource.BLOCKS, 2, 1);
			} else {
				_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.firework_rocket.blast")),
						SoundSource.BLOCKS, 2, 1, false);
			}
		}
		// Only a ServerLevel gets particles, sent as 30 of f_123815_ with four 1s as the remaining
		// arguments.
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123815_, x, y, z, 30, 1, 1, 1, 1);
		{
			// The box starts as the single point _center widened by m_82400_(2.5), and the filter
			// accepts any entity. The list is sorted by ascending m_20238_ against _center, which
			// only sets the order of the damage calls.
			final Vec3 _center = new Vec3(x, y, z);
			List<Entity> _entfound = world.m_6443_(Entity.class, new AABB(_center, _center).m_82400_(2.5), e -> true).stream()
					.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.m_20238_(_center))).toList();
			// A key is computed for each candidate and for the owner. For a living entity it is
			// m_5758_ of the m_83500_ lookup, keyed by getName of m_36316_ for players and
			// m_20149_ otherwise, or "" when the lookup gives null; a non-living entity always
			// gets "". A candidate whose key equals the owner's key is skipped, so when neither
			// has an entry both keys are "" and the candidate is spared. A candidate whose m_5446_
			// string equals the owner's key minus "_s_turret" is skipped too: with the owner key
			// "red_s_turret", a candidate named "red" is spared.
			for (Entity entityiterator : _entfound) {
				// spare entities on the owner's team and those whose name matches that team's name
				if ((!((entityiterator) instanceof LivingEntity _teamEnt
						? _teamEnt.m_9236_().m_6188_()
								.m_83500_(_teamEnt instanceof Player _tp ? _tp.m_36316_().getName() : _teamEnt.m_20149_()) != null
										? _teamEnt.m_9236_().m_6188_()
												.m_83500_(_teamEnt instanceof Player _tp ? _tp.m_36316_().getName() : _teamEnt.m_20149_())
												.m_5758_()
										: ""
						: (""))
						.equals((((((immediatesourceentity) instanceof Projectile _projEnt && _projEnt.m_19749_() != null)
								? (((Projectile) (immediatesourceentity)).m_19749_())
								: (immediatesourceentity))) instanceof LivingEntity _teamEnt
										? _teamEnt.m_9236_().m_6188_()
												.m_83500_(_teamEnt instanceof Player _tp ? _tp.m_36316_().getName() : _teamEnt.m_20149_()) != null
														? _teamEnt.m_9236_().m_6188_()
																.m_83500_(
																		_teamEnt instanceof Player _tp ? _tp.m_36316_().getName() : _teamEnt.m_20149_())
																.m_5758_()
														: ""
										: ("")))))
					if ((!((entityiterator.m_5446_().getString())
							.equals(((((immediatesourceentity) instanceof Projectile _projEnt && _projEnt.m_19749_() != null)
									? (((Projectile) (immediatesourceentity)).m_19749_())
									: (immediatesourceentity)) instanceof LivingEntity _teamEnt
											? _teamEnt.m_9236_().m_6188_()
													.m_83500_(_teamEnt instanceof Player _tp ? _tp.m_36316_().getName() : _teamEnt.m_20149_()) != null
															? _teamEnt.m_9236_().m_6188_()
																	.m_83500_(
																			_teamEnt instanceof Player _tp ? _tp.m_36316_().getName() : _teamEnt.m_20149_())
																	.m_5758_()
															: ""
											: ("")).replace("_s_turret", ""))))
							&& ((entityiterator) instanceof LivingEntity _entity)) {
						Entity sourceEntity = immediatesourceentity;
						{
							// f_19802_ is saved, set to 0 for the single m_6469_ call, and written
							// back afterwards, so the call sees 0 while the entity keeps its
							// earlier value.
							int oldInvulnerableTime = _entity.f_19802_;
							_entity.f_19802_ = 0;
							// The selector is the literal "FIREWORKS", so only that arm is taken.
							// It uses m_268994_ when the projectile is a FireworkRocketEntity and
							// m_269264_ otherwise.
							_entity.m_6469_(switch ("FIREWORKS") {
								case "MAGIC" -> _entity.m_269291_().m_269425_();
								case "FIRE" -> _entity.m_269291_().m_269549_();
								case "LAVA" -> _entity.m_269291_().m_269233_();
								case "DROWN" -> _entity.m_269291_().m_269063_();
								case "FALL" -> _entity.m_269291_().m_268989_();
								case "CACTUS" -> _entity.m_269291_().m_269325_();
								case "STARVE" -> _entity.m_269291_().m_269064_();
								case "FREEZE" -> _entity.m_269291_().m_269109_();
								case "LIGHTNING" -> _entity.m_269291_().m_269548_();
								case "WITHER" -> _entity.m_269291_().m_269251_();
								case "DRAGON_BREATH" -> _entity.m_269291_().m_269254_();
								case "SWEET_BERRY_BUSH" -> _entity.m_269291_().m_269555_();
								case "STALAGMITE" -> _entity.m_269291_().m_269571_();
								case "MOB_ATTACK" -> (sourceEntity instanceof LivingEntity _livingEntity)
										? _entity.m_269291_().m_269333_(_livingEntity)
										: _entity.m_269291_().m_269264_();
								case "PLAYER_ATTACK" -> (sourceEntity instanceof Player _playerEntity) ? _entity.m_269291_().m_269075_(_playerEntity)
										: _entity.m_269291_().m_269264_();
								case "MOB_PROJECTILE" -> (sourceEntity instanceof Entity)
										? _entity.m_269291_().m_269299_(sourceEntity,
												(sourceEntity instanceof LivingEntity _livingEntity) ? _livingEntity : null)
										: _entity.m_269291_().m_269264_();
								case "ARROW" -> (sourceEntity instanceof AbstractArrow _arrowEntity)
										? _entity.m_269291_().m_269418_(_arrowEntity, null)
										: _entity.m_269291_().m_269264_();
								case "TRIDENT" -> (sourceEntity instanceof Entity)
										? _entity.m_269291_().m_269525_(sourceEntity, null)
										: _entity.m_269291_().m_269264_();
								case "THROWN" -> (sourceEntity instanceof Entity)
										? _entity.m_269291_().m_269390_(sourceEntity, null)
										: _entity.m_269291_().m_269264_();
								case "EXPLOSION" -> _entity.m_269291_().m_269036_(null, sourceEntity);
								case "THORNS" -> (sourceEntity instanceof Entity) ? _entity.m_269291_().m_269374_(sourceEntity)
										: _entity.m_269291_().m_269264_();
								case "SONIC_BOOM" -> (sourceEntity instanceof Entity) ? _entity.m_269291_().m_269285_(sourceEntity)
										: _entity.m_269291_().m_269264_();
								case "FIREWORKS" -> (sourceEntity instanceof FireworkRocketEntity _explosiveEntity)
										? _entity.m_269291_().m_268994_((FireworkRocketEntity) sourceEntity, null)
										: _entity.m_269291_().m_269264_();
								default -> _entity.m_269291_().m_269264_();
							}, (float) 7);
							_entity.f_19802_ = oldInvulnerableTime;
						}
					}
			}
		}
		// This runs even when no entity was damaged, and the m_5776_ check uses the projectile's
		// own level rather than world.
		if (!immediatesourceentity.m_9236_().m_5776_())
			immediatesourceentity.m_146870_();
	}
}
