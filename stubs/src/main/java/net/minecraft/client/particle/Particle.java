// Stand-in for Minecraft 1.20.1 (not served by any registry): a client particle: it moves, falls and expires.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/**
 * A point particle: setSize is empty here, while the game's resizes the particle's bounding box.
 */
public abstract class Particle {
	protected final ClientLevel f_107208_;
	protected double f_107209_, f_107210_, f_107211_;
	protected double f_107212_, f_107213_, f_107214_;
	protected double f_107215_, f_107216_, f_107217_;
	protected boolean f_107218_;
	protected boolean f_107219_ = true;
	private boolean removed;
	protected final RandomSource f_107223_ = RandomSource.m_216327_();
	protected int f_107224_;
	protected int f_107225_;
	protected float f_107226_;
	protected float f_107230_ = 1.0F;
	protected float f_172258_ = 0.98F;

	protected Particle(ClientLevel level, double x, double y, double z) {
		this.f_107208_ = level;
		m_107264_(x, y, z);
		this.f_107209_ = x;
		this.f_107210_ = y;
		this.f_107211_ = z;
		this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
	}

	public void m_5989_() {
		f_107209_ = f_107212_;
		f_107210_ = f_107213_;
		f_107211_ = f_107214_;
		if (f_107224_++ >= f_107225_) {
			m_107274_();
			return;
		}
		f_107216_ -= 0.04 * f_107226_;
		m_6257_(f_107215_, f_107216_, f_107217_);
		f_107215_ *= f_172258_;
		f_107216_ *= f_172258_;
		f_107217_ *= f_172258_;
		if (f_107218_) {
			f_107215_ *= 0.7;
			f_107217_ *= 0.7;
		}
	}

	// Moves by the given amounts; with physics, a solid block below stops the fall.
	public void m_6257_(double dx, double dy, double dz) {
		// Tests only the destination's block, and only when falling; the game sweeps the bounding
		// box against collision shapes on all axes.
		double ny = f_107213_ + dy;
		f_107218_ = false;
		if (f_107219_ && dy < 0.0) {
			BlockPos below = BlockPos.m_274561_(f_107212_ + dx, ny, f_107214_ + dz);
			if (!f_107208_.m_8055_(below).m_60812_(f_107208_, below).m_83281_()) {
				ny = below.m_123342_() + 1.0;
				f_107216_ = 0.0;
				f_107218_ = true;
			}
		}
		m_107264_(f_107212_ + dx, ny, f_107214_ + dz);
	}

	public void m_107264_(double x, double y, double z) {
		this.f_107212_ = x;
		this.f_107213_ = y;
		this.f_107214_ = z;
	}

	public void m_107250_(float width, float height) {
	}

	protected void m_107271_(float alpha) {
		this.f_107230_ = alpha;
	}

	/**
	 * The game returns 0 for a position whose chunk isn't loaded; this always reads the light.
	 */
	public int m_6355_(float partialTick) {
		return LevelRenderer.m_109541_(f_107208_, BlockPos.m_274561_(f_107212_, f_107213_, f_107214_));
	}

	public void m_107274_() {
		removed = true;
	}

	public boolean m_107276_() {
		return !removed;
	}

	public abstract void m_5744_(VertexConsumer consumer, Camera camera, float partialTick);

	@Override
	public String toString() {
		return getClass().getSimpleName() + String.format("[%.2f, %.2f, %.2f, age %d/%d]", f_107212_, f_107213_, f_107214_, f_107224_, f_107225_);
	}
}
