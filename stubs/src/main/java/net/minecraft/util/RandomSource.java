// Stand-in for Minecraft 1.20.1 (not served by any registry): random numbers (java.util.Random underneath).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	float m_188501_();

	double m_188500_();

	int m_188503_(int bound);

	boolean m_188499_();

	double m_188583_();

	static RandomSource m_216327_() {
		return of(new Random());
	}

	private static RandomSource of(Random random) {
		return new RandomSource() {
			@Override
			public float m_188501_() {
				return random.nextFloat();
			}

			@Override
			public double m_188500_() {
				return random.nextDouble();
			}

			@Override
			public int m_188503_(int bound) {
				return random.nextInt(bound);
			}

			@Override
			public boolean m_188499_() {
				return random.nextBoolean();
			}

			@Override
			public double m_188583_() {
				return random.nextGaussian();
			}
		};
	}
}
