/*
 * Registers the mod's three menu types and defines MenuAccessor, through which a menu keeps a
 * string-keyed state map mirrored between client and server. sendMenuStateUpdate writes locally
 * and sends a MenuStateUpdateMessage, whose handler writes the same key on the receiving side.
 * getMenuState reads the value back with a type-checked default.
 */
package net.mcreator.tachasdefenseturret.init;

import java.util.Map;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.network.MenuStateUpdateMessage;
import net.mcreator.tachasdefenseturret.world.inventory.StoneextractorGUIMenu;
import net.mcreator.tachasdefenseturret.world.inventory.Tf2teleporterGUIMenu;
import net.mcreator.tachasdefenseturret.world.inventory.Tf2teleporterGUITPMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's menu types, and the state their screens share with the server. */
public class TachasDefenseTurretModMenus {
	/**
	 * The entries are created lazily in the tachas_defense_turret namespace, and REGISTRY must be
	 * registered with the mod event bus for the RegistryObject fields to resolve.
	 */
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "tachas_defense_turret");
	/**
	 * IForgeMenuType.create takes a factory that also receives the extra data buffer sent when the
	 * menu opens on the client.
	 */
	public static final RegistryObject<MenuType<Tf2teleporterGUIMenu>> TF_2TELEPORTER_GUI = REGISTRY.register("tf_2teleporter_gui", () -> IForgeMenuType.create(Tf2teleporterGUIMenu::new));
	public static final RegistryObject<MenuType<Tf2teleporterGUITPMenu>> TF_2TELEPORTER_GUITP = REGISTRY.register("tf_2teleporter_guitp", () -> IForgeMenuType.create(Tf2teleporterGUITPMenu::new));
	public static final RegistryObject<MenuType<StoneextractorGUIMenu>> STONEEXTRACTOR_GUI = REGISTRY.register("stoneextractor_gui", () -> IForgeMenuType.create(StoneextractorGUIMenu::new));

	public interface MenuAccessor {
		Map<String, Object> getMenuState();

		Map<Integer, Slot> getSlots();

		// Stores the state here and passes it to the other side: client to server, or server to that player's client.
		default void sendMenuStateUpdate(Player player, int elementType, String name, Object elementState, boolean needClientUpdate) {
			// Key example: elementType 2 and name "range" give "2:range", the same key the message
			// handler writes on the other side.
			getMenuState().put(elementType + ":" + name, elementState);
			if (player instanceof ServerPlayer serverPlayer) {
				TachasDefenseTurretMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new MenuStateUpdateMessage(elementType, name, elementState));
			} else if (player.m_9236_().m_5776_()) {
				// With needClientUpdate set, the open screen receives the value before the packet
				// to the server goes out, but only if that screen is a ScreenAccessor.
				if (needClientUpdate && Minecraft.m_91087_().f_91080_ instanceof TachasDefenseTurretModScreens.ScreenAccessor accessor)
					accessor.updateMenuState(elementType, name, elementState);
				TachasDefenseTurretMod.PACKET_HANDLER.sendToServer(new MenuStateUpdateMessage(elementType, name, elementState));
			}
		}

		// A stored value of another type than the default (e.g. sent by a client) reads as the default.
		@SuppressWarnings("unchecked")
		default <T> T getMenuState(int elementType, String name, T defaultValue) {
			Object value = getMenuState().get(elementType + ":" + name);
			// Trace: a default of 0 (Integer) with a stored Double 3.0 returns 0, while a stored
			// Integer 7 returns 7. With a null default, any non-null stored value is returned as T
			// without a check.
			return value != null && (defaultValue == null || defaultValue.getClass().isInstance(value)) ? (T) value : defaultValue;
		}
	}
}
