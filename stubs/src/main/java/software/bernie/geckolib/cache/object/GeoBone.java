// Stand-in for GeckoLib 4 (not served by any registry): a named model bone with its rotation (radians) and its rest pose.
package software.bernie.geckolib.cache.object;

import software.bernie.geckolib.core.state.BoneSnapshot;

public class GeoBone {
	private final String name;
	private float rotX, rotY;
	private final BoneSnapshot initialSnapshot;

	// mirror, inflate, dontRender and reset only shape the drawn cubes, and nothing is drawn here.
	public GeoBone(GeoBone parent, String name, Boolean mirror, double inflate, Boolean dontRender, Boolean reset) {
		this.name = name;
		// Taken here at zero rotation; GeckoLib saves it later.
		this.initialSnapshot = new BoneSnapshot(this);
	}

	public String getName() {
		return name;
	}

	public float getRotX() {
		return rotX;
	}

	public float getRotY() {
		return rotY;
	}

	public void setRotX(float rotX) {
		this.rotX = rotX;
	}

	public void setRotY(float rotY) {
		this.rotY = rotY;
	}

	public BoneSnapshot getInitialSnapshot() {
		return initialSnapshot;
	}
}
