// Stand-in for Minecraft 1.20.1 (not served by any registry): axis-aligned boxes.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
	private static final Direction[] MIN_FACES = {Direction.WEST, Direction.DOWN, Direction.NORTH};
	private static final Direction[] MAX_FACES = {Direction.EAST, Direction.UP, Direction.SOUTH};
	public final double f_82288_;
	public final double f_82289_;
	public final double f_82290_;
	public final double f_82291_;
	public final double f_82292_;
	public final double f_82293_;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		this.f_82288_ = Math.min(x1, x2);
		this.f_82289_ = Math.min(y1, y2);
		this.f_82290_ = Math.min(z1, z2);
		this.f_82291_ = Math.max(x1, x2);
		this.f_82292_ = Math.max(y1, y2);
		this.f_82293_ = Math.max(z1, z2);
	}

	public AABB(Vec3 a, Vec3 b) {
		this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
	}

	public AABB(BlockPos pos) {
		this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
	}

	public static AABB m_165882_(Vec3 center, double sizeX, double sizeY, double sizeZ) {
		return new AABB(center.f_82479_ - sizeX / 2, center.f_82480_ - sizeY / 2, center.f_82481_ - sizeZ / 2,
				center.f_82479_ + sizeX / 2, center.f_82480_ + sizeY / 2, center.f_82481_ + sizeZ / 2);
	}

	public AABB m_82377_(double dx, double dy, double dz) {
		return new AABB(f_82288_ - dx, f_82289_ - dy, f_82290_ - dz, f_82291_ + dx, f_82292_ + dy, f_82293_ + dz);
	}

	public AABB m_82400_(double amount) {
		return m_82377_(amount, amount, amount);
	}

	public AABB inflate(double amount) {
		return m_82400_(amount);
	}

	public AABB m_82386_(double dx, double dy, double dz) {
		return new AABB(f_82288_ + dx, f_82289_ + dy, f_82290_ + dz, f_82291_ + dx, f_82292_ + dy, f_82293_ + dz);
	}

	public AABB m_82383_(Vec3 v) {
		return m_82386_(v.f_82479_, v.f_82480_, v.f_82481_);
	}

	public AABB m_82369_(Vec3 v) {
		return new AABB(f_82288_ + Math.min(0, v.f_82479_), f_82289_ + Math.min(0, v.f_82480_), f_82290_ + Math.min(0, v.f_82481_),
				f_82291_ + Math.max(0, v.f_82479_), f_82292_ + Math.max(0, v.f_82480_), f_82293_ + Math.max(0, v.f_82481_));
	}

	public AABB m_82338_(AABB o) {
		return new AABB(Math.min(f_82288_, o.f_82288_), Math.min(f_82289_, o.f_82289_), Math.min(f_82290_, o.f_82290_),
				Math.max(f_82291_, o.f_82291_), Math.max(f_82292_, o.f_82292_), Math.max(f_82293_, o.f_82293_));
	}

	public boolean m_82381_(AABB o) {
		return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_
				&& f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
	}

	public boolean m_82390_(Vec3 v) {
		return v.f_82479_ >= f_82288_ && v.f_82479_ < f_82291_ && v.f_82480_ >= f_82289_ && v.f_82480_ < f_82292_
				&& v.f_82481_ >= f_82290_ && v.f_82481_ < f_82293_;
	}

	public boolean contains(Vec3 v) {
		return m_82390_(v);
	}

	public Vec3 m_82399_() {
		return new Vec3((f_82288_ + f_82291_) / 2, (f_82289_ + f_82292_) / 2, (f_82290_ + f_82293_) / 2);
	}

	public double m_82362_() {
		return f_82291_ - f_82288_;
	}

	public double m_82385_() {
		return f_82293_ - f_82290_;
	}

	public double getXsize() {
		return m_82362_();
	}

	public double getZsize() {
		return m_82385_();
	}

	// Point where the segment from -> to first enters the box; none when it starts inside.
	public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
		Direction[] face = new Direction[1];
		double t = enter(from, to, face);
		if (t < 0 || face[0] == null)
			return Optional.empty();
		return Optional.of(from.m_165921_(to, t));
	}

	public Optional<Vec3> clip(Vec3 from, Vec3 to) {
		return m_82371_(from, to);
	}

	// Nearest hit of the segment on the given block-local boxes placed at pos, or null.
	public static BlockHitResult m_82342_(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
		double best = Double.MAX_VALUE;
		Direction bestFace = null;
		Direction[] face = new Direction[1];
		for (AABB box : boxes) {
			double t = box.m_82386_(pos.getX(), pos.getY(), pos.getZ()).enter(from, to, face);
			if (t >= 0 && face[0] != null && t < best) {
				best = t;
				bestFace = face[0];
			}
		}
		return bestFace == null ? null : new BlockHitResult(from.m_165921_(to, best), bestFace, pos, false);
	}

	// Slab test on the segment: entry parameter in [0, 1] and entry face (null when from is inside), or -1.
	private double enter(Vec3 from, Vec3 to, Direction[] face) {
		double[] origin = {from.f_82479_, from.f_82480_, from.f_82481_};
		double[] delta = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
		double[] low = {f_82288_, f_82289_, f_82290_};
		double[] high = {f_82291_, f_82292_, f_82293_};
		double near = 0, far = 1;
		Direction side = null;
		for (int i = 0; i < 3; i++) {
			if (Math.abs(delta[i]) < 1.0E-7) {
				if (origin[i] < low[i] || origin[i] > high[i])
					return -1;
				continue;
			}
			double t1 = (low[i] - origin[i]) / delta[i], t2 = (high[i] - origin[i]) / delta[i];
			Direction entry = MIN_FACES[i];
			if (t1 > t2) {
				double swap = t1;
				t1 = t2;
				t2 = swap;
				entry = MAX_FACES[i];
			}
			if (t1 > near) {
				near = t1;
				side = entry;
			}
			far = Math.min(far, t2);
			// Bounds are exact here, while the game's clip still counts a crossing that lands
			// within 1.0E-7 outside a face's edges.
			if (near > far)
				return -1;
		}
		face[0] = side;
		return near;
	}

	@Override
	public boolean equals(Object o) {
		// Compares with == here, so 0.0 and -0.0 match and NaN never does, while the game compares
		// each field with Double.compare.
		return o instanceof AABB b && b.f_82288_ == f_82288_ && b.f_82289_ == f_82289_ && b.f_82290_ == f_82290_
				&& b.f_82291_ == f_82291_ && b.f_82292_ == f_82292_ && b.f_82293_ == f_82293_;
	}

	@Override
	public int hashCode() {
		int h = Double.hashCode(f_82288_);
		for (double d : new double[] {f_82289_, f_82290_, f_82291_, f_82292_, f_82293_})
			h = h * 31 + Double.hashCode(d);
		return h;
	}

	@Override
	public String toString() {
		return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]";
	}
}
