// Stand-in for Forge 1.20.1 (not served by any registry): entity spawn packets and opening menus with extra data.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.main.Main;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
	private static int windowId;

	public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
		return new PlayMessages.SpawnEntity(entity);
	}

	// Opens the provider's menu for the player on the server, then on that player's client with the extra data.
	public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
		if (player.m_9236_().m_5776_())
			return;
		// Shared by all players here; Forge counts 1 to 100 per player.
		int id = windowId = windowId % 100 + 1;
		FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer());
		extraDataWriter.accept(data);
		AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
		if (menu == null)
			return;
		player.f_36096_ = menu;
		if (Main.client.player() == player)
			Main.client.openMenu(id, menu.m_6772_(), provider.m_5446_(), data);
	}
}
