// Stand-in for GeckoLib 4 (not served by any registry): a bone's rotation at one moment.
package software.bernie.geckolib.core.state;

import software.bernie.geckolib.cache.object.GeoBone;

public class BoneSnapshot {
	private final float rotX, rotY;

	/**
	 * Copies only X and Y rotation; GeckoLib also copies Z, position and scale.
	 */
	public BoneSnapshot(GeoBone bone) {
		this.rotX = bone.getRotX();
		this.rotY = bone.getRotY();
	}

	public float getRotX() {
		return rotX;
	}

	public float getRotY() {
		return rotY;
	}
}
