// Stand-in for Minecraft's NBT compound tag: named tags, written and read in order.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte getId() { return 10; }
    public void put(String key, Tag tag) { tags.put(key, tag); }
    public void putString(String key, String value) { put(key, StringTag.valueOf(value)); }
    public void putInt(String key, int value) { put(key, IntTag.valueOf(value)); }
    public void putBoolean(String key, boolean value) { putInt(key, value ? 1 : 0); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public String getString(String key) { return tags.get(key) instanceof StringTag tag ? tag.value() : ""; }
    public int getInt(String key) { return tags.get(key) instanceof IntTag tag ? tag.value() : 0; }
    public boolean getBoolean(String key) { return getInt(key) != 0; }

    /** The stored list itself when it holds the given type (or nothing yet), else a new empty list. */
    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == type) ? list : new ListTag();
    }

    /**
     * Unlike Minecraft, which writes each entry as type id, name and payload and ends with a zero
     * byte, this stub writes an entry count first and the name before the id.
     */
    public void write(DataOutput out) throws IOException {
        out.writeInt(tags.size());
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            out.writeUTF(entry.getKey());
            out.writeByte(entry.getValue().getId());
            entry.getValue().write(out);
        }
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (int i = in.readInt(); i > 0; i--) {
            String key = in.readUTF();
            tag.put(key, Tag.read(in.readByte(), in));
        }
        return tag;
    }
}
