/*
 * Checks the Battle tab of the citizen window and the request behind it. One test opens the main
 * window, clicks the tab, and expects the Battle window to show the citizen's happiness and saved
 * team. The other sends a team request naming the player's own entity id, which is not a citizen,
 * and expects no answer.
 */
package com.daldevik.colomon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevik.colomon.client.gui.citizen.BattleWindowCitizen;
import com.daldevik.colomon.network.NC_CitizenPokemon;
import com.daldevik.colomon.network.NRQ_CitizenPokemon;
import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.controls.Text;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.client.gui.citizen.MainWindowCitizen;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BattleWindowTest {
    @TempDir
    Path folder;

    @Test
    void battleTabOfTheCitizenWindowOpensTheBattleWindowForThatCitizen() throws Exception {
        Host host = new Host(folder);
        AbstractEntityCitizen citizen = host.citizen(1, 7.5, "pikachu", "eevee");
        new MainWindowCitizen(citizen.getCitizenDataView()).open();
        // The tab icon's hover pane is a Text with the label.
        assertEquals("Battle", ((Text) host.pane("battleIcon", Pane.class).getHoverPane()).getText().getString());

        host.click("battleTab");
        host.client.tick();
        assertTrue(host.client.screen instanceof BattleWindowCitizen);
        // The happiness value 7.5 is shown between gray and reset formatting codes.
        assertEquals("§7Happiness: 7.5§r", host.text("happinessDisplay"));
        assertEquals(List.of("Pikachu", "Eevee"), host.rowTexts("pokemonList", "pokeName"));
        host.client.render();
        // There are two opaque white draws, one for each of the two team members. The exchange
        // screen uses alpha 0x59 for faded models instead.
        assertEquals(List.of(0xFFFFFFFF, 0xFFFFFFFF), host.client.renderBuffers().bufferSource().drawn());
    }

    @Test
    void requestForAnEntityThatIsNoCitizenGetsNoAnswer() throws Exception {
        Host host = new Host(folder);
        PacketDistributor.sendToServer(new NRQ_CitizenPokemon(Level.OVERWORLD, host.player.getId()));
        // A null from take means no answer was recorded for that entity id.
        assertNull(NC_CitizenPokemon.take(host.player.getId()));
    }
}
