/*
 * Applies a helicopter projectile's hit to the struck entity on the server, then removes the
 * projectile whether or not damage was dealt.
 */
package net.mcreator.tachasdefenseturret.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;

public class HelicopterarrowhitProcedure {
	public static void execute(Entity entity, Entity immediatesourceentity) {
		if (entity == null || immediatesourceentity == null)
			return;
		if (!immediatesourceentity.m_9236_().m_5776_()) {
			Entity owner = immediatesourceentity instanceof Projectile projectile ? projectile.m_19749_() : null;
			String vehicleId = immediatesourceentity.getPersistentData().m_128461_("tdtHeliSourceVehicle");
			// The shooter is not hurt, nor is the helicopter whose UUID the projectile carries in
			// tdtHeliSourceVehicle, nor anything allied with the shooter.
			if (entity != owner && (vehicleId.isEmpty() || !vehicleId.equals(entity.m_20149_())) && (owner == null || !owner.m_7307_(entity))) {
				float damage = (float) immediatesourceentity.getPersistentData().m_128459_("tdtHeliDamage");
				// A missing or non-positive tdtHeliDamage falls back to 5.
				if (damage <= 0)
					damage = 5;
				int oldInvulnerableTime = entity.f_19802_;
				// Zeroing the invulnerability timer lets the hit land during an earlier hit's
				// cooldown. Restoring it afterwards leaves the target's timer as it was before
				// this hit.
				entity.f_19802_ = 0;
				if (immediatesourceentity instanceof AbstractArrow arrow)
					entity.m_6469_(entity.m_269291_().m_269418_(arrow, owner), damage);
				else
					entity.m_6469_(entity.m_269291_().m_269264_(), damage);
				entity.f_19802_ = oldInvulnerableTime;
			}
			immediatesourceentity.m_146870_();
		}
	}
}
