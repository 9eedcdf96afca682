// Stand-in for Minecraft 1.20.1 (not served by any registry): the client's own player; it stands for the server player behind it.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	private final Minecraft minecraft;

	public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
		super(level, profile);
		this.minecraft = minecraft;
	}

	private ServerPlayer server() {
		return minecraft == null ? null : minecraft.serverPlayer();
	}

	@Override
	public boolean m_5833_() {
		ServerPlayer server = server();
		return server != null && server.m_5833_();
	}

	@Override
	public boolean m_7500_() {
		ServerPlayer server = server();
		return server != null ? server.m_7500_() : super.m_7500_();
	}

	// Closes the open menu on the server, then here, and the screen with it.
	@Override
	public void m_6915_() {
		ServerPlayer server = server();
		if (server != null)
			server.m_6915_();
		super.m_6915_();
		minecraft.m_91152_(null);
	}

	@Override
	public void m_6674_(InteractionHand hand) {
		super.m_6674_(hand);
		ServerPlayer server = server();
		if (server != null)
			server.m_6674_(hand);
	}
}
