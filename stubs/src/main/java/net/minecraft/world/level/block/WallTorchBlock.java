// Stand-in for Minecraft 1.20.1 (not served by any registry): a torch on a wall, facing away from the block behind it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class WallTorchBlock extends TorchBlock {
	public static final DirectionProperty f_58119_ = BlockStateProperties.HORIZONTAL_FACING;

	/**
	 * Takes only the properties, but the game's constructor also takes a particle. The game's
	 * class also handles placement, neighbour updates, rotation, mirroring and flame particles,
	 * and this stub overrides none of these.
	 */
	public WallTorchBlock(Properties properties) {
		super(properties);
		m_49959_(m_49966_().m_61124_(f_58119_, Direction.NORTH));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_58119_);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return switch (state.m_61143_(f_58119_)) {
			case SOUTH -> Shapes.m_83048_(0.34375, 0.1875, 0.0, 0.65625, 0.8125, 0.3125);
			case WEST -> Shapes.m_83048_(0.6875, 0.1875, 0.34375, 1.0, 0.8125, 0.65625);
			case EAST -> Shapes.m_83048_(0.0, 0.1875, 0.34375, 0.3125, 0.8125, 0.65625);
			default -> Shapes.m_83048_(0.34375, 0.1875, 0.6875, 0.65625, 0.8125, 1.0);
		};
	}

	@Override
	public boolean m_7898_(BlockState state, LevelAccessor level, BlockPos pos) {
		Direction facing = state.m_61143_(f_58119_);
		BlockPos behind = pos.m_121945_(facing.m_122424_());
		return level.m_8055_(behind).m_60783_(level, behind, facing);
	}
}
