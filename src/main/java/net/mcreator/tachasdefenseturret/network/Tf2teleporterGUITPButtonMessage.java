/*
 * Carries a button press from the teleporter's destination screen to the server with the button id
 * and the teleporter's block position. The handler queues work on the main thread for the sending
 * player, and button 0 runs the procedure that saves the chosen destination.
 */
package net.mcreator.tachasdefenseturret.network;

import java.util.function.Supplier;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.procedures.Tf2teleporterGUITPdecidedProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

// A button of the teleporter's destination screen; 0 is "決定" (save the destination).
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public record Tf2teleporterGUITPButtonMessage(int buttonID, int x, int y, int z) {

	public Tf2teleporterGUITPButtonMessage(FriendlyByteBuf buffer) {
		// Reads the ints in the order buffer writes them.
		this(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt());
	}

	public static void buffer(Tf2teleporterGUITPButtonMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.buttonID);
		buffer.writeInt(message.x);
		buffer.writeInt(message.y);
		buffer.writeInt(message.z);
	}

	public static void handler(Tf2teleporterGUITPButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// getSender is the sending player, who becomes the procedure's entity.
		context.enqueueWork(() -> handleButtonAction(context.getSender(), message.buttonID, message.x, message.y, message.z));
		context.setPacketHandled(true);
	}

	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z) {
		Level world = entity.m_9236_();
		// security measure to prevent arbitrary chunk generation
		if (!world.m_46749_(new BlockPos(x, y, z)))
			return;
		// Any other button id does nothing.
		if (buttonID == 0) {
			Tf2teleporterGUITPdecidedProcedure.execute(world, entity);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// Registered at common setup, before any client can send it.
		TachasDefenseTurretMod.addNetworkMessage(Tf2teleporterGUITPButtonMessage.class, Tf2teleporterGUITPButtonMessage::buffer, Tf2teleporterGUITPButtonMessage::new,
				Tf2teleporterGUITPButtonMessage::handler);
	}

}
