// Stand-in for Minecraft's basic codecs.
package net.minecraft.network.codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

public final class ByteBufCodecs {
    /**
     * Writes a fixed four-byte int, not Minecraft's variable-length encoding.
     */
    public static final StreamCodec<FriendlyByteBuf, Integer> VAR_INT = StreamCodec.of((buf, v) -> buf.out.writeInt(v), buf -> buf.in().readInt());
    public static final StreamCodec<FriendlyByteBuf, Boolean> BOOL = StreamCodec.of((buf, v) -> buf.out.writeBoolean(v), buf -> buf.in().readBoolean());
    public static final StreamCodec<FriendlyByteBuf, CompoundTag> COMPOUND_TAG = StreamCodec.of((buf, v) -> v.write(buf.out), buf -> CompoundTag.read(buf.in()));

    private ByteBufCodecs() {}
}
