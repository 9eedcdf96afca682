// Stand-in for Minecraft 1.20.1 (not served by any registry): the vanilla creative tabs that mods add to, registered under minecraft:.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class CreativeModeTabs {
	public static final ResourceKey<CreativeModeTab> f_256731_ = ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("spawn_eggs"));

	// The stand-in has no vanilla spawn eggs, so the tab lists only what mods add to it.
	static {
		ForgeRegistries.<CreativeModeTab>registry(Registries.f_279569_.m_135782_()).register(f_256731_.m_135782_(),
				CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.spawnEggs")).m_257652_());
	}

	private CreativeModeTabs() {
	}
}
