// Stand-in for Minecraft 1.20.1 (not served by any registry): the block and item registries, seen through Forge's.
package net.minecraft.core.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public final class BuiltInRegistries {
	public static final Registry<Block> f_256975_ = defaulted(() -> ForgeRegistries.BLOCKS, () -> Blocks.f_50016_);
	public static final Registry<Item> f_257033_ = defaulted(() -> ForgeRegistries.ITEMS, () -> Items.f_41852_);

	private BuiltInRegistries() {
	}

	// Unknown ids give the default (air), as the game's defaulted registries do.
	private static <T> Registry<T> defaulted(Supplier<IForgeRegistry<T>> registry, Supplier<T> fallback) {
		return new Registry<>() {
			@Override
			public T m_7745_(ResourceLocation id) {
				T value = id == null ? null : registry.get().getValue(id);
				return value != null ? value : fallback.get();
			}

			@Override
			public ResourceLocation m_7981_(T value) {
				return registry.get().getKey(value);
			}
		};
	}
}
