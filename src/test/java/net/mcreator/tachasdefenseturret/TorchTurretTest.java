/*
 * Checks how the torch turret lights dark places. firstTorch places the base and hatches the
 * turret, then returns the first TorchEntity found within 20 blocks, and target reads the cell
 * that torch aims at from its persistent data. The first test requires an unlit cell within 16
 * blocks and puts a zombie in it. It expects a standing torch there with block light 14 and a
 * zombie left at full health. The second test builds a pillar with one lone block beside the top
 * and expects a wall torch facing west.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.tachasdefenseturret.entity.TorchEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;

class TorchTurretTest {
	// Places the torch turret on its base at pos, as Dev, and returns the torch it lobs first.
	private static TorchEntity firstTorch(BlockPos base) {
		ServerPlayer dev = Play.dev();
		Play.place(dev, TachasDefenseTurretModItems.TORCHTURRETBASE.get(), base);
		Play.hold(dev, TachasDefenseTurretModItems.TORCHTURRET_SPAWN_EGG.get(), 1);
		Play.useOn(dev, base, Direction.UP);
		AABB around = new AABB(base).m_82400_(20);
		// Waits up to 40 ticks for any torch inside the box 20 blocks around the base.
		Play.tickUntil(40, () -> !Play.level().m_6443_(TorchEntity.class, around, t -> true).isEmpty(), "a torch lobbed");
		// If more than one torch exists, the first one listed is used.
		return Play.level().m_6443_(TorchEntity.class, around, t -> true).get(0);
	}

	private static BlockPos target(TorchEntity torch) {
		CompoundTag tag = torch.getPersistentData();
		// Fails unless the flag entry says the torch has a target, before its coordinates are
		// read.
		assertTrue(tag.m_128471_("tacha_has_light_target_v18"));
		return new BlockPos(tag.m_128451_("tacha_light_target_x_v18"), tag.m_128451_("tacha_light_target_y_v18"), tag.m_128451_("tacha_light_target_z_v18"));
	}

	@Test
	void lightsADarkCellByLobbingATorchIntoItPastAZombieStandingThere() {
		ServerLevel level = Play.level();
		BlockPos base = new BlockPos(0, 64, 0);
		TorchEntity torch = firstTorch(base);
		BlockPos cell = target(torch);
		// The chosen cell must have no block light when the torch is lobbed.
		assertEquals(0, level.m_45517_(LightLayer.BLOCK, cell));
		// The bound is squared: 16 * 16 + 1 = 257 matches the message's 16 blocks.
		assertTrue(cell.m_123331_(base) <= 16 * 16 + 1, "within 16 blocks: " + cell);
		// The zombie stands in the target cell, in the torch's path.
		Zombie zombie = Play.summon(EntityType.f_20501_, cell.m_123341_() + 0.5, cell.m_123342_(), cell.m_123343_() + 0.5);
		Play.tickUntil(80, torch::m_213877_, "the torch landed");
		assertSame(Blocks.TORCH, level.m_8055_(cell).m_60734_());
		// Block light 14 in the cell shows that the placed torch is its source.
		assertEquals(14, level.m_45517_(LightLayer.BLOCK, cell));
		// 20 is a zombie's full health, so the zombie must have taken no damage at all.
		assertEquals(20.0F, zombie.m_21223_(), "the torch hurt the zombie in its way");
	}

	@Test
	void aCellWithNoFloorGetsAWallTorchOnTheBlockBesideIt() {
		ServerLevel level = Play.level();
		// A pillar far from the other test, with the base on top: nothing below the scan holds a
		// standing torch, except the top of a lone block at (203, 80, 0).
		for (int y = 64; y < 80; y++)
			level.m_46597_(new BlockPos(200, y, 0), Blocks.f_50069_.m_49966_());
		// The lone block at x 203 is the wall beside the expected cell (202, 80, 0).
		level.m_46597_(new BlockPos(203, 80, 0), Blocks.f_50069_.m_49966_());
		// The pillar fills y 64 to 79, so the base at y 80 sits on its top.
		TorchEntity torch = firstTorch(new BlockPos(200, 80, 0));
		BlockPos cell = target(torch);
		assertEquals(new BlockPos(202, 80, 0), cell);
		Play.tickUntil(100, torch::m_213877_, "the torch landed");
		BlockState placed = level.m_8055_(cell);
		assertSame(Blocks.WALL_TORCH, placed.m_60734_());
		// A wall torch faces away from its support, so WEST means it hangs on the block at x 203.
		assertEquals(Direction.WEST, placed.m_61143_(BlockStateProperties.HORIZONTAL_FACING));
	}
}
