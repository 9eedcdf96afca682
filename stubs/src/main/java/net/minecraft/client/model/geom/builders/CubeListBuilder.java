// Stand-in for Minecraft 1.20.1 (not served by any registry): the boxes of a part, each with its texture offset.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Offers only the texture-offset setter and the deformed-box adder; the game also has mirroring
 * and other box overloads.
 */
public class CubeListBuilder {
	private record CubeDefinition(int texU, int texV, float x, float y, float z, float w, float h, float d, CubeDeformation grow) {
	}

	private final List<CubeDefinition> cubes = new ArrayList<>();
	private int texU, texV;

	public static CubeListBuilder m_171558_() {
		return new CubeListBuilder();
	}

	public CubeListBuilder m_171514_(int u, int v) {
		this.texU = u;
		this.texV = v;
		return this;
	}

	public CubeListBuilder m_171488_(float x, float y, float z, float w, float h, float d, CubeDeformation grow) {
		cubes.add(new CubeDefinition(texU, texV, x, y, z, w, h, d, grow));
		return this;
	}

	List<ModelPart.Cube> bake(int texWidth, int texHeight) {
		List<ModelPart.Cube> out = new ArrayList<>();
		for (CubeDefinition c : cubes)
			out.add(new ModelPart.Cube(c.texU, c.texV, c.x, c.y, c.z, c.w, c.h, c.d, c.grow.growX, c.grow.growY, c.grow.growZ, texWidth, texHeight));
		return out;
	}
}
