// Stand-in for Minecraft 1.20.1 (not served by any registry): a block-textured particle.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption implements ParticleOptions {
	private final ParticleType<BlockParticleOption> type;

	/**
	 * Drops the block state, unlike the game.
	 */
	public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
		this.type = type;
	}

	@Override
	public ParticleType<BlockParticleOption> m_6012_() {
		return type;
	}
}
