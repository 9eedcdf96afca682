// Stand-in for Minecraft 1.20.1 (not served by any registry): the view: where it is and where it looks.
package net.minecraft.client;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class Camera {
	private Vec3 position = Vec3.f_82478_;
	float xRot, yRot;

	public void m_90575_(BlockGetter level, Entity entity, boolean detached, boolean mirror, float partialTick) {
		m_90572_(entity.m_146908_(), entity.m_146909_());
		m_90584_(Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()), Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()) + entity.m_20192_(),
				Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
		if (detached) {
			if (mirror)
				m_90572_(yRot + 180.0F, -xRot);
			// The camera always backs off a full 4 blocks, and the level argument is not used; the
			// game shortens this distance where blocks are in the way.
			Vec3 back = Vec3.m_82498_(xRot, yRot).m_82490_(-4.0);
			m_90584_(position.f_82479_ + back.f_82479_, position.f_82480_ + back.f_82480_, position.f_82481_ + back.f_82481_);
		}
	}

	protected void m_90572_(float yRot, float xRot) {
		this.yRot = yRot;
		this.xRot = xRot;
	}

	public void setAnglesInternal(float yRot, float xRot) {
		m_90572_(yRot, xRot);
	}

	protected void m_90584_(double x, double y, double z) {
		this.position = new Vec3(x, y, z);
	}

	public Vec3 m_90583_() {
		return position;
	}

	public float m_90589_() {
		return xRot;
	}

	public float m_90590_() {
		return yRot;
	}
}
