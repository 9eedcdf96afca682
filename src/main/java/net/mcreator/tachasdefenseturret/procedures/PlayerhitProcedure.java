/*
 * Removes the hitting projectile on the server side only, without dealing damage; a null
 * projectile is ignored.
 */
package net.mcreator.tachasdefenseturret.procedures;

import net.minecraft.world.entity.Entity;

public class PlayerhitProcedure {
	public static void execute(Entity immediatesourceentity) {
		if (immediatesourceentity == null)
			return;
		if (!immediatesourceentity.m_9236_().m_5776_())
			immediatesourceentity.m_146870_();
	}
}
