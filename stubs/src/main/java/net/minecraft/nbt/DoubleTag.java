// Stand-in for Minecraft 1.20.1 (not served by any registry): double NBT tags.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
	private final double value;

	public DoubleTag(double value) {
		this.value = value;
	}

	public static DoubleTag m_128500_(double value) {
		return new DoubleTag(value);
	}

	@Override
	public byte m_7060_() {
		return 6;
	}

	@Override
	public DoubleTag m_6426_() {
		return this;
	}

	@Override
	public void m_6434_(DataOutput out) throws IOException {
		out.writeDouble(value);
	}

	@Override
	public long m_7046_() {
		return (long) Math.floor(value);
	}

	@Override
	public int m_7047_() {
		return (int) Math.floor(value);
	}

	@Override
	public float m_7057_() {
		return (float) value;
	}

	@Override
	public double m_7061_() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DoubleTag t && t.value == value;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(value);
	}

	@Override
	public String toString() {
		return value + "d";
	}
}
