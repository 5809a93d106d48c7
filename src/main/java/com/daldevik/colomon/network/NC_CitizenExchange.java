/*
 * Client-side holding area for the most recent exchange outcome per citizen entity id, filled by
 * the exchange response handler and read once by take.
 */
package com.daldevik.colomon.network;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NC_CitizenExchange {
    public record ExchangeResult(boolean success, List<Pokemon> pokemonList) {}

    /**
     * A concurrent map lets store and take be called from different threads without extra locking.
     */
    private static final Map<Integer, ExchangeResult> CACHE = new ConcurrentHashMap<>();

    private NC_CitizenExchange() {}

    /**
     * A second result for the same id replaces one that has not yet been taken.
     */
    public static void store(int entityId, boolean success, List<Pokemon> pokemonList) {
        CACHE.put(entityId, new ExchangeResult(success, pokemonList));
    }

    /**
     * Removing on read means each result is consumed once; a later call returns null until a new
     * response arrives.
     */
    public static ExchangeResult take(int entityId) {
        return CACHE.remove(entityId);
    }
}
