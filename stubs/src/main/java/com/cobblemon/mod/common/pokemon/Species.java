// Stand-in for Cobblemon's species: name (its id is the name in lower case letters and digits alone), labels and the moves it learns; one form each.
package com.cobblemon.mod.common.pokemon;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class Species {
    private final String name;
    private final List<String> moves;
    private final Set<String> labels;

    public Species(String name, List<String> moves, String... labels) {
        this.name = name;
        this.moves = moves;
        this.labels = Set.of(labels);
    }

    public String getName() { return name; }
    public ResourceLocation getResourceIdentifier() { return ResourceLocation.fromNamespaceAndPath("cobblemon", name.toLowerCase().replaceAll("[^a-z0-9]", "")); }
    public Set<String> getLabels() { return labels; }
    public List<String> getMoves() { return moves; }
    public Species getForm(Set<String> aspects) { return this; }
    public float getBaseScale() { return 1F; }
}
