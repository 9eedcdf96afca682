// Stand-in for Minecraft 1.20.1 (not served by any registry): long NBT tags.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
	private final long value;

	public LongTag(long value) {
		this.value = value;
	}

	@Override
	public byte m_7060_() {
		return 4;
	}

	@Override
	public LongTag m_6426_() {
		return this;
	}

	@Override
	public void m_6434_(DataOutput out) throws IOException {
		out.writeLong(value);
	}

	@Override
	public long m_7046_() {
		return value;
	}

	@Override
	public int m_7047_() {
		return (int) value;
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
		return o instanceof LongTag t && t.value == value;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(value);
	}

	@Override
	public String toString() {
		return value + "L";
	}
}
