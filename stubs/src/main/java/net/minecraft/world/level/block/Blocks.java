// Stand-in for Minecraft 1.20.1 (not served by any registry): vanilla blocks, registered under minecraft:.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
	public static final Block f_50016_ = register("air", new AirBlock(Properties.m_284310_().m_60910_().m_222994_()));
	public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60999_().m_60913_(1.5F, 6.0F)));
	public static final Block f_49999_ = register("oak_log", new Block(Properties.m_284310_().m_60978_(2.0F).m_60918_(SoundType.f_56736_)));
	public static final Block f_50050_ = register("oak_leaves", new Block(Properties.m_284310_().m_60978_(0.2F).m_60955_().m_60918_(SoundType.f_56740_)));
	/**
	 * No friction is set, so this ice is no more slippery than stone, unlike Minecraft's ice
	 * (0.98).
	 */
	public static final Block f_50126_ = register("ice", new Block(Properties.m_284310_().m_60978_(0.5F).m_60918_(SoundType.f_56744_)));
	public static final Block TORCH = register("torch", new TorchBlock(Properties.m_284310_().m_60910_().m_60953_(state -> 14).m_60918_(SoundType.f_56736_)));
	public static final Block WALL_TORCH = register("wall_torch", new WallTorchBlock(Properties.m_284310_().m_60910_().m_60953_(state -> 14).m_60918_(SoundType.f_56736_)));

	static {
		f_50050_.tags.add(BlockTags.LEAVES);
		// Plain blocks the teleporter screens show as icons (looked up by id).
		for (String name : new String[] {"grass_block", "sand", "prismarine", "crafting_table", "chest", "composter", "furnace", "enchanting_table", "netherrack", "nether_bricks", "end_stone", "beacon", "barrier", "spawner"})
			register(name, new Block(Properties.m_284310_().m_60978_(1.0F)));
		for (String colour : new String[] {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray", "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"})
			register(colour + "_concrete", new Block(Properties.m_284310_().m_60999_().m_60978_(1.8F)));
	}

	private Blocks() {
	}

	private static Block register(String name, Block block) {
		ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
		return block;
	}
}
