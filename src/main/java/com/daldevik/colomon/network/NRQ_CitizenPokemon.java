/*
 * Answers a client's request for the Pokémon list stored on a colony citizen. The record carries a
 * dimension key and an entity id, and handle looks that entity up on the server. If the entity is
 * a citizen, handle sends only the requesting player a reply holding the entity id and the
 * citizen's "pokemonlist" tag.
 */
package com.daldevik.colomon.network;

import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record NRQ_CitizenPokemon(ResourceKey<Level> dimension,int entityId) implements CustomPacketPayload {
    // 新版本网络数据包ID体系获取
    public static final Type<NRQ_CitizenPokemon> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("colomon", "citizen_pokemon_request"));
    // 类似小弹片打包数据
    public static final StreamCodec<FriendlyByteBuf, NRQ_CitizenPokemon> STREAM_CODEC =StreamCodec.composite(
            ResourceKey.streamCodec(Registries.DIMENSION), NRQ_CitizenPokemon::dimension,
            ByteBufCodecs.VAR_INT,NRQ_CitizenPokemon::entityId,
            NRQ_CitizenPokemon::new
    );
    // 获取包数据ID
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    // 包数据处理 收到包之后如何处理数据包数据
    public static void handle(NRQ_CitizenPokemon payload, IPayloadContext context) {
        // Packets not travelling from client to server are dropped, so the cast to ServerPlayer
        // below runs only for server-bound traffic.
        if (context.flow() != PacketFlow.SERVERBOUND) {
            return;
        }
        // The level and entity lookups are deferred to the main server thread instead of running
        // on the network thread.
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            MinecraftServer server = player.getServer();
            // 获取服务器数据
            ServerLevel level = server.getLevel(payload.dimension());
            if (level == null) {
                return;
            }
            int entityId =payload.entityId();
            Entity citizen = level.getEntity(entityId);
            if (citizen instanceof AbstractEntityCitizen){
                // A citizen with no stored list yields an empty ListTag, so a reply is still sent,
                // just with an empty list.
                ListTag listTag = citizen.getPersistentData().getList("pokemonlist", Tag.TAG_COMPOUND);
                // 创建返回包数据
                CompoundTag data = new CompoundTag();
                data.put("pokemonlist",listTag);
                PacketDistributor.sendToPlayer(player , new NRP_CitizenPokemon(entityId ,data));
            }
        });
    }
}
