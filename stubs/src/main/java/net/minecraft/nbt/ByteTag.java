// Stand-in for Minecraft 1.20.1 (not served by any registry): byte NBT tags.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
	private final byte value;

	public ByteTag(byte value) {
		this.value = value;
	}

	@Override
	public byte m_7060_() {
		return 1;
	}

	@Override
	public ByteTag m_6426_() {
		return this;
	}

	@Override
	public void m_6434_(DataOutput out) throws IOException {
		out.writeByte(value);
	}

	@Override
	public long m_7046_() {
		return (long) value;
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
		return o instanceof ByteTag t && t.value == value;
	}

	@Override
	public int hashCode() {
		return Byte.hashCode(value);
	}

	@Override
	public String toString() {
		return value + "b";
	}
}
