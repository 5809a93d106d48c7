/*
 * Checks how a citizen gets its Pokémon team when it joins a world. The team is drawn from the
 * world's save data species list and kept there under a colonyId:citizenId key. It is also stored
 * in the citizen's persistent data under pokemonlist, and must come back unchanged on a rejoin and
 * after a restart. Species with labels, and species named in the config list, are never drawn. A
 * zero colony or citizen id gives no team.
 */
package com.daldevik.colomon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.daldevik.colomon.data.D_Savedata;
import com.daldevik.colomon.events.E_npcbuild;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CitizenTeamTest {
    @TempDir
    Path folder;

    @Test
    void citizenGetsATeamThatItKeepsOnJoiningAgainAndAfterARestart() throws Exception {
        Host host = new Host(folder);
        // Host has saved no team for colony 4, citizen 7, so this team is generated when the
        // citizen joins.
        List<String> team = Host.species(host.citizen(host.level(), 4, 7, 5).getPersistentData(), host.server);
        // A generated team has one to six members.
        assertTrue(team.size() >= 1 && team.size() <= 6, team.toString());
        assertTrue(team.stream().allMatch(name -> PokemonSpecies.getByName(name.toLowerCase()).getLabels().isEmpty()), team.toString());
        // The save data key is colonyId:citizenId, which here is "4:7".
        assertEquals(team, Host.savedSpecies(host.server, "4:7"));
        // A second join with the same ids gets the saved team back rather than a new draw.
        assertEquals(team, Host.species(host.citizen(host.level(), 4, 7, 5).getPersistentData(), host.server));

        host.server.stop();
        // The new server uses the same world folder, so only what was written to disk carries
        // over.
        MinecraftServer restarted = host.startServer();
        AbstractEntityCitizen again = host.citizen(restarted.getLevel(Level.OVERWORLD), 4, 7, 5);
        assertEquals(team, Host.species(again.getPersistentData(), restarted));
        // The species list has one entry per implemented species, labelled ones included, even
        // though those are never drawn.
        assertEquals(PokemonSpecies.getImplemented().size(), D_Savedata.get(restarted).size());
    }

    @Test
    void citizenWithoutColonyIdOrCitizenIdGetsNoTeam() throws Exception {
        Host host = new Host(folder);
        // A zero colony id or a zero citizen id means no pokemonlist is written at all.
        assertFalse(host.citizen(host.level(), 0, 3, 5).getPersistentData().contains("pokemonlist"));
        assertFalse(host.citizen(host.level(), 3, 0, 5).getPersistentData().contains("pokemonlist"));
    }

    @Test
    void speciesInTheConfigListAreNeverGenerated() throws Exception {
        Files.createDirectories(folder.resolve("config"));
        // The config lists four of the five unlabelled species, which leaves Eevee as the only one
        // that can be drawn.
        Files.writeString(folder.resolve("config/colomon-common.toml"),
                "[colomon-config]\npokemonlist = [\"bulbasaur\", \"charmander\", \"squirtle\", \"pikachu\"]\n");
        Host host = new Host(folder);
        // Ten citizens give ten separate draws, and each must give only Eevee.
        for (int id = 1; id <= 10; id++) {
            List<String> team = Host.species(host.citizen(host.level(), 2, id, 5).getPersistentData(), host.server);
            assertTrue(team.stream().allMatch("Eevee"::equals), team.toString());
        }
    }

    @Test
    void speciesDrawnFromTheSaveDataListIsFoundByItsNameWithPunctuation() throws Exception {
        Host host = new Host(folder);
        D_Savedata savedata = D_Savedata.get(host.server);
        // After this the list holds only "Ho-Oh", so the draw must return it. Its hyphen and
        // capitals must still lead back to the species.
        savedata.clear();
        savedata.addSpeciesName("Ho-Oh");
        assertEquals("Ho-Oh", E_npcbuild.getapokemon(host.server).getSpecies().getName());
    }

    @Test
    void saveDataNeedsTheOverworld() {
        // The server here was never started, so it has no overworld, and getting save data must
        // fail.
        assertThrows(IllegalStateException.class, () -> D_Savedata.get(new MinecraftServer(folder)));
    }
}
