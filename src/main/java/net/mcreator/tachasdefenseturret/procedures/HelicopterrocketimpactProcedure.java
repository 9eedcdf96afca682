/*
 * Detonates a helicopter rocket once, on the server. It spawns particles and a sound at the
 * rocket's position, hurts nearby living entities, then removes the rocket.
 */
package net.mcreator.tachasdefenseturret.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class HelicopterrocketimpactProcedure {
	public static void execute(Entity immediatesourceentity) {
		if (immediatesourceentity == null)
			return;
		if (immediatesourceentity.m_9236_().m_5776_() || immediatesourceentity.getPersistentData().m_128471_("tdtHeliImpactDone"))
			return;
		// The flag is set before any effect, so a second impact call for the same rocket returns
		// at the guard above.
		immediatesourceentity.getPersistentData().m_128379_("tdtHeliImpactDone", true);
		Entity owner = immediatesourceentity instanceof Projectile projectile ? projectile.m_19749_() : null;
		String vehicleId = immediatesourceentity.getPersistentData().m_128461_("tdtHeliSourceVehicle");
		Vec3 center = immediatesourceentity.m_20182_();
		if (immediatesourceentity.m_9236_() instanceof ServerLevel level) {
			level.m_8767_(ParticleTypes.f_123815_, center.f_82479_, center.f_82480_, center.f_82481_, 30, 1.0, 1.0, 1.0, 1.0);
			level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_11928_, SoundSource.BLOCKS, 2, 1);
			// The search box is the rocket's position inflated by 2.5 on each side, a 5-block cube
			// centred on the impact.
			for (LivingEntity target : level.m_45976_(LivingEntity.class, new AABB(center, center).m_82400_(2.5))) {
				// The shooter, the helicopter that fired the rocket and anything allied with the
				// shooter are spared.
				if (target == owner || !vehicleId.isEmpty() && vehicleId.equals(target.m_20149_()) || owner != null && owner.m_7307_(target))
					continue;
				int oldInvulnerableTime = target.f_19802_;
				target.f_19802_ = 0;
				// Each target takes 7 explosion damage credited to the shooter. Its
				// invulnerability timer is cleared for the hit and restored after it, as in the
				// arrow hit.
				target.m_6469_(target.m_269291_().m_269036_(null, owner), 7);
				target.f_19802_ = oldInvulnerableTime;
			}
		}
		immediatesourceentity.m_146870_();
	}
}
