/*
 * Carries the teleporter directory both ways over the mod's packet channel. A client with the
 * teleporter menu open sends an empty request, and the server answers with a newline-separated
 * list of registered names and icon codes. The open teleporter screen then applies that list. Both
 * sides encode and decode through buffer and the buffer constructor, and handler does its work on
 * the receiving side's main thread.
 */
package net.mcreator.tachasdefenseturret.network;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.client.gui.Tf2teleporterGUITPScreen;
import net.mcreator.tachasdefenseturret.world.inventory.Tf2teleporterGUITPMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

// 客户端 -> 服务端: 请求目录 (payload 为空)
// 服务端 -> 客户端: 目录响应 (由 buildDirectory 填充)
// 每行格式: <name 的 Base64-URL>:<图标代码>，实际以换行分隔.
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public record Tf2teleporterDirectoryMessage(boolean response, String payload) {

	// 整个目录的总体负载预算.
	private static final int MAX_PAYLOAD = 30000;

	/**
	 * Reads the flag and then the string, capped at MAX_PAYLOAD characters; this order must match
	 * buffer.
	 */
	public Tf2teleporterDirectoryMessage(FriendlyByteBuf buffer) {
		this(buffer.readBoolean(), buffer.m_130136_(MAX_PAYLOAD));
	}

	public static void buffer(Tf2teleporterDirectoryMessage message, FriendlyByteBuf buffer) {
		buffer.writeBoolean(message.response);
		buffer.m_130072_(message.payload, MAX_PAYLOAD);
	}

	// 向服务端发起请求.
	public static void request() {
		// A request has response false and an empty payload; the server ignores the payload.
		TachasDefenseTurretMod.PACKET_HANDLER.sendToServer(new Tf2teleporterDirectoryMessage(false, ""));
	}

	public static void handler(Tf2teleporterDirectoryMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			// Requests are answered only on the server and responses are applied only on the
			// client, so a packet arriving on the wrong side with the wrong flag is dropped.
			if (context.getDirection().getReceptionSide().isServer()) {
				ServerPlayer player = context.getSender();
				// 只服务持有打开的 Tf2teleporterGUITPMenu 的玩家.
				if (player != null && !message.response && player.f_36096_ instanceof Tf2teleporterGUITPMenu) {
					String directory = buildDirectory(player);
					TachasDefenseTurretMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new Tf2teleporterDirectoryMessage(true, directory));
				}
			} else if (message.response) {
				// The response is discarded if the player has already closed the teleporter
				// screen.
				Screen currentScreen = Minecraft.m_91087_().f_91080_;
				if (currentScreen instanceof Tf2teleporterGUITPScreen screen)
					screen.applyDirectory(message.payload);
			}
		});
		// The packet is marked handled at once, before the queued work runs.
		context.setPacketHandled(true);
	}

	/**
	 * Reads the registry, drops blank names and this teleporter's own name, and sorts what is left
	 * case-insensitively. It then encodes each name and appends lines until the next one would
	 * push the output past MAX_PAYLOAD.
	 */
	private static String buildDirectory(ServerPlayer player) {
		DimensionDataStorage storage = player.f_8924_.m_129783_().m_8895_();
		SavedData registry = storage.m_164861_(nbt -> new RegistryData(nbt), () -> new RegistryData(), "tacha_teleporter_registry");
		// Entries are read back through the registry's own save method rather than its field.
		CompoundTag data = registry.m_7176_(new CompoundTag());
		if (!data.m_128425_("entries", 10))
			return "";
		// 收集名称 (排除空, 并排除此坐标已设置的名称).
		List<String> names = new ArrayList<>(data.m_128469_("entries").m_128431_());
		names.removeIf(String::isBlank);
		String currentName = "";
		if (player.f_36096_ instanceof Tf2teleporterGUITPMenu menu) {
			// The name to exclude comes from the block entity at the menu's coordinates; with no
			// block entity there, nothing is excluded.
			BlockEntity be = player.m_9236_().m_7702_(new BlockPos(menu.x, menu.y, menu.z));
			if (be != null)
				currentName = be.getPersistentData().m_128461_("name_teleporter");
		}
		// 从目录中排除当前传送器自身的名称.
		final String excludedName = currentName;
		if (!excludedName.isBlank())
			names.removeIf(name -> name.equals(excludedName));
		// For example, gamma, Beta and alpha come out as alpha, Beta, gamma.
		names.sort(String.CASE_INSENSITIVE_ORDER);

		// 组装输出; 每行 "Base64Url(name):iconCode", 以 \n 分隔.
		StringBuilder output = new StringBuilder();
		for (String name : names) {
			// URL-safe Base64 keeps colons and newlines out of the name; for example, ab becomes
			// YWI.
			String encodedName = Base64.getUrlEncoder().withoutPadding().encodeToString(name.getBytes(StandardCharsets.UTF_8));
			if (encodedName.isEmpty())
				continue;
			String iconCode = TeleporterIcons.get(player.f_8924_).icon(name);
			String line = encodedName + ":" + iconCode;
			// If output holds 29990 characters and the line has 10, then 29990 + 1 + 10 = 30001
			// exceeds the budget, so the loop stops and every later name is left out.
			int separatorLength = output.length() == 0 ? 0 : 1;
			if (output.length() + separatorLength + line.length() > MAX_PAYLOAD)
				break;
			if (output.length() > 0)
				output.append('\n');
			output.append(line);
		}
		return output.toString();
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		TachasDefenseTurretMod.addNetworkMessage(Tf2teleporterDirectoryMessage.class, Tf2teleporterDirectoryMessage::buffer, Tf2teleporterDirectoryMessage::new,
				Tf2teleporterDirectoryMessage::handler);
	}

}
