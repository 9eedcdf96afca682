// Stand-in for Minecraft 1.20.1 (not served by any registry): finding the entity a ray passes through.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
	public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter) {
		double best = Double.MAX_VALUE;
		Entity hit = null;
		Vec3 hitPos = null;
		for (Entity e : level.m_6249_(shooter, area, filter)) {
			Optional<Vec3> point = e.m_20191_().m_82400_(0.3).m_82371_(from, to);
			if (point.isPresent()) {
				double d = from.m_82557_(point.get());
				if (d < best) {
					best = d;
					hit = e;
					hitPos = point.get();
				}
			}
		}
		return hit == null ? null : new EntityHitResult(hit, hitPos);
	}
}
