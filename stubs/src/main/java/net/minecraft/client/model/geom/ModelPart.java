// Stand-in for Minecraft 1.20.1 (not served by any registry): a baked model part: its pose, its boxes and its named children.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * Draws every box of a visible part; unlike the game's ModelPart, it has no flag for hiding a
 * part's own boxes while still drawing its children.
 */
public final class ModelPart {
	public float f_104200_, f_104201_, f_104202_;
	public float f_104203_, f_104204_, f_104205_;
	public boolean f_104207_ = true;
	private final List<Cube> cubes;
	private final Map<String, ModelPart> children;

	public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
		this.cubes = cubes;
		this.children = children;
	}

	public ModelPart m_171324_(String name) {
		ModelPart child = children.get(name);
		if (child == null)
			throw new NoSuchElementException("Can't find part " + name);
		return child;
	}

	public void m_171322_(PartPose pose) {
		f_104200_ = pose.f_171405_;
		f_104201_ = pose.f_171406_;
		f_104202_ = pose.f_171407_;
		f_104203_ = pose.f_171408_;
		f_104204_ = pose.f_171409_;
		f_104205_ = pose.f_171410_;
	}

	public void m_104315_(ModelPart other) {
		f_104200_ = other.f_104200_;
		f_104201_ = other.f_104201_;
		f_104202_ = other.f_104202_;
		f_104203_ = other.f_104203_;
		f_104204_ = other.f_104204_;
		f_104205_ = other.f_104205_;
	}

	public void m_104299_(PoseStack poseStack) {
		poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
		if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F)
			poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
	}

	public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
		if (!f_104207_ || cubes.isEmpty() && children.isEmpty())
			return;
		poseStack.m_85836_();
		m_104299_(poseStack);
		PoseStack.Pose pose = poseStack.m_85850_();
		for (Cube cube : cubes)
			cube.emit(pose, consumer, light, overlay, red, green, blue, alpha);
		for (ModelPart child : children.values())
			child.m_104306_(poseStack, consumer, light, overlay, red, green, blue, alpha);
		poseStack.m_85849_();
	}

	// A box in sixteenths of a block, with its texture rectangle laid out as a box unwrap.
	public static final class Cube {
		private static final int[][] FACES = {{5, 4, 0, 1}, {2, 3, 7, 6}, {1, 0, 3, 2}, {4, 5, 6, 7}, {0, 4, 7, 3}, {5, 1, 2, 6}};
		private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};
		private final float[][] corners = new float[8][];
		private final float[][] uv = new float[6][];

		/**
		 * Takes no mirror flag, so a box's texture is never flipped the way the game's mirrored
		 * boxes are.
		 */
		public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, float growX, float growY, float growZ, float texWidth, float texHeight) {
			float x0 = x - growX, y0 = y - growY, z0 = z - growZ, x1 = x + w + growX, y1 = y + h + growY, z1 = z + d + growZ;
			float[] xs = {x0, x1, x1, x0}, zs = {z0, z0, z1, z1};
			for (int i = 0; i < 4; i++) {
				corners[i] = new float[] {xs[i], y0, zs[i]};
				corners[i + 4] = new float[] {xs[i], y1, zs[i]};
			}
			float u = texU, v = texV;
			float[][] rects = {{u + d, v, u + d + w, v + d}, {u + d + w, v, u + d + w + w, v + d}, {u + d, v + d, u + d + w, v + d + h},
					{u + d + w + d, v + d, u + d + w + d + w, v + d + h}, {u, v + d, u + d, v + d + h}, {u + d + w, v + d, u + d + w + d, v + d + h}};
			for (int f = 0; f < 6; f++)
				uv[f] = new float[] {rects[f][0] / texWidth, rects[f][1] / texHeight, rects[f][2] / texWidth, rects[f][3] / texHeight};
		}

		void emit(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
			for (int f = 0; f < 6; f++)
				for (int i = 0; i < 4; i++) {
					float[] c = corners[FACES[f][i]];
					float u = i == 0 || i == 3 ? uv[f][2] : uv[f][0];
					float v = i < 2 ? uv[f][1] : uv[f][3];
					consumer.m_252986_(pose.m_252922_(), c[0] / 16.0F, c[1] / 16.0F, c[2] / 16.0F).m_85950_(red, green, blue, alpha).m_7421_(u, v).m_86008_(overlay)
							.m_85969_(light).m_252939_(pose.m_252943_(), NORMALS[f][0], NORMALS[f][1], NORMALS[f][2]).m_5752_();
				}
		}
	}
}
