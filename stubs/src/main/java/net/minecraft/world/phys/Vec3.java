// Stand-in for Minecraft 1.20.1 (not served by any registry): immutable 3D vectors.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

public class Vec3 {
	public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
	public final double f_82479_;
	public final double f_82480_;
	public final double f_82481_;
	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) {
		this.f_82479_ = this.x = x;
		this.f_82480_ = this.y = y;
		this.f_82481_ = this.z = z;
	}

	public static Vec3 m_82512_(Vec3i p) {
		return new Vec3(p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5);
	}

	// Degrees; yaw 0 faces +Z, positive pitch looks down.
	public static Vec3 m_82498_(float xRot, float yRot) {
		// Exact Math trig is used here, while Minecraft computes this with its sine lookup table,
		// so the low digits can differ.
		double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
		double horizontal = Math.cos(pitch);
		return new Vec3(-Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
	}

	public Vec3 m_82520_(double dx, double dy, double dz) {
		return new Vec3(x + dx, y + dy, z + dz);
	}

	public Vec3 m_82549_(Vec3 v) {
		return m_82520_(v.x, v.y, v.z);
	}

	public Vec3 add(Vec3 v) {
		return m_82549_(v);
	}

	public Vec3 m_82492_(double dx, double dy, double dz) {
		return m_82520_(-dx, -dy, -dz);
	}

	public Vec3 m_82546_(Vec3 v) {
		return m_82492_(v.x, v.y, v.z);
	}

	public Vec3 m_82490_(double factor) {
		return m_82542_(factor, factor, factor);
	}

	public Vec3 m_82542_(double fx, double fy, double fz) {
		return new Vec3(x * fx, y * fy, z * fz);
	}

	public double m_82556_() {
		return x * x + y * y + z * z;
	}

	public double m_82553_() {
		return Math.sqrt(m_82556_());
	}

	public Vec3 m_82541_() {
		double length = m_82553_();
		return length < 1.0E-4 ? f_82478_ : new Vec3(x / length, y / length, z / length);
	}

	public double m_82531_(double px, double py, double pz) {
		double dx = px - x, dy = py - y, dz = pz - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distanceToSqr(double px, double py, double pz) {
		return m_82531_(px, py, pz);
	}

	public double m_82557_(Vec3 v) {
		return m_82531_(v.x, v.y, v.z);
	}

	public double distanceToSqr(Vec3 v) {
		return m_82557_(v);
	}

	public double m_82554_(Vec3 v) {
		return Math.sqrt(m_82557_(v));
	}

	public double m_82526_(Vec3 v) {
		return x * v.x + y * v.y + z * v.z;
	}

	public Vec3 m_165921_(Vec3 to, double delta) {
		return new Vec3(x + (to.x - x) * delta, y + (to.y - y) * delta, z + (to.z - z) * delta);
	}

	public double m_165925_() {
		return x * x + z * z;
	}

	public double m_165924_() {
		return Math.sqrt(m_165925_());
	}

	public double horizontalDistance() {
		return m_165924_();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Vec3 v && Double.compare(v.x, x) == 0 && Double.compare(v.y, y) == 0 && Double.compare(v.z, z) == 0;
	}

	@Override
	public int hashCode() {
		return (Double.hashCode(x) * 31 + Double.hashCode(y)) * 31 + Double.hashCode(z);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
