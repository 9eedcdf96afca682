// Stand-in for Minecraft 1.20.1 (not served by any registry): what eating an item gives.
package net.minecraft.world.food;

public class FoodProperties {
	/**
	 * Both values are dropped here; Minecraft keeps them for its getters.
	 */
	FoodProperties(int nutrition, float saturationModifier) {
	}

	public static class Builder {
		private int nutrition;
		private float saturationModifier;

		public Builder m_38760_(int nutrition) {
			this.nutrition = nutrition;
			return this;
		}

		public Builder m_38758_(float saturationModifier) {
			this.saturationModifier = saturationModifier;
			return this;
		}

		public FoodProperties m_38767_() {
			return new FoodProperties(nutrition, saturationModifier);
		}
	}
}
