// Stand-in for Minecraft 1.20.1 (not served by any registry): where and as whom a command runs.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
	public final Vec3 position;
	public final ServerLevel level;
	public final MinecraftServer server;

	/**
	 * Keeps only position, level and server; Minecraft also stores the other six arguments.
	 */
	public CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission, String name, Component displayName, MinecraftServer server, Entity entity) {
		this.position = position;
		this.level = level;
		this.server = server;
	}

	public ServerLevel m_81372_() {
		return level != null ? level : server.m_129783_();
	}

	public Vec3 m_81371_() {
		return position;
	}
}
