// Stand-in for Minecraft 1.20.1 (not served by any registry): how a synced value is copied.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
	default T m_7020_(T value) {
		return value;
	}
}
