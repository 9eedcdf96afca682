/*
 * Carries one menu-state entry between client and server and applies it to the receiver's open
 * menu. buffer writes elementType, name, a type byte and the value, and the FriendlyByteBuf
 * constructor reads them back in that order. handler stores the entry on the main thread and, on
 * the client, also forwards it to the open screen. registerMessage adds all three to the mod's
 * channel during common setup.
 */
package net.mcreator.tachasdefenseturret.network;

import java.util.function.Supplier;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMenus;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModScreens;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

// One element of an open menu's state, "elementType:name" -> value, sent either way.
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public record MenuStateUpdateMessage(int elementType, String name, Object elementState) {

	/**
	 * Java evaluates the arguments left to right, which keeps the reads in the write order: the
	 * int first, then the name, then the type byte and value.
	 */
	public MenuStateUpdateMessage(FriendlyByteBuf buffer) {
		this(buffer.readInt(), buffer.m_130277_(), readState(buffer));
	}

	// The value goes after a type byte: 0 String, 1 Boolean, 2 Double, 3 Integer, -1 anything else (read as null).
	private static Object readState(FriendlyByteBuf buffer) {
		// Trace: byte 1 followed by true decodes as Boolean.TRUE. A -1 byte or any unknown tag
		// yields null, and nothing more is read.
		return switch (buffer.readByte()) {
			case 0 -> buffer.m_130277_();
			case 1 -> buffer.readBoolean();
			case 2 -> buffer.readDouble();
			case 3 -> buffer.readInt();
			default -> null;
		};
	}

	/**
	 * Only these four boxed types survive the trip. A Float or Long is sent as -1 and arrives as
	 * null, which getMenuState on the receiver then answers with its default.
	 */
	public static void buffer(MenuStateUpdateMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.elementType);
		buffer.m_130070_(message.name);
		if (message.elementState instanceof String string) {
			buffer.writeByte(0);
			buffer.m_130070_(string);
		} else if (message.elementState instanceof Boolean bool) {
			buffer.writeByte(1);
			buffer.writeBoolean(bool);
		} else if (message.elementState instanceof Double number) {
			buffer.writeByte(2);
			buffer.writeDouble(number);
		} else if (message.elementState instanceof Integer number) {
			buffer.writeByte(3);
			buffer.writeInt(number);
		} else {
			buffer.writeByte(-1);
		}
	}

	public static void handler(MenuStateUpdateMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// The work is queued onto the main game thread so that menus and screens are not touched
		// from the network thread.
		context.enqueueWork(() -> {
			String key = message.elementType + ":" + message.name;
			if (context.getDirection().getReceptionSide().isServer()) {
				ServerPlayer player = context.getSender();
				// If the sender's open menu is not a MenuAccessor, the update is dropped, and the
				// server sends nothing back.
				if (player != null && player.f_36096_ instanceof TachasDefenseTurretModMenus.MenuAccessor menu)
					menu.getMenuState().put(key, message.elementState);
			} else {
				// On the client the value also goes into the open screen's widgets.
				Minecraft minecraft = Minecraft.m_91087_();
				// If the local player is null, the message is ignored.
				if (minecraft.f_91074_ != null && minecraft.f_91074_.f_36096_ instanceof TachasDefenseTurretModMenus.MenuAccessor menu) {
					menu.getMenuState().put(key, message.elementState);
					if (minecraft.f_91080_ instanceof TachasDefenseTurretModScreens.ScreenAccessor accessor)
						accessor.updateMenuState(message.elementType, message.name, message.elementState);
				}
			}
		});
		// The packet is marked handled at once, before the queued work has run.
		context.setPacketHandled(true);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// The encoder, decoding constructor and handler are passed together, so any change to the
		// wire order must be made in both buffer and the constructor.
		TachasDefenseTurretMod.addNetworkMessage(MenuStateUpdateMessage.class, MenuStateUpdateMessage::buffer, MenuStateUpdateMessage::new, MenuStateUpdateMessage::handler);
	}

}
