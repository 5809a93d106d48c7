// Stand-in for Minecraft's NBT list tag: a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public byte getId() { return 9; }
    public byte getElementType() { return list.isEmpty() ? 0 : list.get(0).getId(); }
    public Tag get(int index) { return list.get(index); }
    public int size() { return list.size(); }
    /**
     * Accepts a tag of any type, unlike Minecraft, which throws when its type differs from the
     * list's element type.
     */
    public void add(int index, Tag tag) { list.add(index, tag); }
    public String getString(int index) { return list.get(index) instanceof StringTag tag ? tag.value() : ""; }
    public CompoundTag getCompound(int index) { return list.get(index) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    public void write(DataOutput out) throws IOException {
        out.writeByte(getElementType());
        out.writeInt(list.size());
        for (Tag tag : list) tag.write(out);
    }

    static ListTag read(DataInput in) throws IOException {
        ListTag tag = new ListTag();
        byte type = in.readByte();
        for (int i = in.readInt(); i > 0; i--) tag.add(Tag.read(type, in));
        return tag;
    }
}
