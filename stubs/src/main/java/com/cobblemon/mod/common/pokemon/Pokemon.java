// Stand-in for Cobblemon's Pokémon: species, level and moves, saved to and loaded from NBT.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Pokemon {
    private Species species = PokemonSpecies.getImplemented().iterator().next();
    private int level = 1;
    private List<String> moves = new ArrayList<>();

    public Species getSpecies() { return species; }
    public void setSpecies(Species species) { this.species = species; }
    public int getLevel() { return level; }

    /** Levels run from 1 to 100. */
    public void setLevel(int level) { this.level = Math.max(1, Math.min(100, level)); }

    /** The species' last four moves. */
    public void initializeMoveset(boolean preferLatest) {
        // Ignores the level and preferLatest, where Cobblemon picks from level-up moves learnt by
        // the Pokémon's level.
        List<String> learnable = species.getMoves();
        moves = new ArrayList<>(learnable.subList(Math.max(0, learnable.size() - 4), learnable.size()));
    }

    public Component getDisplayName(boolean showGender) { return Component.literal(species.getName()); }
    public RenderablePokemon asRenderablePokemon() { return new RenderablePokemon(species, Set.of()); }

    public CompoundTag saveToNBT(RegistryAccess registryAccess, CompoundTag tag) {
        tag.putString("Species", species.getResourceIdentifier().toString());
        tag.putInt("Level", level);
        ListTag moveTags = new ListTag();
        moves.forEach(move -> moveTags.add(StringTag.valueOf(move)));
        tag.put("MoveSet", moveTags);
        return tag;
    }

    public Pokemon loadFromNBT(RegistryAccess registryAccess, CompoundTag tag) {
        species = PokemonSpecies.getByIdentifier(ResourceLocation.parse(tag.getString("Species")));
        level = tag.getInt("Level");
        ListTag moveTags = tag.getList("MoveSet", Tag.TAG_STRING);
        moves = new ArrayList<>();
        for (int i = 0; i < moveTags.size(); i++) moves.add(moveTags.getString(i));
        return this;
    }
}
