// Stand-in for Cobblemon's party: six slots; iteration gives the Pokémon in them.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class PartyStore implements Iterable<Pokemon> {
    private final Pokemon[] slots = new Pokemon[6];

    public int size() { return slots.length; }
    public Pokemon get(int slot) { return slots[slot]; }
    public void set(int slot, Pokemon pokemon) { slots[slot] = pokemon; }

    /** Puts the Pokémon into the first empty slot; false when the party is full. */
    public boolean add(Pokemon pokemon) { return replace(null, pokemon); }
    public boolean remove(Pokemon pokemon) { return replace(pokemon, null); }

    private boolean replace(Pokemon old, Pokemon now) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == old) {
                slots[i] = now;
                return true;
            }
        }
        return false;
    }

    public List<Pokemon> getSlots() { return Arrays.asList(slots.clone()); }
    public Iterator<Pokemon> iterator() { return Arrays.stream(slots).filter(Objects::nonNull).iterator(); }
}
