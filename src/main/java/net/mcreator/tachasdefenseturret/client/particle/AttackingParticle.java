/*
 * Client-side particle that the game builds through the nested provider. The provider holds the
 * sprite set and creates one AttackingParticle per spawn request. The constructor fixes size,
 * lifetime, gravity, collision and velocity, then picks a sprite. The particle is drawn at full
 * brightness whatever the surrounding light.
 */
package net.mcreator.tachasdefenseturret.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(value = Dist.CLIENT)
public class AttackingParticle extends TextureSheetParticle {
	private final SpriteSet spriteSet;

	/**
	 * Hands the game a provider bound to this particle type's sprites.
	 */
	public static AttackingParticle.AttackingParticleProvider provider(SpriteSet spriteSet) {
		return new AttackingParticle.AttackingParticleProvider(spriteSet);
	}

	public static class AttackingParticleProvider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public AttackingParticleProvider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
			return new AttackingParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
		}
	}

	protected AttackingParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(world, x, y, z);
		this.spriteSet = spriteSet;
		// Size of 0.2 by 0.2 in both dimensions.
		this.m_107250_(0.2f, 0.2f);
		this.m_107271_(0.6f);
		// Lifetime of one tick, so each particle is removed right after it appears. Zero gravity
		// and physics turned off keep it from falling or colliding.
		this.f_107225_ = 1;
		this.f_107226_ = 0;
		this.f_107219_ = false;
		// Spawn velocity is kept as given; the factor of 1 scales nothing.
		this.f_107215_ = vx * (double) 1;
		this.f_107216_ = vy * (double) 1;
		this.f_107217_ = vz * (double) 1;
		// Picks one sprite from the set at spawn, and tick never changes it.
		this.m_108335_(spriteSet);
	}

	@Override
	public int m_6355_(float partialTick) {
		// 15728880 packs block and sky light at their maximum of 15 each, so darkness does not dim
		// the particle.
		return 15728880;
	}

	public ParticleRenderType m_7556_() {
		return ParticleRenderType.f_107431_;
	}

	public void m_5989_() {
		// Only default movement and ageing run each tick.
		super.m_5989_();
	}
}
