/*
 * Carries a button press from the teleporter's naming screen to the server with the button id and
 * the teleporter's block position. The handler queues work on the main thread for the sending
 * player. For button 0 it reads the name and the icon from the open menu's state and checks
 * whether the name is already in the saved registry. It then runs the decided procedure and, for a
 * new non-empty name, records its icon.
 */
package net.mcreator.tachasdefenseturret.network;

import java.util.function.Supplier;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMenus;
import net.mcreator.tachasdefenseturret.procedures.Tf2teleporterGUI1decidedProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

// A button of the teleporter's naming screen; 0 is "決定" (save the name and icon).
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public record Tf2teleporterGUIButtonMessage(int buttonID, int x, int y, int z) {

	public Tf2teleporterGUIButtonMessage(FriendlyByteBuf buffer) {
		// Reads the four ints in the order buffer writes them; changing one order without the
		// other shifts the fields.
		this(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt());
	}

	public static void buffer(Tf2teleporterGUIButtonMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.buttonID);
		buffer.writeInt(message.x);
		buffer.writeInt(message.y);
		buffer.writeInt(message.z);
	}

	public static void handler(Tf2teleporterGUIButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// getSender gives the player whose client sent the packet.
		context.enqueueWork(() -> handleButtonAction(context.getSender(), message.buttonID, message.x, message.y, message.z));
		context.setPacketHandled(true);
	}

	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z) {
		Level world = entity.m_9236_();
		// security measure to prevent arbitrary chunk generation
		if (!world.m_46749_(new BlockPos(x, y, z)))
			return;
		// Every id other than 0 is ignored.
		if (buttonID == 0) {
			// The procedure closes the menu, so the name, the icon and whether the name is taken are read first.
			String name = "", icon = "grass_block";
			boolean taken = false;
			if (!world.m_5776_() && entity.f_36096_ instanceof TachasDefenseTurretModMenus.MenuAccessor menu) {
				name = menu.getMenuState(0, "name_teleporter", "");
				icon = menu.getMenuState(0, "teleporter_icon", "grass_block");
				// Gets the saved data under "tacha_teleporter_registry", building a RegistryData
				// from its stored tag or an empty one.
				SavedData registry = world.m_7654_().m_129783_().m_8895_().m_164861_(tag -> new RegistryData(tag), () -> new RegistryData(), "tacha_teleporter_registry");
				// True when the registry's "entries" compound already holds this name.
				taken = registry.m_7176_(new CompoundTag()).m_128469_("entries").m_128425_(name, 8);
			}
			Tf2teleporterGUI1decidedProcedure.execute(world, entity);
			// Only a non-empty name that was not taken gets its icon stored, so an existing name
			// keeps its icon.
			if (!world.m_5776_() && !name.isEmpty() && !taken)
				TeleporterIcons.get(world.m_7654_()).put(name, icon);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// Registered at common setup so the packet handler knows the message before any button is
		// pressed.
		TachasDefenseTurretMod.addNetworkMessage(Tf2teleporterGUIButtonMessage.class, Tf2teleporterGUIButtonMessage::buffer, Tf2teleporterGUIButtonMessage::new,
				Tf2teleporterGUIButtonMessage::handler);
	}

}
