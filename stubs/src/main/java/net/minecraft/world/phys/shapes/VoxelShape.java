// Stand-in for Minecraft 1.20.1 (not served by any registry): block shapes as lists of block-local boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
	private final List<AABB> boxes;

	VoxelShape(List<AABB> boxes) {
		this.boxes = List.copyOf(boxes);
	}

	public boolean m_83281_() {
		return boxes.isEmpty();
	}

	/**
	 * Unmodifiable here; the game builds a new mutable list on each call.
	 */
	public List<AABB> m_83299_() {
		return boxes;
	}

	// Ray clip against this shape placed at pos; a start inside the shape hits at once.
	public BlockHitResult m_83220_(Vec3 from, Vec3 to, BlockPos pos) {
		Vec3 delta = to.m_82546_(from);
		if (boxes.isEmpty() || delta.m_82556_() < 1.0E-7)
			return null;
		Vec3 local = from.m_82492_(pos.getX(), pos.getY(), pos.getZ());
		for (AABB box : boxes)
			if (box.m_82390_(local))
				return new BlockHitResult(from, facing(delta).getOpposite(), pos, true);
		return AABB.m_82342_(boxes, from, to, pos);
	}

	private static Direction facing(Vec3 d) {
		double ax = Math.abs(d.f_82479_), ay = Math.abs(d.f_82480_), az = Math.abs(d.f_82481_);
		if (ax >= ay && ax >= az)
			return d.f_82479_ > 0 ? Direction.EAST : Direction.WEST;
		if (ay >= az)
			return d.f_82480_ > 0 ? Direction.UP : Direction.DOWN;
		return d.f_82481_ > 0 ? Direction.SOUTH : Direction.NORTH;
	}

	@Override
	public String toString() {
		return "VoxelShape" + boxes;
	}
}
