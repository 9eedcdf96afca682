// Stand-in for Minecraft 1.20.1 (not served by any registry): vanilla particle types, registered under minecraft:.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ParticleTypes {
	public static final SimpleParticleType f_123744_ = register("flame", new SimpleParticleType(false));
	public static final SimpleParticleType f_123755_ = register("large_smoke", new SimpleParticleType(false));
	public static final SimpleParticleType f_123762_ = register("smoke", new SimpleParticleType(false));
	public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<BlockParticleOption>(false) {
	});
	public static final SimpleParticleType f_123796_ = register("portal", new SimpleParticleType(false));
	public static final SimpleParticleType f_123815_ = register("firework", new SimpleParticleType(false));
	public static final SimpleParticleType f_175821_ = register("snowflake", new SimpleParticleType(false));

	private ParticleTypes() {
	}

	private static <T extends ParticleType<?>> T register(String name, T type) {
		ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", name), type);
		return type;
	}
}
