/*
 * With a 20% chance per call, spawns one particle exactly at (x,y,z), with no spread or speed, and
 * only on a server level.
 */
package net.mcreator.tachasdefenseturret.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;

public class FireparticleProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (Math.random() < 0.2f) {
			if (world instanceof ServerLevel _level)
				_level.m_8767_(ParticleTypes.f_123744_, x, y, z, 1, 0, 0, 0, 0);
		}
	}
}
