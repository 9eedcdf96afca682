// Stand-in for Minecraft 1.20.1 (not served by any registry): who asks for a block's shape.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
	CollisionContext EMPTY = () -> null;

	Entity getEntity();

	static CollisionContext m_82749_() {
		return EMPTY;
	}
}
