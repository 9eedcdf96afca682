/*
 * Handles a dart hit. The shooter is the projectile's m_19749_ owner when set, else the immediate
 * source itself. The target takes 3 damage attributed to sourceentity only when its team name
 * differs from the shooter's and its display name differs from the shooter's team name minus
 * "_s_turret". For example, with a turret on team "Red_s_turret", neither an entity named "Red"
 * nor a teammate is hit, and two entities without teams both give an empty string and match. The
 * dart is then removed whether or not it dealt damage, provided m_5776_ is false for its level.
 */
package net.mcreator.tachasdefenseturret.procedures;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

public class Darts_hitProcedure {
	public static void execute(Entity entity, Entity immediatesourceentity, Entity sourceentity) {
		if (entity == null || immediatesourceentity == null || sourceentity == null)
			return;
		if (!(entity instanceof LivingEntity _teamEnt && _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
				? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
				: "")
				.equals((immediatesourceentity instanceof Projectile _entShootable && _entShootable.m_19749_() != null ? _entShootable.m_19749_() : immediatesourceentity) instanceof LivingEntity _teamEnt1
						&& _teamEnt1.m_9236_().m_6188_().m_83500_(_teamEnt1 instanceof Player _pl2 ? _pl2.m_36316_().getName() : _teamEnt1.m_20149_()) != null
								? _teamEnt1.m_9236_().m_6188_().m_83500_(_teamEnt1 instanceof Player _pl3 ? _pl3.m_36316_().getName() : _teamEnt1.m_20149_()).m_5758_()
								: "")
				&& !entity.m_5446_().getString()
						.equals(((immediatesourceentity instanceof Projectile _entShootable1 && _entShootable1.m_19749_() != null ? _entShootable1.m_19749_() : immediatesourceentity) instanceof LivingEntity _teamEnt2
								&& _teamEnt2.m_9236_().m_6188_().m_83500_(_teamEnt2 instanceof Player _pl4 ? _pl4.m_36316_().getName() : _teamEnt2.m_20149_()) != null
										? _teamEnt2.m_9236_().m_6188_().m_83500_(_teamEnt2 instanceof Player _pl5 ? _pl5.m_36316_().getName() : _teamEnt2.m_20149_()).m_5758_()
										: "").replace("_s_turret", ""))
				&& entity instanceof LivingEntity _target) {
			// The source uses the m_269150_ type from the target's m_269291_().m_269264_(), and
			// its m_269533_ answers true for f_268467_ on top of whatever the base source reports.
			DamageSource _damageSource = new DamageSource(_target.m_269291_().m_269264_().m_269150_(), sourceentity) {
				@Override
				public boolean m_269533_(TagKey<DamageType> tag) {
					return tag.equals(DamageTypeTags.f_268467_) || super.m_269533_(tag);
				}
			};
			// hit regardless of invulnerability frames and without moving the target
			int _oldInvulnerableTime = _target.f_19802_;
			_target.f_19802_ = 0;
			Vec3 _velocityBeforeDamage = _target.m_20184_();
			// The finally block puts back the saved velocity and f_19802_ even if m_6469_ throws.
			try {
				_target.m_6469_(_damageSource, 3);
			} finally {
				_target.m_20256_(_velocityBeforeDamage);
				_target.f_19802_ = _oldInvulnerableTime;
			}
			_target.f_19802_ = _oldInvulnerableTime;
		}
		if (!immediatesourceentity.m_9236_().m_5776_())
			immediatesourceentity.m_146870_();
	}
}
