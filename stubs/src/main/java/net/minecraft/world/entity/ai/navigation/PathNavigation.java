// Stand-in for Minecraft 1.20.1 (not served by any registry): straight-line navigation toward a point.
package net.minecraft.world.entity.ai.navigation;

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

	public boolean m_26519_(double x, double y, double z, double speed) {
		this.goal = new Vec3(x, y, z);
		this.speed = speed;
		return true;
	}

	public boolean m_26573_() {
		goal = null;
		return true;
	}

	public boolean m_26571_() {
		return goal == null;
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
		double step = speed * mob.m_21133_(Attributes.f_22279_);
		if (mob.m_20068_()) {
			Vec3 dir = to.m_82541_().m_82490_(step);
			mob.m_20256_(dir);
		} else if (flat > 1.0E-4) {
			Vec3 motion = mob.m_20184_();
			mob.m_20334_(to.f_82479_ / flat * step, motion.f_82480_, to.f_82481_ / flat * step);
		}
		mob.m_146922_((float) (Math.toDegrees(Math.atan2(to.f_82481_, to.f_82479_)) - 90.0));
	}
}
