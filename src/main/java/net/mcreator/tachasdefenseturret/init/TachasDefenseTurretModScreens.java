/*
 * Binds each of the mod's three menu types to the screen constructor that draws it, during client
 * setup. The class subscribes only on the client dist, so these screen classes are not loaded on a
 * dedicated server.
 */
package net.mcreator.tachasdefenseturret.init;

import net.mcreator.tachasdefenseturret.client.gui.StoneextractorGUIScreen;
import net.mcreator.tachasdefenseturret.client.gui.Tf2teleporterGUIScreen;
import net.mcreator.tachasdefenseturret.client.gui.Tf2teleporterGUITPScreen;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TachasDefenseTurretModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// enqueueWork defers the bindings to the main thread, because setup handlers of different
		// mods may run in parallel.
		event.enqueueWork(() -> {
			MenuScreens.m_96206_(TachasDefenseTurretModMenus.TF_2TELEPORTER_GUI.get(), Tf2teleporterGUIScreen::new);
			MenuScreens.m_96206_(TachasDefenseTurretModMenus.TF_2TELEPORTER_GUITP.get(), Tf2teleporterGUITPScreen::new);
			MenuScreens.m_96206_(TachasDefenseTurretModMenus.STONEEXTRACTOR_GUI.get(), StoneextractorGUIScreen::new);
		});
	}

	/**
	 * Any screen implementing this can be told to update one named element. The int type and the
	 * Object state are untyped, so caller and implementer must agree on their meaning.
	 */
	public interface ScreenAccessor {
		public void updateMenuState(int elementType, String name, Object elementState);
	}
}
