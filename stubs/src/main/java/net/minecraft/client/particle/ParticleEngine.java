// Stand-in for Minecraft 1.20.1 (not served by any registry): makes particles through the providers registered per type, ticks them, drops expired ones.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Makes, ticks and drops particles for one level, and counts how many of each type were made, a
 * counter the game lacks.
 */
public class ParticleEngine {
	private static final ResourceLocation PARTICLE_ATLAS = new ResourceLocation("textures/atlas/particles.png");
	private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
	private final List<Particle> particles = new ArrayList<>();
	private final Map<ParticleType<?>, Integer> created = new LinkedHashMap<>();
	private ClientLevel level;

	public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
		providers.put(type, registration.m_107419_(new Sprites(type)));
	}

	public void m_107342_(ClientLevel level) {
		this.level = level;
		particles.clear();
	}

	@SuppressWarnings("unchecked")
	public <T extends ParticleOptions> Particle m_107370_(T options, double x, double y, double z, double xd, double yd, double zd) {
		ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
		if (provider == null || level == null)
			return null;
		Particle particle = provider.m_6966_(options, level, x, y, z, xd, yd, zd);
		if (particle != null) {
			// Added at once with no limit; the game queues new particles and caps how many each
			// render type holds.
			particles.add(particle);
			created.merge(options.m_6012_(), 1, Integer::sum);
		}
		return particle;
	}

	public void m_107388_() {
		for (Particle particle : new ArrayList<>(particles))
			if (particle.m_107276_())
				particle.m_5989_();
		particles.removeIf(particle -> !particle.m_107276_());
	}

	public void render(MultiBufferSource.BufferSource buffers, Camera camera, float partialTick) {
		// All particles share one buffer; the game batches them by each particle's render type.
		VertexConsumer consumer = buffers.m_6299_(RenderType.m_110473_(PARTICLE_ATLAS));
		for (Particle particle : particles)
			particle.m_5744_(consumer, camera, partialTick);
	}

	// How many particles of this type were made since the start.
	public int created(ParticleType<?> type) {
		return created.getOrDefault(type, 0);
	}

	@FunctionalInterface
	public interface SpriteParticleRegistration<T extends ParticleOptions> {
		ParticleProvider<T> m_107419_(SpriteSet sprites);
	}

	// One sprite per particle type, named after the type (no textures are loaded).
	private static final class Sprites implements SpriteSet {
		private final TextureAtlasSprite sprite;

		Sprites(ParticleType<?> type) {
			ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
			this.sprite = new TextureAtlasSprite(id == null ? new ResourceLocation("missingno") : id);
		}

		@Override
		public TextureAtlasSprite m_213979_(RandomSource random) {
			return sprite;
		}
	}
}
