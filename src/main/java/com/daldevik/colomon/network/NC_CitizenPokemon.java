/*
 * Client-side holding area for decoded citizen teams keyed by entity id; store overwrites and take
 * removes, so each reply is read once.
 */
package com.daldevik.colomon.network;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NC_CitizenPokemon {
    private static final Map<Integer, List<Pokemon>> CACHE = new ConcurrentHashMap<>();

    private NC_CitizenPokemon() {}

    public static void store(int entityId, List<Pokemon> pokemonList) {
        CACHE.put(entityId, pokemonList);
    }

    public static List<Pokemon> take(int entityId) {
        return CACHE.remove(entityId);
    }
}
