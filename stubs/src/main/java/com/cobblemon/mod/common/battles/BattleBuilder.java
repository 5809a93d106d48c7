// Stand-in for Cobblemon's battle builder: a player-versus-NPC battle starts when both sides have a Pokémon.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.storage.party.PartyStore;
import com.cobblemon.mod.common.entity.npc.NPCEntity;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class BattleBuilder {
    public static final BattleBuilder INSTANCE = new BattleBuilder();

    private BattleBuilder() {}

    /**
     * This stub ignores leadingPokemon, cloneParties and healFirst, all of which Cobblemon's pvn
     * uses.
     */
    public BattleStartResult pvn(ServerPlayer player, NPCEntity npc, UUID leadingPokemon, BattleFormat battleFormat,
            boolean cloneParties, boolean healFirst, PartyStore playerParty) {
        if (!playerParty.iterator().hasNext() || npc.getParty() == null || !npc.getParty().iterator().hasNext()) {
            return new ErroredBattleStart("A side has no Pokémon");
        }
        return new SuccessfulBattleStart(new PokemonBattle(battleFormat, player, npc));
    }
}
