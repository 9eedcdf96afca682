// Stand-in for Minecraft 1.20.1 (not served by any registry): spawn reasons.
package net.minecraft.world.entity;

/**
 * Only three of the game's spawn reasons exist here, so ordinals differ.
 */
public enum MobSpawnType {
	MOB_SUMMONED, SPAWN_EGG, COMMAND
}
