// Stand-in for Minecraft 1.20.1 (not served by any registry): NBT binary format, plain and GZIP files.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
	private static final int MAX_DEPTH = 512;

	private NbtIo() {
	}

	// Root: type byte 10, empty name, compound payload.
	public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException {
		out.writeByte(10);
		out.writeUTF("");
		tag.m_6434_(out);
	}

	public static CompoundTag m_128928_(DataInput in) throws IOException {
		byte type = in.readByte();
		if (type != 10)
			throw new IOException("Root tag must be a named compound tag, found type " + type);
		in.readUTF();
		return (CompoundTag) readPayload(type, in, 0);
	}

	public static void m_128944_(CompoundTag tag, File file) throws IOException {
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file))))) {
			m_128941_(tag, out);
		}
	}

	public static CompoundTag m_128937_(File file) throws IOException {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new FileInputStream(file))))) {
			return m_128928_(in);
		}
	}

	private static Tag readPayload(byte type, DataInput in, int depth) throws IOException {
		if (depth > MAX_DEPTH)
			throw new IOException("NBT tag too deep");
		switch (type) {
			case 1:
				return new ByteTag(in.readByte());
			case 2:
				return new ShortTag(in.readShort());
			case 3:
				return new IntTag(in.readInt());
			case 4:
				return new LongTag(in.readLong());
			case 5:
				return new FloatTag(in.readFloat());
			case 6:
				return new DoubleTag(in.readDouble());
			case 8:
				return StringTag.m_129297_(in.readUTF());
			case 9: {
				byte elementType = in.readByte();
				int size = in.readInt();
				if (size < 0 || elementType == 0 && size > 0)
					throw new IOException("Bad list: type " + elementType + ", size " + size);
				ListTag list = new ListTag();
				for (int i = 0; i < size; i++)
					list.add(readPayload(elementType, in, depth + 1));
				return list;
			}
			case 10: {
				CompoundTag compound = new CompoundTag();
				for (byte t = in.readByte(); t != 0; t = in.readByte()) {
					String key = in.readUTF();
					compound.m_128365_(key, readPayload(t, in, depth + 1));
				}
				return compound;
			}
			case 11: {
				int size = in.readInt();
				if (size < 0)
					throw new IOException("Bad int array size " + size);
				int[] values = new int[size];
				for (int i = 0; i < size; i++)
					values[i] = in.readInt();
				return new IntArrayTag(values);
			}
			// Byte arrays (7) and long arrays (12) land here and fail, though Minecraft reads
			// both.
			default:
				throw new IOException("Unsupported NBT tag type " + type);
		}
	}
}
