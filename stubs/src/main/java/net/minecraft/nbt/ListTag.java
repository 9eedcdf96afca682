// Stand-in for Minecraft 1.20.1 (not served by any registry): NBT lists (all elements of one type).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> list = new ArrayList<>();
	private byte type;

	public ListTag() {
	}

	byte elementType() {
		return type;
	}

	public double m_128772_(int index) {
		return index >= 0 && index < list.size() && list.get(index) instanceof DoubleTag d ? d.m_7061_() : 0;
	}

	public float m_128775_(int index) {
		return index >= 0 && index < list.size() && list.get(index) instanceof FloatTag f ? f.m_7057_() : 0;
	}

	@Override
	public Tag get(int index) {
		return list.get(index);
	}

	@Override
	public int size() {
		return list.size();
	}

	@Override
	public Tag set(int index, Tag tag) {
		// A one-element list may switch type here, whereas Minecraft's set refuses any tag whose
		// type differs from the list's.
		accept(tag, list.size() == 1);
		return list.set(index, tag);
	}

	@Override
	public void add(int index, Tag tag) {
		accept(tag, list.isEmpty());
		list.add(index, tag);
	}

	@Override
	public Tag remove(int index) {
		Tag old = list.remove(index);
		if (list.isEmpty())
			type = 0;
		return old;
	}

	private void accept(Tag tag, boolean onlyElement) {
		if (tag.m_7060_() == 0)
			throw new UnsupportedOperationException("Trying to add an end tag to a list");
		if (type != 0 && type != tag.m_7060_() && !onlyElement)
			throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
		type = tag.m_7060_();
	}

	@Override
	public byte m_7060_() {
		return 9;
	}

	@Override
	public ListTag m_6426_() {
		ListTag copy = new ListTag();
		for (Tag tag : list)
			copy.add(tag.m_6426_());
		return copy;
	}

	@Override
	public void m_6434_(DataOutput out) throws IOException {
		out.writeByte(list.isEmpty() ? 0 : type);
		out.writeInt(list.size());
		for (Tag tag : list)
			tag.m_6434_(out);
	}

	@Override
	public String toString() {
		return list.stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]"));
	}
}
