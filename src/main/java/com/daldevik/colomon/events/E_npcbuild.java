/*
 * Gives each colony citizen a saved team of one to six Pokémon and copies it into the citizen's
 * persistent data under pokemonlist when the citizen enters a level on the server. Teams are
 * stored in D_Savedata under the key "colonyId:citizenId", so a citizen keeps the same team across
 * reloads. Species are drawn from every implemented species except legendary, mythical and ultra
 * beast ones and those named in the config. getPokemonList turns a pokemonlist tag back into
 * Pokémon objects and is shared with the network handlers.
 */
package com.daldevik.colomon.events;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.daldevik.colomon.Config;
import com.daldevik.colomon.data.D_Savedata;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = "colomon")
public class E_npcbuild {


    /**
     * Empty, so only the species labels and the config list exclude anything by id.
     */
    private static final Set<String> EXCLUDED_SPECIES = Set.of();



    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        if (entity instanceof AbstractEntityCitizen citizen) {
            MinecraftServer server = event.getEntity().getServer();
            // On the client getServer gives null, so generation and saving happen only on the
            // server side.
            if (server == null) return;

            int colonyId = citizen.getCitizenColonyHandler().getColonyId();
            int citizenId = citizen.getCivilianID();
            // Citizens with id 0 in either field get no team, and this is the same guard that
            // saveNpcList uses before writing saved data.
            if (colonyId == 0 || citizenId == 0) return;

            String key = colonyId + ":" + citizenId;
            D_Savedata savedata = D_Savedata.get(server);

            ListTag listTag = savedata.getCitizenPokemonList(key);
            // A team is only created the first time a key is seen; later joins reuse the stored
            // list.
            if (listTag == null) {
                listTag = generatePokemonList(server);
                savedata.setCitizenPokemonList(key, listTag);
            }
            // The same ListTag is placed in both saved data and persistent data.
            citizen.getPersistentData().put("pokemonlist",listTag);
        }
    }

    public static ListTag generatePokemonList(MinecraftServer server) {
        ListTag listtag = new ListTag();
        RegistryAccess registryAccess = server.registryAccess();
        Random random = new Random();

        List<Species> candidates = getEligibleSpecies();
        // With no eligible species the result is an empty list, and onEntityJoin still saves it,
        // so that citizen keeps an empty team.
        if (candidates.isEmpty()) return listtag;

        // Math.random() * 6 lies in [0, 6), so the cast gives 0 to 5 and the team size is 1 to 6.
        int count = (int)(Math.random() * 6) + 1;
        for (int i = 0; i < count; i++) {
            CompoundTag tag = new CompoundTag();
            Pokemon pokemon = new Pokemon();
            // Each slot is picked independently with replacement, so one team can hold the same
            // species more than once.
            pokemon.setSpecies(candidates.get(random.nextInt(candidates.size())));
            // Passing true fills in a moveset for the newly assigned species before the Pokémon is
            // saved.
            pokemon.initializeMoveset(true);
            listtag.add(pokemon.saveToNBT(registryAccess, tag));
        }
        return listtag;
    }

    private static List<Species> getEligibleSpecies() {
        List<Species> candidates = new ArrayList<>();
        for (Species species : PokemonSpecies.getImplemented()) {
            if (!isExcluded(species)) {
                candidates.add(species);
            }
        }
        return candidates;
    }

    private static boolean isExcluded(Species species) {
        // A species carrying any one of the three labels is excluded, whatever the id lists say.
        Set<String> labels = species.getLabels();
        if (labels.contains("legendary") || labels.contains("mythical") || labels.contains("ultra_beast")) {
            return true;
        }

        ResourceLocation id = species.getResourceIdentifier();
        // Both lists are matched against the id path only; for an id such as "cobblemon:pikachu"
        // the compared string is "pikachu".
        return EXCLUDED_SPECIES.contains(id.getPath()) || Config.getpokemonlist().contains(id.getPath());
    }

    /**
     * Builds a single Pokémon whose species matches, by name, a random entry from the NPC list
     * held in D_Savedata.
     */
    public static Pokemon getapokemon(MinecraftServer server){
        Random random = new Random();
        List<String> pokemonlist = D_Savedata.get(server).getNpcpokemonlist();
        int randomIndex = random.nextInt(pokemonlist.size());
        String selected = pokemonlist.get(randomIndex);
        Pokemon pokemon = new Pokemon();
        Species species = PokemonSpecies.getImplemented().stream().filter(s -> s.getName().equals(selected)).findFirst().orElse(null);
        pokemon.setSpecies(species);
        pokemon.initializeMoveset(true);
        return pokemon;
    }

    public static  List<Pokemon> getPokemonList(CompoundTag persistentdata, RegistryAccess registryAccess){
        List<Pokemon> pokemonList =new ArrayList<>();
        // Reads compound entries only; when the key is absent the list is empty, and so is the
        // returned list.
        ListTag listTag = persistentdata.getList("pokemonlist", Tag.TAG_COMPOUND);
        for (int i = 0; i < listTag.size(); i++) {
            CompoundTag pokemonTag = listTag.getCompound(i);
            // The registry access must match the side the tag is read on: the server passes its
            // own, the client passes the connection's.
            Pokemon pokemon = new Pokemon().loadFromNBT(registryAccess, pokemonTag);
            pokemonList.add(pokemon);
        }
        return pokemonList;

    }
}
