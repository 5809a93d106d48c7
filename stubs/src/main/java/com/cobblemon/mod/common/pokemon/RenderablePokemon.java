// Stand-in for Cobblemon's renderable Pokémon: what the client draws.
package com.cobblemon.mod.common.pokemon;

import java.util.Set;

public record RenderablePokemon(Species getSpecies, Set<String> getAspects) {
}
