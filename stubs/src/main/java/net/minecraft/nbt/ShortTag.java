// Stand-in for Minecraft 1.20.1 (not served by any registry): short NBT tags.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumericTag {
	private final short value;

	public ShortTag(short value) {
		this.value = value;
	}

	@Override
	public byte m_7060_() {
		return 2;
	}

	@Override
	public ShortTag m_6426_() {
		return this;
	}

	@Override
	public void m_6434_(DataOutput out) throws IOException {
		out.writeShort(value);
	}

	@Override
	public long m_7046_() {
		return (long) value;
	}

	@Override
	public int m_7047_() {
		return value;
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
		return o instanceof ShortTag t && t.value == value;
	}

	@Override
	public int hashCode() {
		return Short.hashCode(value);
	}

	@Override
	public String toString() {
		return value + "s";
	}
}
