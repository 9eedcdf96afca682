// Stand-in for Minecraft 1.20.1 (not served by any registry): a camera-facing quad particle with a sprite from its sprite set.
package net.minecraft.client.particle;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Draws a camera-facing quad; unlike the game's, it has no roll and no color, so it is always
 * white at the particle's alpha, and a missing sprite gives 0-to-1 UVs where the game reads the
 * sprite unconditionally.
 */
public abstract class TextureSheetParticle extends Particle {
	private static final Matrix4f IDENTITY = new Matrix4f();
	private static final float DEG = (float) Math.PI / 180.0F;
	protected TextureAtlasSprite f_108321_;
	protected float f_107663_;

	protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
		super(level, x, y, z);
		this.f_107663_ = 0.1F * (f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;
	}

	protected void m_108337_(TextureAtlasSprite sprite) {
		this.f_108321_ = sprite;
	}

	public void m_108335_(SpriteSet sprites) {
		m_108337_(sprites.m_213979_(f_107223_));
	}

	@Override
	public void m_5744_(VertexConsumer consumer, Camera camera, float partialTick) {
		Vec3 cam = camera.m_90583_();
		float x = (float) (Mth.m_14139_(partialTick, f_107209_, f_107212_) - cam.f_82479_);
		float y = (float) (Mth.m_14139_(partialTick, f_107210_, f_107213_) - cam.f_82480_);
		float z = (float) (Mth.m_14139_(partialTick, f_107211_, f_107214_) - cam.f_82481_);
		Quaternionf facing = new Quaternionf().rotationYXZ(-camera.m_90590_() * DEG, camera.m_90589_() * DEG, 0.0F);
		float[][] corners = {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}};
		float[][] uvs = {{1, 1}, {1, 0}, {0, 0}, {0, 1}};
		int light = m_6355_(partialTick);
		for (int i = 0; i < 4; i++) {
			Vector3f corner = new Vector3f(corners[i][0], corners[i][1], 0.0F).rotate(facing).mul(f_107663_).add(x, y, z);
			float u = f_108321_ == null ? uvs[i][0] : uvs[i][0] == 0 ? f_108321_.m_118409_() : f_108321_.m_118410_();
			float v = f_108321_ == null ? uvs[i][1] : uvs[i][1] == 0 ? f_108321_.m_118411_() : f_108321_.m_118412_();
			consumer.m_252986_(IDENTITY, corner.x(), corner.y(), corner.z()).m_85950_(1.0F, 1.0F, 1.0F, f_107230_).m_7421_(u, v).m_85969_(light).m_5752_();
		}
	}
}
