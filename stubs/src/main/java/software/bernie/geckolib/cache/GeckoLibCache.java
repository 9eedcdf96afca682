// Stand-in for GeckoLib 4 (not served by any registry): the baked models and animations by resource; no resources are loaded, so both start empty.
package software.bernie.geckolib.cache;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;

public final class GeckoLibCache {
	private static final Map<ResourceLocation, BakedGeoModel> MODELS = new HashMap<>();
	private static final Map<ResourceLocation, Object> ANIMATIONS = new HashMap<>();

	private GeckoLibCache() {
	}

	public static Map<ResourceLocation, BakedGeoModel> getBakedModels() {
		return MODELS;
	}

	public static Map<ResourceLocation, Object> getBakedAnimations() {
		return ANIMATIONS;
	}
}
