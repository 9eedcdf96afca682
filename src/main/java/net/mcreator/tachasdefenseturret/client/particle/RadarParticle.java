/*
 * Client-side particle whose behaviour depends on its spawn velocity. A stationary spawn becomes a
 * one-tick ring; a moving spawn drifts with that velocity for 15 ticks. The nested provider holds
 * the sprite set and builds one particle per request. Each particle ignores gravity and collision
 * and is drawn at full brightness.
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
public class RadarParticle extends TextureSheetParticle {
	private final SpriteSet spriteSet;

	/**
	 * Factory hook giving the game a provider tied to this particle's sprite set.
	 */
	public static RadarParticleProvider provider(SpriteSet spriteSet) {
		return new RadarParticleProvider(spriteSet);
	}

	public static class RadarParticleProvider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public RadarParticleProvider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
			return new RadarParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
		}
	}

	protected RadarParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(world, x, y, z);
		this.spriteSet = spriteSet;
		this.m_107250_(0.2f, 0.2f);
		// Counts as stationary when the summed absolute speed is below 1e-7. A spawn of (0, 0, 0)
		// gives a ring, while (0.1, 0, 0) sums to 0.1 and gives a moving particle. The tolerance
		// avoids comparing doubles exactly against zero.
		boolean spawnRing = Math.abs(vx) + Math.abs(vy) + Math.abs(vz) < 1e-7;
		// A stationary ring lives one tick; moving particles are larger and last 15 ticks.
		this.m_107271_(spawnRing ? 0.6f : 0.7f);
		this.f_107225_ = spawnRing ? 1 : 15;
		// No gravity and no collision, so a moving particle travels in a straight line at its
		// spawn velocity.
		this.f_107226_ = 0;
		this.f_107219_ = false;
		// Velocity is passed through unchanged; the multiplier is 1.
		this.f_107215_ = vx * (double) 1;
		this.f_107216_ = vy * (double) 1;
		this.f_107217_ = vz * (double) 1;
		// Picks one sprite at spawn; tick never swaps it afterwards.
		this.m_108335_(spriteSet);
	}

	@Override
	public int m_6355_(float partialTick) {
		// Packed full brightness, block and sky light both at 15, so lighting does not dim the
		// particle.
		return 15728880;
	}

	public ParticleRenderType m_7556_() {
		return ParticleRenderType.f_107431_;
	}

	public void m_5989_() {
		// No extra per-tick logic beyond the base movement and ageing.
		super.m_5989_();
	}
}
