// Stand-in for Minecraft 1.20.1 (not served by any registry): numeric NBT tags.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
	public abstract long m_7046_();

	public abstract int m_7047_();

	public abstract float m_7057_();

	public abstract double m_7061_();

	public byte m_7063_() {
		return (byte) m_7047_();
	}
}
