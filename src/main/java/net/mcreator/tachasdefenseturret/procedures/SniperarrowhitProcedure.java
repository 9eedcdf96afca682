/*
 * Handles a projectile striking one entity, which takes 10 damage if it is living and passes two
 * name checks against the projectile's owner. After that, the projectile gets m_146870_ unless its
 * own level reports m_5776_ true. The owner is the projectile's m_19749_ when it is a Projectile
 * with a non-null m_19749_, and the projectile itself otherwise. The damage source is built from
 * sourceentity rather than the projectile.
 */
package net.mcreator.tachasdefenseturret.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.Projectile;

public class SniperarrowhitProcedure {
	public static void execute(Entity entity, Entity immediatesourceentity, Entity sourceentity) {
		// A null in any of the three arguments stops everything, including the projectile's
		// m_146870_.
		if (entity == null || immediatesourceentity == null || sourceentity == null)
			return;
		// spare entities on the owner's team and those whose name matches that team's name
		if ((!((entity) instanceof LivingEntity _teamEnt ? _teamEnt.m_9236_().m_6188_()
				.m_83500_(_teamEnt instanceof Player _tp ? _tp.m_36316_().getName() : _teamEnt.m_20149_()) != null
						? _teamEnt.m_9236_().m_6188_()
								.m_83500_(_teamEnt instanceof Player _tp ? _tp.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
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
			if ((!((entity.m_5446_().getString())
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
					&& ((entity) instanceof LivingEntity _entity)) {
				// To get here, the entity must be living and its key must differ from the owner's
				// key. A key is m_5758_ of the m_83500_ lookup, keyed by getName of m_36316_ for
				// players and m_20149_ otherwise, or "" when absent. Its m_5446_ string must also
				// differ from the owner's key with "_s_turret" removed. If neither the entity nor
				// the owner has an entry, both keys are "" and no damage is done.
				Entity sourceEntity = sourceentity;
				{
					// f_19802_ is saved, set to 0 for the m_6469_ call, and then restored, so the
					// call sees 0 while the entity keeps its earlier value.
					int oldInvulnerableTime = _entity.f_19802_;
					_entity.f_19802_ = 0;
					// The literal "ARROW" selects only that arm. It uses m_269418_ with a null
					// second argument when sourceentity is an AbstractArrow and m_269264_
					// otherwise.
					_entity.m_6469_(switch ("ARROW") {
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
						case "MOB_ATTACK" -> (sourceEntity instanceof LivingEntity _livingEntity) ? _entity.m_269291_().m_269333_(_livingEntity)
								: _entity.m_269291_().m_269264_();
						case "PLAYER_ATTACK" ->
							(sourceEntity instanceof Player _playerEntity) ? _entity.m_269291_().m_269075_(_playerEntity) : _entity.m_269291_().m_269264_();
						case "MOB_PROJECTILE" ->
							(sourceEntity instanceof Entity) ? _entity.m_269291_().m_269299_(sourceEntity,
									(sourceEntity instanceof LivingEntity _livingEntity) ? _livingEntity : null) : _entity.m_269291_().m_269264_();
						case "ARROW" -> (sourceEntity instanceof AbstractArrow _arrowEntity) ? _entity.m_269291_().m_269418_(_arrowEntity, null)
								: _entity.m_269291_().m_269264_();
						case "TRIDENT" -> (sourceEntity instanceof Entity) ? _entity.m_269291_().m_269525_(sourceEntity, null)
								: _entity.m_269291_().m_269264_();
						case "THROWN" -> (sourceEntity instanceof Entity) ? _entity.m_269291_().m_269390_(sourceEntity, null)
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
					}, (float) 10);
					_entity.f_19802_ = oldInvulnerableTime;
				}
			}
		// The projectile is handled here even when the checks spared the struck entity.
		if (!immediatesourceentity.m_9236_().m_5776_())
			immediatesourceentity.m_146870_();
	}
}
