/*
 * Resolves a projectile hit. The struck entity takes 5 damage unless it is on the shooter's
 * scoreboard team or its display name equals the shooter's team name without _s_turret. After
 * that, the projectile is removed on the server. The shooter is the projectile's owner when it has
 * one, otherwise the projectile itself. Entities that are not living or have no team count as
 * having an empty team name.
 */
package net.mcreator.tachasdefenseturret.procedures;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.Projectile;

public class NormalarrowhitProcedure {
	public static void execute(Entity entity, Entity immediatesourceentity, Entity sourceentity) {
		// A null source entity returns before the removal at the end, so the projectile is not
		// discarded in that case.
		if (entity == null || immediatesourceentity == null || sourceentity == null)
			return;
		// Skip targets on the shooter's team and the shooter's own turret
		if (!((entity instanceof LivingEntity _teamEnt && _teamEnt.m_9236_().m_6188_()
				.m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
						? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
						: "")
				.equals((immediatesourceentity instanceof Projectile _projEnt && _projEnt.m_19749_() != null ? _projEnt.m_19749_() : immediatesourceentity) instanceof LivingEntity _teamEnt1
						&& _teamEnt1.m_9236_().m_6188_()
								.m_83500_(_teamEnt1 instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt1.m_20149_()) != null
										? _teamEnt1.m_9236_().m_6188_()
												.m_83500_(_teamEnt1 instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt1.m_20149_()).m_5758_()
										: ""))) {
			// Reaching here means the team names differed. Two teamless entities both give an
			// empty name and never get here. The display-name check spares, for example, an entity
			// shown as turret1 when the shooter is on team turret1_s_turret. Only living targets
			// are damaged.
			if (!(entity.m_5446_().getString()
					.equals(((immediatesourceentity instanceof Projectile _projEnt && _projEnt.m_19749_() != null ? _projEnt.m_19749_() : immediatesourceentity) instanceof LivingEntity _teamEnt2
							&& _teamEnt2.m_9236_().m_6188_()
									.m_83500_(_teamEnt2 instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt2.m_20149_()) != null
											? _teamEnt2.m_9236_().m_6188_()
													.m_83500_(_teamEnt2 instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt2.m_20149_()).m_5758_()
											: "").replace("_s_turret", ""))) && entity instanceof LivingEntity _entity) {
				int _oldInvulnerableTime = _entity.f_19802_;
				// The invulnerability timer is cleared so this hit lands even during another hit's
				// cooldown. It is restored afterwards, so the target's timer ends up as it was
				// before this hit.
				_entity.f_19802_ = 0;
				DamageSource _damageSource;
				// The selector is the constant GENERIC, so the generic damage source is used. The
				// other arms map each name to its damage source and fall back to generic when the
				// source entity has the wrong type.
				switch ("GENERIC") {
					case "MAGIC" -> _damageSource = _entity.m_269291_().m_269425_();
					case "FIRE" -> _damageSource = _entity.m_269291_().m_269549_();
					case "LAVA" -> _damageSource = _entity.m_269291_().m_269233_();
					case "DROWN" -> _damageSource = _entity.m_269291_().m_269063_();
					case "FALL" -> _damageSource = _entity.m_269291_().m_268989_();
					case "CACTUS" -> _damageSource = _entity.m_269291_().m_269325_();
					case "STARVE" -> _damageSource = _entity.m_269291_().m_269064_();
					case "FREEZE" -> _damageSource = _entity.m_269291_().m_269109_();
					case "LIGHTNING" -> _damageSource = _entity.m_269291_().m_269548_();
					case "WITHER" -> _damageSource = _entity.m_269291_().m_269251_();
					case "DRAGON_BREATH" -> _damageSource = _entity.m_269291_().m_269254_();
					case "SWEET_BERRY_BUSH" -> _damageSource = _entity.m_269291_().m_269555_();
					case "STALAGMITE" -> _damageSource = _entity.m_269291_().m_269571_();
					case "MOB_ATTACK" -> _damageSource = sourceentity instanceof LivingEntity _livingSourceEntity
							? _entity.m_269291_().m_269333_(_livingSourceEntity)
							: _entity.m_269291_().m_269264_();
					case "PLAYER_ATTACK" -> _damageSource = sourceentity instanceof Player _playerSourceEntity
							? _entity.m_269291_().m_269075_(_playerSourceEntity)
							: _entity.m_269291_().m_269264_();
					case "MOB_PROJECTILE" -> _damageSource = sourceentity instanceof Entity
							? _entity.m_269291_().m_269299_(sourceentity,
									sourceentity instanceof LivingEntity _plivSrc ? _plivSrc : null)
							: _entity.m_269291_().m_269264_();
					case "ARROW" -> _damageSource = sourceentity instanceof AbstractArrow _entityArrow
							? _entity.m_269291_().m_269418_(_entityArrow, null)
							: _entity.m_269291_().m_269264_();
					case "TRIDENT" -> _damageSource = sourceentity instanceof Entity
							? _entity.m_269291_().m_269525_(sourceentity, null)
							: _entity.m_269291_().m_269264_();
					case "THROWN" -> _damageSource = sourceentity instanceof Entity
							? _entity.m_269291_().m_269390_(sourceentity, null)
							: _entity.m_269291_().m_269264_();
					case "EXPLOSION" -> _damageSource = _entity.m_269291_().m_269036_(null, sourceentity);
					case "THORNS" -> _damageSource = sourceentity instanceof Entity
							? _entity.m_269291_().m_269374_(sourceentity)
							: _entity.m_269291_().m_269264_();
					case "SONIC_BOOM" -> _damageSource = sourceentity instanceof Entity
							? _entity.m_269291_().m_269285_(sourceentity)
							: _entity.m_269291_().m_269264_();
					case "FIREWORKS" -> _damageSource = (Object) sourceentity instanceof FireworkRocketEntity fireworkInstance
							? _entity.m_269291_().m_268994_(fireworkInstance, null)
							: _entity.m_269291_().m_269264_();
					case "GENERIC" -> _damageSource = _entity.m_269291_().m_269264_();
					default -> _damageSource = _entity.m_269291_().m_269264_();
				}
				// The damage is a fixed 5, whatever the projectile.
				_entity.m_6469_(_damageSource, 5);
				_entity.f_19802_ = _oldInvulnerableTime;
			}
		}
		// Removal runs whenever all three entities are non-null, including when the checks above
		// spared the target.
		if (!immediatesourceentity.m_9236_().m_5776_())
			immediatesourceentity.m_146870_();
	}
}
