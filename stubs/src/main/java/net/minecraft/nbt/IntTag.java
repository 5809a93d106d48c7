// Stand-in for Minecraft's NBT int tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntTag(int value) implements Tag {
    public static IntTag valueOf(int value) { return new IntTag(value); }
    public byte getId() { return 3; }
    public void write(DataOutput out) throws IOException { out.writeInt(value); }
}
