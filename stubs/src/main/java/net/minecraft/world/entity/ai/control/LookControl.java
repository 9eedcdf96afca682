// Stand-in for Minecraft 1.20.1 (not served by any registry): turns a mob's head toward a point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class LookControl {
	private final Mob mob;
	private double wantedX, wantedY, wantedZ;
	private boolean lookAtCooldown;

	public LookControl(Mob mob) {
		this.mob = mob;
	}

	/**
	 * Both turn limits are ignored: the game turns the head gradually, while m_8128_ here snaps
	 * it.
	 */
	public void m_24950_(double x, double y, double z, float yMax, float xMax) {
		wantedX = x;
		wantedY = y;
		wantedZ = z;
		lookAtCooldown = true;
	}

	public void m_8128_() {
		if (!lookAtCooldown)
			return;
		lookAtCooldown = false;
		double dx = wantedX - mob.m_20185_();
		double dy = wantedY - mob.m_20188_();
		double dz = wantedZ - mob.m_20189_();
		double flat = Math.sqrt(dx * dx + dz * dz);
		mob.m_5616_((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
		mob.m_146926_((float) -Math.toDegrees(Math.atan2(dy, flat)));
	}
}
