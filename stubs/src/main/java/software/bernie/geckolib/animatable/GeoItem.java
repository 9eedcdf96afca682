// Stand-in for GeckoLib 4 (not served by any registry): an animated item (its controllers are shared by its stacks).
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoItem extends GeoAnimatable {
}
