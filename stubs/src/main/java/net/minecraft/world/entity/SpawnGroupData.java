// Stand-in for Minecraft 1.20.1 (not served by any registry): data shared by a spawned group.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
