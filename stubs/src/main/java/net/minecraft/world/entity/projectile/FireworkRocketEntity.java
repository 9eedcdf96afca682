// Stand-in for Minecraft 1.20.1 (not served by any registry): firework rockets (known by type only).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Abstract here, unlike Minecraft's FireworkRocketEntity, which is concrete and can be spawned.
 */
public abstract class FireworkRocketEntity extends Projectile {
	protected FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
		super(type, level);
	}
}
