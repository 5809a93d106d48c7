/*
 * Checks the competitive battle a player starts from a citizen's Battle window. Each test builds a
 * new Host on its own temporary folder, fills the player's party and a saved citizen team, then
 * clicks through the window. It then inspects three things: the battle found by player, the
 * citizen's no-AI flag and freeze tag, and the NPC entities left in the level. The tests cover
 * setup and cleanup, refusals for empty teams, far citizens and foreign colonies, and the timeout
 * that frees a frozen citizen.
 */
package com.daldevik.colomon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BattleTest {
    /**
     * JUnit gives each test a new empty folder, so each Host starts with a fresh world.
     */
    @TempDir
    Path folder;

    /**
     * Collects every NPCEntity in the overworld. After a battle ends, or when no battle started,
     * this list must be empty.
     */
    private static List<NPCEntity> npcs(Host host) {
        return host.level().getEntities().stream().filter(NPCEntity.class::isInstance).map(NPCEntity.class::cast).toList();
    }

    /** No battle runs, the citizen is not frozen and no stand-in NPC is left. */
    private static void assertNoBattle(Host host, AbstractEntityCitizen citizen) {
        assertNull(PokemonBattle.getByPlayer(host.player));
        assertFalse(citizen.isNoAi());
        assertEquals(List.of(), npcs(host));
    }

    @Test
    void competitiveBattleFightsTheCitizensTeamAndCleansUpWhenItEnds() throws Exception {
        Host host = new Host(folder);
        Cobblemon.INSTANCE.getStorage().getParty(host.player).add(Host.pokemon("pikachu", 40));
        Cobblemon.INSTANCE.getStorage().getParty(host.player).add(Host.pokemon("eevee", 12));
        // Host.citizen saves this team under key 1:5? No: under key "1:1", as level-5 Pokémon,
        // before the citizen joins colony 1 with happiness 5.
        AbstractEntityCitizen citizen = host.citizen(1, 5, "bulbasaur", "squirtle");
        // The two positions are 2 blocks apart on z, which is within reach. The out-of-reach test
        // uses 20 blocks instead.
        citizen.setPos(10, 64, -3);
        host.player.setPos(10, 64, -1);
        host.openBattleWindow(citizen);
        host.click("competitive");

        // Starting a battle closes the screen.
        assertNull(host.client.screen);
        // A frozen citizen has its AI off and also carries the persistent tag, and both are
        // checked together.
        assertTrue(citizen.isNoAi() && citizen.getPersistentData().getBoolean("colomon_battle_frozen"));
        PokemonBattle battle = PokemonBattle.getByPlayer(host.player);
        assertEquals(BattleFormat.Companion.getGEN_9_SINGLES(), battle.getFormat());
        NPCEntity npc = battle.getNpc();
        assertEquals(List.of(npc), npcs(host));
        assertEquals("替身炮灰npc", npc.getCustomName().getString());
        // The NPC is placed exactly at the citizen's position.
        assertEquals(List.of(10.0, 64.0, -3.0), List.of(npc.getX(), npc.getY(), npc.getZ()));
        List<Pokemon> team = StreamSupport.stream(npc.getParty().spliterator(), false).toList();
        assertEquals(List.of("Bulbasaur", "Squirtle"), team.stream().map(p -> p.getSpecies().getName()).toList());
        // The saved team is level 5, yet the battle Pokémon are levels 25 to 35, so battle levels
        // are set anew rather than taken from the save.
        assertTrue(team.stream().allMatch(p -> p.getLevel() >= 25 && p.getLevel() <= 35), team.toString());

        List<Entity> drawn = List.copyOf(host.client.render());
        // Rendering draws the citizen and the player but leaves out the NPC standing in the
        // citizen's place.
        assertTrue(drawn.contains(citizen) && drawn.contains(host.player) && !drawn.contains(npc));

        // Ending the battle runs its end handlers, which must free the citizen and remove the NPC.
        battle.end();
        assertFalse(citizen.isNoAi() || citizen.getPersistentData().getBoolean("colomon_battle_frozen"));
        assertEquals(List.of(), npcs(host));
    }

    @Test
    void citizenWithoutATeamGetsNoBattleAndIsFreedAtOnce() throws Exception {
        Host host = new Host(folder);
        // With no species given, Host.battle saves an empty team. The click then has nothing to
        // fight with, and the citizen must not stay frozen.
        AbstractEntityCitizen citizen = host.battle();

        assertNoBattle(host, citizen);
    }

    @Test
    void noBattleWithACitizenOutOfReachOrOfAColonyWithoutRights() throws Exception {
        Host host = new Host(folder);
        host.give("pikachu");
        AbstractEntityCitizen far = host.citizen(1, 5, "eevee");
        far.setPos(20, 0, 0);
        // The second citizen belongs to colony 2. Host adds the player only to colony 1.
        for (AbstractEntityCitizen citizen : List.of(far, host.citizen(host.level(), 2, 1, 5))) {
            host.openBattleWindow(citizen);
            host.click("competitive");
            assertNoBattle(host, citizen);
        }
    }

    @Test
    void frozenCitizenIsFreedAfter12000Ticks() throws Exception {
        Host host = new Host(folder);
        AbstractEntityCitizen citizen = host.battle("eevee");

        // After 12000 ticks the citizen is still frozen. The release comes on tick 12001.
        for (int i = 0; i < 12_000; i++) host.server.tick();
        assertTrue(citizen.isNoAi());
        host.server.tick();
        assertFalse(citizen.isNoAi() || citizen.getPersistentData().getBoolean("colomon_battle_frozen"));
    }
}
