// Stand-in for Minecraft 1.20.1 (not served by any registry): hands out a vertex consumer per render type; the vertices are counted, not drawn.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
	VertexConsumer m_6299_(RenderType type);

	class BufferSource implements MultiBufferSource {
		// Vertices ended per render type since the client started; nothing is drawn, they are only counted.
		private final Map<RenderType, Integer> vertices = new HashMap<>();
		private final Map<RenderType, VertexConsumer> consumers = new HashMap<>();
		// The render types asked for since their last batch end.
		private final Set<RenderType> open = new LinkedHashSet<>();

		@Override
		public VertexConsumer m_6299_(RenderType type) {
			open.add(type);
			return consumers.computeIfAbsent(type, Tally::new);
		}

		public int vertices(RenderType type) {
			return vertices.getOrDefault(type, 0);
		}

		public void m_109912_(RenderType type) {
			open.remove(type);
		}

		/**
		 * Unlike Minecraft, ending the batch draws nothing; it only forgets the open types.
		 */
		public void m_109911_() {
			open.clear();
		}

		private final class Tally implements VertexConsumer {
			private final RenderType type;

			Tally(RenderType type) {
				this.type = type;
			}

			@Override
			public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
				return this;
			}

			@Override
			public VertexConsumer m_85950_(float r, float g, float b, float a) {
				return this;
			}

			@Override
			public VertexConsumer m_7421_(float u, float v) {
				return this;
			}

			@Override
			public VertexConsumer m_86008_(int overlay) {
				return this;
			}

			@Override
			public VertexConsumer m_85969_(int light) {
				return this;
			}

			@Override
			public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
				return this;
			}

			@Override
			public void m_5752_() {
				vertices.merge(type, 1, Integer::sum);
			}
		}
	}
}
