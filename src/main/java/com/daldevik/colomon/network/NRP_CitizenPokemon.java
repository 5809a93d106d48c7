/*
 * Server-to-client payload carrying a citizen's team as a compound tag. The handler decodes it
 * against the client connection's registry access on the main thread and leaves it in
 * NC_CitizenPokemon keyed by entity id for one later take.
 */
package com.daldevik.colomon.network;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.daldevik.colomon.events.E_npcbuild;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record NRP_CitizenPokemon(int entityId, CompoundTag data) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<NRP_CitizenPokemon> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("colomon", "citizen_pokemon_response"));

    /**
     * Encodes the entity id as a variable-length int followed by the tag, and decodes in the same
     * order.
     */
    public static final StreamCodec<FriendlyByteBuf, NRP_CitizenPokemon> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, NRP_CitizenPokemon::entityId,
                    ByteBufCodecs.COMPOUND_TAG, NRP_CitizenPokemon::data,
                    NRP_CitizenPokemon::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(NRP_CitizenPokemon payload, IPayloadContext context) {
        // Only client-bound delivery is processed.
        if (context.flow() != PacketFlow.CLIENTBOUND) {
            return;
        }
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            // Without a connection there is no registry access, so the reply is dropped and
            // nothing is cached.
            if (mc.getConnection() == null) {
                return;
            }
            List<Pokemon> pokemonList = E_npcbuild.getPokemonList(payload.data(), mc.getConnection().registryAccess());
            NC_CitizenPokemon.store(payload.entityId(), pokemonList);
        });
    }
}
