/*
 * Builds a NeoForge config spec holding one string list, pokemonlist, under the colomon-config
 * section, and hands it out as a copy.
 */
package com.daldevik.colomon;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.ConfigValue<List<? extends String>> POKEMON;

    static {
        BUILDER.push("colomon-config");

        // Default entries are the strings 0 and 1, and the validator accepts only String elements.
        POKEMON = BUILDER.comment("无法生成的宝可梦列表")
                .defineList("pokemonlist", List.of("0", "1"), obj -> obj instanceof String);

        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    public static List<String> getpokemonlist() {
        // Copies the current values into a new ArrayList, so callers can edit the result without
        // changing the loaded config.
        return new ArrayList<>(POKEMON.get());
    }
}
