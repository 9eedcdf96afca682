// Stand-in for Forge 1.20.1 (not served by any registry): the game's registries, in the order the loader fills them.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Only eight of Forge's registries are fields here, and all start empty, whereas Forge's vanilla
 * registries already hold the game's own blocks, items and sounds.
 */
public class ForgeRegistries {
	private static final Map<ResourceLocation, IForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();
	public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = registry(new ResourceLocation("sound_event"));
	public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = registry(new ResourceLocation("particle_type"));
	public static final IForgeRegistry<MobEffect> MOB_EFFECTS = registry(new ResourceLocation("mob_effect"));
	public static final IForgeRegistry<Block> BLOCKS = registry(new ResourceLocation("block"));
	public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = registry(new ResourceLocation("entity_type"));
	public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = registry(new ResourceLocation("block_entity_type"));
	public static final IForgeRegistry<Item> ITEMS = registry(new ResourceLocation("item"));
	public static final IForgeRegistry<MenuType<?>> MENU_TYPES = registry(new ResourceLocation("menu"));

	// The registry of that name (a registry key's location); one without a field above is made on first use.
	@SuppressWarnings("unchecked")
	public static synchronized <V> IForgeRegistry<V> registry(ResourceLocation name) {
		return (IForgeRegistry<V>) REGISTRIES.computeIfAbsent(name, ForgeRegistry::new);
	}

	public static synchronized List<IForgeRegistry<?>> registries() {
		return new ArrayList<>(REGISTRIES.values());
	}
}
