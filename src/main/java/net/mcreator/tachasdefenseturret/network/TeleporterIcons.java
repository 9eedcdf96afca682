/*
 * Keeps a saved, server-wide mapping from teleporter names to icon IDs, stored as string entries
 * in one compound tag. Every ID passes through valid when written and when read, so only entries
 * of IDS come back. stack turns an ID into an item stack from the game's item registry.
 */
package net.mcreator.tachasdefenseturret.network;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved icon IDs chosen per teleporter name. */
public final class TeleporterIcons extends SavedData {
    public static final String[] IDS = {"grass_block", "stone", "sand", "prismarine", "oak_log", "crafting_table",
            "chest", "composter", "furnace", "enchanting_table", "netherrack", "nether_bricks", "end_stone",
            "beacon", "barrier", "spawner", "white_concrete", "orange_concrete", "magenta_concrete",
            "light_blue_concrete", "yellow_concrete", "lime_concrete", "pink_concrete", "gray_concrete",
            "light_gray_concrete", "cyan_concrete", "purple_concrete", "blue_concrete", "brown_concrete",
            "green_concrete", "red_concrete", "black_concrete"};
    private CompoundTag icons = new CompoundTag();

    public static String valid(String icon) {
        // Two IDs outside the list map to fixed replacements inside it.
        if ("obsidian".equals(icon)) return "enchanting_table";
        if ("snow_block".equals(icon)) return "composter";
        for (String id : IDS) if (id.equals(icon)) return icon;
        // Any other unknown ID falls back to grass_block, the first entry.
        return IDS[0];
    }

    public static ItemStack stack(String id) {
        return new ItemStack((ItemLike) BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("minecraft", valid(id))));
    }

    /**
     * The data lives in the overworld's storage under one fixed name, so all dimensions share it,
     * and loading copies the saved icons compound.
     */
    public static TeleporterIcons get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(tag -> {
            TeleporterIcons data = new TeleporterIcons();
            data.icons = tag.m_128469_("icons").m_6426_();
            return data;
        }, TeleporterIcons::new, "tacha_teleporter_icons");
    }

    public String icon(String target) { return valid(icons.m_128461_(target)); }
    /**
     * Marking the data dirty gets it written on the next save.
     */
    public void put(String target, String icon) { icons.m_128359_(target, valid(icon)); m_77762_(); }

    /**
     * Saving writes a copy of the icon map under the icons key.
     */
    @Override public CompoundTag m_7176_(CompoundTag tag) { tag.m_128365_("icons", icons.m_6426_()); return tag; }
}
