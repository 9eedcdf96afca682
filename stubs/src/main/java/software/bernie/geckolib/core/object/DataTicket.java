// Stand-in for GeckoLib 4 (not served by any registry): a key for extra data a renderer hands to the animation handlers.
package software.bernie.geckolib.core.object;

public class DataTicket<D> {
	private final String id;

	/**
	 * objectType is dropped here; GeckoLib keeps it.
	 */
	public DataTicket(String id, Class<? extends D> objectType) {
		this.id = id;
	}

	@Override
	public String toString() {
		return id;
	}
}
