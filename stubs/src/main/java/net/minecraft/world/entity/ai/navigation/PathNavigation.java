// Stand-in for Minecraft 1.20.1 (not served by any registry): straight-line navigation toward a point.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
	private final Mob mob;
	private Vec3 goal;
	private double speed;

	public PathNavigation(Mob mob) {
		this.mob = mob;
	}

	/**
	 * Always true here; the game returns false when no path is found.
	 */
	public boolean m_26519_(double x, double y, double z, double speed) {
		this.goal = new Vec3(x, y, z);
		this.speed = speed;
		return true;
	}

	public boolean m_26573_() {
		goal = null;
		return true;
	}

	public void m_7638_() {
		if (goal == null)
			return;
		Vec3 to = goal.m_82546_(mob.m_20182_());
		double flat = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
		if (flat < 0.5 && Math.abs(to.f_82480_) < 1.0) {
			goal = null;
			return;
		}
		if (flat < 1.0E-4)
			return;
		// As the move control does: turn at most 90 degrees a tick toward the goal, then push forward,
		// on the ground by speed x movement speed, in the air by the mob's flying speed 0.02.
		float want = (float) (Math.toDegrees(Math.atan2(to.f_82481_, to.f_82479_)) - 90.0);
		float yaw = mob.m_146908_() + Mth.m_14036_(Mth.m_14177_(want - mob.m_146908_()), -90.0F, 90.0F);
		mob.m_146922_(yaw);
		double step = mob.m_20096_() ? speed * mob.m_21133_(Attributes.f_22279_) : 0.02;
		double rad = Math.toRadians(yaw);
		mob.m_20256_(mob.m_20184_().m_82520_(-Math.sin(rad) * step, 0.0, Math.cos(rad) * step));
	}
}
