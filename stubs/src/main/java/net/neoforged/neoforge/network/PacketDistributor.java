// Stand-in for NeoForge's network: a loopback that sends each payload through its codec to the handler registered for its type.
package net.neoforged.neoforge.network;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class PacketDistributor {
    private record Channel(StreamCodec<FriendlyByteBuf, ?> codec, IPayloadHandler<?> handler, PacketFlow flow) {}

    /** Work runs at once: the receiving side is this same thread. */
    private record Context(PacketFlow flow, Player player) implements IPayloadContext {
        public void enqueueWork(Runnable work) { work.run(); }
    }

    private static final Map<CustomPacketPayload.Type<?>, Channel> CHANNELS = new HashMap<>();

    private PacketDistributor() {}

    public static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler, PacketFlow flow) {
        CHANNELS.put(type, new Channel(codec, handler, flow));
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Only the first payload is delivered and the extra payloads are ignored, whereas NeoForge
        // sends them all.
        deliver(payload, Minecraft.getInstance().getConnection().player(), PacketFlow.SERVERBOUND);
    }

    /** Delivered only while the client is connected as that player. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (Minecraft.getInstance().getConnection() != null && Minecraft.getInstance().getConnection().player() == player) {
            deliver(payload, player, PacketFlow.CLIENTBOUND);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(CustomPacketPayload payload, Player player, PacketFlow flow) {
        Channel channel = CHANNELS.get(payload.type());
        if (channel == null || channel.flow() != flow) throw new IllegalStateException("No " + flow + " channel for " + payload.type());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        try {
            ((StreamCodec) channel.codec()).encode(buf, payload);
            ((IPayloadHandler) channel.handler()).handle(channel.codec().decode(buf), new Context(flow, player));
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
