/*
 * Checks the exchange screen reached from the Battle window, where the player swaps, takes or
 * gives Pokémon with a citizen. Helpers open the screen, pick a row on either side by list index,
 * and press the exchange button followed by 16 client ticks. The tests cover the two eight-tick
 * halves of the swap animation and the rules tying the button to happiness and party sizes. They
 * also check that a take into a full party fails while a give works, and that far or foreign
 * citizens are refused. Results are checked on the screen and in both saved copies of the
 * citizen's team.
 */
package com.daldevik.colomon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevik.colomon.client.gui.citizen.PokemonModelPane;
import com.ldtteam.blockui.controls.ButtonImage;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

import java.nio.file.Path;
import java.util.List;


import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExchangeTest {
    @TempDir
    Path folder;

    /**
     * Opens the Battle window, switches to the exchange view, and waits one tick for it to show.
     */
    private static void openExchange(Host host, AbstractEntityCitizen citizen) {
        host.openBattleWindow(citizen);
        host.click("exchange");
        host.client.tick();
    }

    /**
     * The side is "npc" or "player". It prefixes both the list id and the pick button id inside
     * each row.
     */
    private static void pick(Host host, String side, int row) {
        host.rows(side + "ExchangeList").get(row).findPaneOfTypeByID(side + "PickBtn", ButtonImage.class).click();
    }

    private static void exchange(Host host) {
        host.click("exchangeBtn");
        // Sixteen ticks cover both eight-tick halves of the animation traced in the first test.
        for (int i = 0; i < 16; i++) host.client.tick();
    }

    private static boolean exchangeEnabled(Host host) {
        return host.pane("exchangeBtn", ButtonImage.class).isEnabled();
    }

    @Test
    void swapAnimatesThenShowsBothSidesSwappedAsTheServerSavedThem() throws Exception {
        Host host = new Host(folder);
        host.give("pikachu", "eevee");
        AbstractEntityCitizen citizen = host.citizen(1, 5, "bulbasaur", "squirtle");
        openExchange(host, citizen);
        // This list is read before rendering, yet it shows the four draws afterwards. It is the
        // buffer's live record, so clearing it later resets what the next render shows.
        List<Integer> drawn = host.client.renderBuffers().bufferSource().drawn();
        host.client.render();
        // Four models are drawn: two on each side.
        assertEquals(4, drawn.size());

        pick(host, "npc", 0);
        pick(host, "player", 1);
        host.click("exchangeBtn");
        // Eight ticks reach the middle of the swap.
        for (int i = 0; i < 8; i++) host.client.tick();
        assertEquals("Exchanging...", host.text("exchangeHint"));
        // Midway through, the chosen citizen Pokémon's model sits at x 114. After the second half
        // it is back at 35.
        assertEquals(114, host.pane("npcSelectedPortrait", PokemonModelPane.class).getX());
        drawn.clear();
        host.client.render();
        // Draws 4 and 5 come after the four list models. They are the two chosen models, faded to
        // alpha 0x59 while the swap runs.
        assertEquals(List.of(0x59FFFFFF, 0x59FFFFFF), drawn.subList(4, 6));

        for (int i = 0; i < 8; i++) host.client.tick();
        assertEquals("Exchange done", host.text("exchangeHint"));
        assertEquals(35, host.pane("npcSelectedPortrait", PokemonModelPane.class).getX());
        // The swap works in place. The player's Eevee takes Bulbasaur's slot 0 on the citizen's
        // side, and Bulbasaur takes the slot Eevee left in the player's party.
        assertEquals(List.of("Eevee", "Squirtle"), host.rowTexts("npcExchangeList", "npcName"));
        assertEquals(List.of("Pikachu", "Bulbasaur"), host.rowTexts("playerExchangeList", "playerName"));
        // Both the citizen's persistent data and the world's save data under key "1:1" hold the
        // new team.
        assertEquals(List.of("Eevee", "Squirtle"), Host.species(citizen.getPersistentData(), host.server));
        assertEquals(List.of("Eevee", "Squirtle"), Host.savedSpecies(host.server, "1:1"));
    }

    @Test
    void exchangeButtonFollowsHappinessAndPartySizes() throws Exception {
        Host host = new Host(folder);
        host.give("pikachu");
        openExchange(host, host.citizen(1, 4.9, "bulbasaur"));
        pick(host, "npc", 0);
        pick(host, "player", 0);
        // Happiness 4.9 is below 5, the least needed for a swap.
        assertFalse(exchangeEnabled(host), "swap below happiness 5");

        openExchange(host, host.citizen(2, 8.9, "bulbasaur"));
        pick(host, "npc", 0);
        // Taking without giving needs happiness 9, and 8.9 falls short. Picking a player row next
        // turns the exchange into a swap, which 8.9 allows.
        assertFalse(exchangeEnabled(host), "take below happiness 9");
        pick(host, "player", 0);
        assertTrue(exchangeEnabled(host), "swap from happiness 5");

        openExchange(host, host.citizen(3, 9.5, "bulbasaur"));
        pick(host, "player", 0);
        // Happiness 9.5 allows every kind of exchange, but giving away the player's only Pokémon
        // is still refused.
        assertFalse(exchangeEnabled(host), "give the player's last Pokémon");

        host.give("eevee");
        // The player now has two Pokémon, so only the citizen's full team of six can block this
        // give.
        openExchange(host, host.citizen(4, 9.5, "bulbasaur", "squirtle", "eevee", "pikachu", "charmander", "eevee"));
        pick(host, "player", 0);
        assertFalse(exchangeEnabled(host), "give to a citizen holding 6");
        assertEquals("The citizen cannot hold more than 6 Pokémon", host.text("exchangeHint"));
    }

    @Test
    void takeIntoAFullPartyFailsAndAGiveSucceeds() throws Exception {
        Host host = new Host(folder);
        // These six Pokémon fill all six party slots.
        host.give("pikachu", "eevee", "eevee", "eevee", "eevee", "charmander");
        AbstractEntityCitizen citizen = host.citizen(1, 9.5, "bulbasaur", "squirtle");
        openExchange(host, citizen);
        pick(host, "npc", 0);
        // Taking into the full party is refused, and the citizen's team stays as it was.
        exchange(host);
        assertEquals("Exchange failed", host.text("exchangeHint"));
        assertEquals(List.of("Bulbasaur", "Squirtle"), host.rowTexts("npcExchangeList", "npcName"));

        openExchange(host, citizen);
        // Row 0 is Pikachu. It joins the end of the citizen's team, as the check below shows.
        pick(host, "player", 0);
        exchange(host);
        assertEquals("Exchange done", host.text("exchangeHint"));
        assertEquals(List.of("Bulbasaur", "Squirtle", "Pikachu"), Host.species(citizen.getPersistentData(), host.server));
        // The player's list drops from six rows to five.
        assertEquals(5, host.rows("playerExchangeList").size());
    }

    @Test
    void noExchangeWithACitizenOutOfReachOrOfAColonyWithoutRights() throws Exception {
        Host host = new Host(folder);
        host.give("pikachu", "eevee");
        AbstractEntityCitizen far = host.citizen(1, 9.5, "bulbasaur");
        far.setPos(20, 0, 0);
        // The first citizen is 20 blocks away, and the second belongs to colony 2, which the
        // player has no rights in. Neither team nor party may change.
        for (AbstractEntityCitizen citizen : List.of(far, host.citizen(host.level(), 2, 1, 9.5))) {
            List<String> team = Host.species(citizen.getPersistentData(), host.server);
            openExchange(host, citizen);
            pick(host, "npc", 0);
            exchange(host);
            assertEquals(team, Host.species(citizen.getPersistentData(), host.server));
            // Two rows remain, so the take never reached the player's party.
            assertEquals(2, host.rows("playerExchangeList").size());
        }
    }
}
