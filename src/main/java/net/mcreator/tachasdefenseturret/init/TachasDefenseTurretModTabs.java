/*
 * Builds two custom creative tabs and adds the spawn eggs to a vanilla tab. Each tab is registered
 * lazily through a deferred register. Each tab's display lambda pulls items from the block and
 * item registries only when the tab's contents are generated, so those registry objects are
 * already filled by then. Within a tab, the order of the accept calls is the order in which
 * entries are shown.
 */
package net.mcreator.tachasdefenseturret.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TachasDefenseTurretModTabs {
	/**
	 * The deferred register targets the creative-tab registry key under this mod's namespace; it
	 * must be attached to the mod bus for either tab to exist.
	 */
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "tachas_defense_turret");
	/**
	 * The title comes from a translation key, and the icon is a fresh ItemStack of the DODAI
	 * block, built lazily by its supplier. The final builder call produces the tab.
	 */
	public static final RegistryObject<CreativeModeTab> TACHASDEFENSETURRET = REGISTRY.register("tachasdefenseturret",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.tachas_defense_turret.tachasdefenseturret")).m_257737_(() -> new ItemStack(TachasDefenseTurretModBlocks.DODAI.get())).m_257501_((parameters, tabData) -> {
				// Block entries are converted to their item form with m_5456_, since a tab only
				// accepts items; plain items are passed directly.
				tabData.m_246326_(TachasDefenseTurretModBlocks.DODAI.get().m_5456_());
				tabData.m_246326_(TachasDefenseTurretModItems.PUMPKINSTONECORE.get());
				tabData.m_246326_(TachasDefenseTurretModBlocks.SNIPERBALLISTABASE.get().m_5456_());
				tabData.m_246326_(TachasDefenseTurretModItems.PUMPKINIRONCORE.get());
				tabData.m_246326_(TachasDefenseTurretModBlocks.SHIELDTURRETBASE.get().m_5456_());
				tabData.m_246326_(TachasDefenseTurretModBlocks.ROCKETTURRETBASE.get().m_5456_());
				tabData.m_246326_(TachasDefenseTurretModBlocks.BASICTURRETBASE.get().m_5456_());
				tabData.m_246326_(TachasDefenseTurretModItems.TF_2TELEPORTERPROPELLER.get());
				tabData.m_246326_(TachasDefenseTurretModItems.TF_2TELEPORTERBASE.get());
				tabData.m_246326_(TachasDefenseTurretModBlocks.TF_2TELEPORTER.get().m_5456_());
				tabData.m_246326_(TachasDefenseTurretModBlocks.DOUBLEMORTARTURRETBASE.get().m_5456_());
				tabData.m_246326_(TachasDefenseTurretModBlocks.TORCHTURRETBASE.get().m_5456_());
				tabData.m_246326_(TachasDefenseTurretModItems.CONTROLLERANIMED.get());
				tabData.m_246326_(TachasDefenseTurretModItems.HELICOPTERITEM.get());
				tabData.m_246326_(TachasDefenseTurretModItems.HELIS_PROPELLER.get());
				tabData.m_246326_(TachasDefenseTurretModItems.TAILROTOR.get());
				tabData.m_246326_(TachasDefenseTurretModItems.TEMPEREDGLASS.get());
				tabData.m_246326_(TachasDefenseTurretModItems.HELIRONINGOT.get());
				tabData.m_246326_(TachasDefenseTurretModItems.HELICOPTERMODEL_2ITEM.get());
				tabData.m_246326_(TachasDefenseTurretModItems.DRONESYSTEM_CHESTPLATE.get());
				tabData.m_246326_(TachasDefenseTurretModBlocks.FEEDSTRIPBLOWGUNTURRETBASE.get().m_5456_());
				tabData.m_246326_(TachasDefenseTurretModBlocks.ICETHROWERTURRETBASE.get().m_5456_());
				tabData.m_246326_(TachasDefenseTurretModBlocks.FIRETHROWERTURRETBASE.get().m_5456_());
				tabData.m_246326_(TachasDefenseTurretModItems.BLACKLISTTABLET.get());
			}).m_257652_());
	/**
	 * Second tab for the starve-related content, with the STARVEBERRY item as its icon.
	 */
	public static final RegistryObject<CreativeModeTab> STARVEIOITEM = REGISTRY.register("starveioitem",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.tachas_defense_turret.starveioitem")).m_257737_(() -> new ItemStack(TachasDefenseTurretModItems.STARVEBERRY.get())).m_257501_((parameters, tabData) -> {
				tabData.m_246326_(TachasDefenseTurretModItems.STARVEBERRY.get());
				tabData.m_246326_(TachasDefenseTurretModItems.STARVEBOOK.get());
				tabData.m_246326_(TachasDefenseTurretModBlocks.STARVEIOSTONEEXTRACTOR.get().m_5456_());
				tabData.m_246326_(TachasDefenseTurretModBlocks.STARVEGOLDEXTRACTOR.get().m_5456_());
				tabData.m_246326_(TachasDefenseTurretModBlocks.STARVEDIAMONDEXTRACTOR.get().m_5456_());
			}).withTabsBefore(TACHASDEFENSETURRET.getId()).m_257652_());

	/**
	 * Fires once for each tab being filled, including vanilla ones, so the key check restricts
	 * these five spawn eggs to the single vanilla tab named by that constant. Every other tab is
	 * left untouched.
	 */
	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		if (tabData.getTabKey() == CreativeModeTabs.f_256731_) {
			tabData.m_246326_(TachasDefenseTurretModItems.RAPIDARROWTURRET_SPAWN_EGG.get());
			tabData.m_246326_(TachasDefenseTurretModItems.SNIPERBALLISTA_SPAWN_EGG.get());
			tabData.m_246326_(TachasDefenseTurretModItems.SHIELDTURRET_SPAWN_EGG.get());
			tabData.m_246326_(TachasDefenseTurretModItems.ROCKETTURRET_SPAWN_EGG.get());
			tabData.m_246326_(TachasDefenseTurretModItems.BASICTURRET_SPAWN_EGG.get());
		}
	}
}
