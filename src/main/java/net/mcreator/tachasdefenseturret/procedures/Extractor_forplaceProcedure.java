/*
 * Reports whether any block in a small area around (x,y,z) is the block registered as
 * "minecraft:air", not counting the centre block itself. With radius 1 the disc test keeps the
 * centre column and its four side neighbours, and with height 2 it checks levels dy 0 and 1.
 */
package net.mcreator.tachasdefenseturret.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;

public class Extractor_forplaceProcedure {
    public static boolean execute(LevelAccessor world, double x, double y, double z) {
        if (new Object() {
            public boolean check() {
                if (world == null) {
                    return false;
                }
                int radius;
                int height;
                try {
                    radius = Math.max(0, Integer.parseInt("1"));
                    height = Math.max(0, Integer.parseInt("2"));
                } catch (Exception e) {
                    return false;
                }
                ResourceLocation targetId = ResourceLocation.m_135820_("minecraft:air");
                if (targetId == null) {
                    return false;
                }
                Block targetBlock = BuiltInRegistries.f_256975_.m_7745_(targetId);
                BlockPos center = BlockPos.m_274561_(x, y, z);
                // Squares are taken in long so a large radius cannot overflow int.
                long radiusSquared = (long) radius * radius;
                // Corners fail the disc test (1 + 1 > 1), so 5 columns times 2 levels minus the
                // centre gives 9 checked positions, and the search stops at the first match.
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        if ((long) dx * dx + (long) dz * dz <= radiusSquared) {
                            for (int dy = 0; dy < height; dy++) {
                                // Only the centre at dy 0 is skipped; the block directly above it
                                // is still checked.
                                if (dx == 0 && dy == 0 && dz == 0) {
                                    continue;
                                }
                                BlockPos pos = center.m_7918_(dx, dy, dz);
                                if (world.m_8055_(pos).m_60734_() == targetBlock) {
                                    return true;
                                }
                            }
                        }
                    }
                }
                return false;
            }
        }.check()) {
            return true;
        }
        return false;
    }
}
