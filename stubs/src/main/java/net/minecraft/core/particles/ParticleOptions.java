// Stand-in for Minecraft 1.20.1 (not served by any registry): a particle to send, with its type.
package net.minecraft.core.particles;

public interface ParticleOptions {
	ParticleType<?> m_6012_();
}
