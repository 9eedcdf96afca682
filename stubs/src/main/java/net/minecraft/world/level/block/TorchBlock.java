// Stand-in for Minecraft 1.20.1 (not served by any registry): a standing torch, which needs support below.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TorchBlock extends Block {
	private static final VoxelShape SHAPE = Shapes.m_83048_(0.375, 0.0, 0.375, 0.625, 0.625, 0.625);

	public TorchBlock(Properties properties) {
		super(properties);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public boolean m_7898_(BlockState state, LevelAccessor level, BlockPos pos) {
		// Checked only when asked, and there is no shape update here, so a torch whose support
		// goes stays put, while Minecraft's drops.
		return m_49863_(level, pos.m_7495_(), Direction.UP);
	}
}
