// Stand-in for Minecraft 1.20.1 (not served by any registry): vanilla items, registered under minecraft:.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
	public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
	public static final Item f_41837_ = register("oak_log", new BlockItem(Blocks.f_49999_, new Item.Properties()));
	public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));
	public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
	public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties()));
	public static final Item f_42688_ = register("firework_rocket", new Item(new Item.Properties()));

	static {
		Item.f_41373_.put(Blocks.f_50016_, f_41852_);
		f_41837_.tags.add(ItemTags.create(new ResourceLocation("minecraft", "logs")));
		// Every other vanilla block gets its block item (the wall torch is placed through the torch).
		for (Block block : ForgeRegistries.BLOCKS.getValues()) {
			ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
			// Vanilla leaves some blocks, such as fluids and fire, without an item; here each
			// minecraft block not yet mapped gets one, except the wall torch.
			if ("minecraft".equals(id.m_135827_()) && !Item.f_41373_.containsKey(block) && block != Blocks.WALL_TORCH)
				register(id.m_135815_(), new BlockItem(block, new Item.Properties()));
		}
	}

	private Items() {
	}

	private static Item register(String name, Item item) {
		ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
		return item;
	}
}
