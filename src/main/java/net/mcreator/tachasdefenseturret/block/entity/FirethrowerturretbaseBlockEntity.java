/*
 * Block entity with no fields or overrides of its own; Forge saves whatever is put in its
 * getPersistentData().
 */
package net.mcreator.tachasdefenseturret.block.entity;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds the base's persistent data ("team").
 */
public class FirethrowerturretbaseBlockEntity extends BlockEntity {
	public FirethrowerturretbaseBlockEntity(BlockPos position, BlockState state) {
		// get() resolves the registered FIRETHROWERTURRETBASE type, so registration must be
		// complete before any instance is built.
		super(TachasDefenseTurretModBlockEntities.FIRETHROWERTURRETBASE.get(), position, state);
	}
}
