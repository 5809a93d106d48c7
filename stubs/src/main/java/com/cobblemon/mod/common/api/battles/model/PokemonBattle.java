// Stand-in for Cobblemon's battle: runs its end handlers when it ends; found by its player while it lasts.
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.entity.npc.NPCEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.server.level.ServerPlayer;

public class PokemonBattle {
    private static final Map<UUID, PokemonBattle> BY_PLAYER = new HashMap<>();
    private final List<Function1<PokemonBattle, Unit>> onEndHandlers = new ArrayList<>();
    private final BattleFormat format;
    private final ServerPlayer player;
    private final NPCEntity npc;

    public PokemonBattle(BattleFormat format, ServerPlayer player, NPCEntity npc) {
        this.format = format;
        this.player = player;
        this.npc = npc;
        // This stub keeps its own lookup by player, whereas Cobblemon tracks battles in its battle
        // registry.
        BY_PLAYER.put(player.getUUID(), this);
    }

    public static PokemonBattle getByPlayer(ServerPlayer player) { return BY_PLAYER.get(player.getUUID()); }
    public BattleFormat getFormat() { return format; }
    public NPCEntity getNpc() { return npc; }
    public List<Function1<PokemonBattle, Unit>> getOnEndHandlers() { return onEndHandlers; }

    public void end() {
        BY_PLAYER.remove(player.getUUID());
        onEndHandlers.forEach(handler -> handler.invoke(this));
    }
}
