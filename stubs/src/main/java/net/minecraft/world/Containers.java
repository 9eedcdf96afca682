// Stand-in for Minecraft 1.20.1 (not served by any registry): drops a container's contents into the level.
package net.minecraft.world;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
	private Containers() {
	}

	// Splits the stack into item entities inside the block at (x, y, z); the stack ends empty.
	public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
		RandomSource random = level.m_213780_();
		while (!stack.m_41619_()) {
			double px = Math.floor(x) + 0.125 + random.m_188500_() * 0.75;
			double py = Math.floor(y) + 0.125 + random.m_188500_() * 0.75;
			double pz = Math.floor(z) + 0.125 + random.m_188500_() * 0.75;
			// Items start motionless here; Minecraft tosses each with a random velocity.
			level.m_7967_(new ItemEntity(level, px, py, pz, stack.m_41620_(random.m_188503_(21) + 10)));
		}
	}
}
