// Stand-in for Cobblemon's server side: one party store per player.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();
    private final Map<UUID, PlayerPartyStore> parties = new HashMap<>();

    private Cobblemon() {}
    public Cobblemon getStorage() { return this; }
    /**
     * Parties here live only in memory, unlike Cobblemon, which saves them.
     */
    public PlayerPartyStore getParty(ServerPlayer player) { return parties.computeIfAbsent(player.getUUID(), uuid -> new PlayerPartyStore()); }
}
