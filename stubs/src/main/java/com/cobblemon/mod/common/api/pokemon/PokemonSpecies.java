// Stand-in for Cobblemon's species registry: a few implemented species, some legendary, mythical or ultra beast.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.Collection;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();
    /**
     * This is a fixed list of nine species with set moves, unlike Cobblemon, which loads species
     * from data.
     */
    private static final List<Species> IMPLEMENTED = List.of(
            new Species("Bulbasaur", List.of("tackle", "growl", "vinewhip", "leechseed", "razorleaf")),
            new Species("Charmander", List.of("scratch", "growl", "ember", "smokescreen")),
            new Species("Squirtle", List.of("tackle", "tailwhip", "watergun")),
            new Species("Pikachu", List.of("thundershock", "growl", "quickattack", "thunderwave", "spark")),
            new Species("Eevee", List.of("tackle", "tailwhip", "sandattack")),
            new Species("Mewtwo", List.of("confusion", "disable", "psychic"), "legendary", "gen1"),
            new Species("Mew", List.of("pound", "transform"), "mythical", "gen1"),
            new Species("Ho-Oh", List.of("gust", "leer"), "legendary", "gen2"),
            new Species("Nihilego", List.of("pound", "acid"), "ultra_beast", "gen7"));

    private PokemonSpecies() {}
    public static Collection<Species> getImplemented() { return IMPLEMENTED; }

    /** The species whose id path is the given name, or null. */
    public static Species getByName(String name) { return getByIdentifier(ResourceLocation.fromNamespaceAndPath("cobblemon", name)); }

    public static Species getByIdentifier(ResourceLocation id) {
        return IMPLEMENTED.stream().filter(species -> species.getResourceIdentifier().equals(id)).findFirst().orElse(null);
    }
}
