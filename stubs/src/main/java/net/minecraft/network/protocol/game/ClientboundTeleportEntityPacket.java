// Stand-in for Minecraft 1.20.1 (not served by any registry): tells clients an entity's exact position.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundTeleportEntityPacket implements Packet<ClientGamePacketListener> {
	private final int id;
	private final double x, y, z;

	/**
	 * The game also keeps rotation, onGround.
	 */
	public ClientboundTeleportEntityPacket(Entity entity) {
		this.id = entity.m_19879_();
		this.x = entity.m_20185_();
		this.y = entity.m_20186_();
		this.z = entity.m_20189_();
	}

	public int getId() {
		return id;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}
}
