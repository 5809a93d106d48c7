/*
 * Handles a player's request to move Pokémon between their party and a citizen's team. The server
 * finds the citizen by dimension and entity id, checks access with mayUseCitizen, and chooses
 * among three moves from which indexes are valid. A changed team is written to the citizen's
 * persistent data and to D_Savedata. An NRP_CitizenExchange reply with the resulting team is sent
 * back after any request that passes the checks, whether or not anything moved.
 */
package com.daldevik.colomon.network;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.daldevik.colomon.data.D_Savedata;
import com.daldevik.colomon.events.E_npcbuild;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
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

public record NRQ_CitizenExchange(
        ResourceKey<Level> dimension,
        int entityId,
        int npcIndex,
        int playerSlot
) implements CustomPacketPayload {
    /**
     * The channel id is the mirror of the response's id, so request and reply are told apart by
     * the final path segment.
     */
    public static final CustomPacketPayload.Type<NRQ_CitizenExchange> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("colomon", "citizen_exchange_request"));

    public static final StreamCodec<FriendlyByteBuf, NRQ_CitizenExchange> STREAM_CODEC = StreamCodec.composite(
            ResourceKey.streamCodec(Registries.DIMENSION), NRQ_CitizenExchange::dimension,
            ByteBufCodecs.VAR_INT, NRQ_CitizenExchange::entityId,
            ByteBufCodecs.VAR_INT, NRQ_CitizenExchange::npcIndex,
            ByteBufCodecs.VAR_INT, NRQ_CitizenExchange::playerSlot,
            NRQ_CitizenExchange::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(NRQ_CitizenExchange payload, IPayloadContext context) {
        // Ignores the payload if it arrives in the client-bound direction.
        if (context.flow() != PacketFlow.SERVERBOUND) {
            return;
        }
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            MinecraftServer server = player.getServer();
            // An unknown dimension key gives null, and the request is dropped with no reply.
            ServerLevel level = server.getLevel(payload.dimension());
            if (level == null) {
                return;
            }
            Entity entity = level.getEntity(payload.entityId());
            // A missing entity, a non-citizen, or a failed access check ends the request with no
            // reply.
            if (!(entity instanceof AbstractEntityCitizen citizen) || !ModNetwork.mayUseCitizen(player, citizen)) {
                return;
            }
            RegistryAccess registryAccess = server.registryAccess();
            // The team is rebuilt from the citizen's persistent data, which onEntityJoin and
            // saveNpcList keep up to date.
            List<Pokemon> npcList = E_npcbuild.getPokemonList(entity.getPersistentData(), registryAccess);
            PlayerPartyStore playerParty = Cobblemon.INSTANCE.getStorage().getParty(player);
            int npcIdx = payload.npcIndex();
            int playerSlot = payload.playerSlot();
            // An index counts only if it is in range; a negative value such as -1 marks that side
            // as not taking part.
            boolean hasNpc = npcIdx >= 0 && npcIdx < npcList.size();
            // A player slot must also hold a Pokémon; an empty slot counts as not taking part.
            boolean hasPlayer = playerSlot >= 0 && playerSlot < playerParty.size() && playerParty.get(playerSlot) != null;
            boolean success = false;
            // All changes go to a copy, so when nothing succeeds the reply carries the unchanged
            // team.
            List<Pokemon> resultNpcList = new ArrayList<>(npcList);
            // With both indexes valid the two Pokémon swap places, and both list sizes stay the
            // same.
            if (hasNpc && hasPlayer) {
                Pokemon npcPokemon = resultNpcList.get(npcIdx);
                Pokemon playerPokemon = playerParty.get(playerSlot);
                playerParty.set(playerSlot, npcPokemon);
                resultNpcList.set(npcIdx, playerPokemon);
                success = true;
            } else if (hasNpc) {
                Pokemon npcPokemon = resultNpcList.get(npcIdx);
                if (playerParty.add(npcPokemon)) {
                    resultNpcList.remove(npcIdx);
                    success = true;
                }
            } else if (hasPlayer) {
                if (resultNpcList.size() >= 6) {
                    success = false;
                } else {
                    Pokemon playerPokemon = playerParty.get(playerSlot);
                    // For example, with a team of 4 and player slot 2 filled, the team grows to 5
                    // and that Pokémon leaves the party.
                    resultNpcList.add(playerPokemon);
                    playerParty.remove(playerPokemon);
                    success = true;
                }
            }

            // Saved data is written only when something moved; a failed request leaves storage
            // untouched.
            if (success) {
                saveNpcList(citizen, resultNpcList, registryAccess, server);
            }

            // The reply wraps the list under pokemonlist so the client can decode it with
            // getPokemonList.
            CompoundTag data = new CompoundTag();
            ListTag listTag = new ListTag();
            for (Pokemon p : resultNpcList) {
                listTag.add(p.saveToNBT(registryAccess, new CompoundTag()));
            }
            data.put("pokemonlist", listTag);

            PacketDistributor.sendToPlayer(player,
                    new NRP_CitizenExchange(payload.entityId(), success, data));
        });
    }

    /**
     * Stores the team in two places: the citizen's persistent data, read by later requests, and
     * D_Savedata, which onEntityJoin uses to restore it on the next join.
     */
    private static void saveNpcList(AbstractEntityCitizen citizen, List<Pokemon> npcList,
                                    RegistryAccess registryAccess, MinecraftServer server) {
        ListTag listTag = new ListTag();
        for (Pokemon p : npcList) {
            listTag.add(p.saveToNBT(registryAccess, new CompoundTag()));
        }
        citizen.getPersistentData().put("pokemonlist", listTag);
        int colonyId = citizen.getCitizenColonyHandler().getColonyId();
        int citizenId = citizen.getCivilianID();
        // A citizen with id 0 in either field gets only the persistent data update, mirroring the
        // guard in onEntityJoin.
        if (colonyId != 0 && citizenId != 0) {
            D_Savedata.get(server).setCitizenPokemonList(colonyId + ":" + citizenId, listTag);
        }
    }
}
