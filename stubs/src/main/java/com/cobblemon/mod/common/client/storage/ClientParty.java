// Stand-in for Cobblemon's client party: the slots of the local player's party, as the integrated server holds them.
package com.cobblemon.mod.common.client.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

public record ClientParty(List<Pokemon> getSlots) {
}
