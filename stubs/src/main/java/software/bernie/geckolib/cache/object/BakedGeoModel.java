// Stand-in for GeckoLib 4 (not served by any registry): the bones of a model; no geometry is loaded, so a bone exists once it is asked for or added.
package software.bernie.geckolib.cache.object;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class BakedGeoModel {
	private final Map<String, GeoBone> bones = new LinkedHashMap<>();

	public Optional<GeoBone> getBone(String name) {
		// An unknown name makes a new bone here; GeckoLib returns an empty Optional.
		return Optional.of(bones.computeIfAbsent(name, n -> new GeoBone(null, n, false, 0, false, false)));
	}

	// Host: a renderer's own bone joins the model under its name.
	public void addBone(GeoBone bone) {
		bones.putIfAbsent(bone.getName(), bone);
	}
}
