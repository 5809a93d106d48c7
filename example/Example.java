// The host's part, played by the stand-ins: loads colomon as NeoForge would, lets a citizen join the world and a player
// with a party of two log in, opens the citizen's window, clicks its Battle tab and prints what the Battle window shows.
import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.controls.ButtonImage;
import com.ldtteam.blockui.controls.Text;
import com.ldtteam.blockui.views.ScrollingList;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.client.gui.citizen.MainWindowCitizen;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * The steps run in the order their data needs. The player exists only after joinServer, so the
 * party can be filled only after that. The citizen window can be opened only after the citizen is
 * in the level.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // The game folder is handed to the loader. The world goes to a new temporary folder on
        // each run, so no save data carries over from an earlier run.
        Path gameFolder = Path.of("target", "example");
        Minecraft client = new Minecraft();
        ModLoader.load(gameFolder, Dist.CLIENT);
        MinecraftServer server = new MinecraftServer(Files.createTempDirectory("colomon-world"));
        server.start();
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);

        // This is colony 1, citizen 1, with happiness 7.5. BattleWindowTest shows the same values
        // displayed as "Happiness: 7.5".
        AbstractEntityCitizen citizen = new AbstractEntityCitizen(overworld, 1, 1, 7.5);
        overworld.addFreshEntity(citizen);
        ServerPlayer player = client.joinServer(server);
        // The two level-20 Pokémon are added in order, so they fill the first two of the party's
        // six slots.
        for (String name : new String[] {"pikachu", "eevee"}) {
            Pokemon pokemon = new Pokemon();
            pokemon.setSpecies(PokemonSpecies.getByName(name));
            pokemon.setLevel(20);
            Cobblemon.INSTANCE.getStorage().getParty(player).add(pokemon);
        }

        // The main citizen window is built from the citizen's data view. The Battle tab clicked
        // next is part of this window.
        new MainWindowCitizen(citizen.getCitizenDataView()).open();
        client.screen.findPaneOfTypeByID("battleTab", ButtonImage.class).click();
        // The click takes effect after one client tick. Only then does client.screen hold the
        // Battle window.
        client.tick();
        System.out.println("Window: " + client.screen.getClass().getSimpleName());
        // The panes are found by id. Each list row holds its own pokeName text, which is why the
        // loop below searches inside each row.
        System.out.println(client.screen.findPaneOfTypeByID("happinessDisplay", Text.class).getText().getString());
        for (Pane row : client.screen.findPaneOfTypeByID("pokemonList", ScrollingList.class).getChildren()) {
            System.out.println("- " + row.findPaneOfTypeByID("pokeName", Text.class).getText().getString());
        }
        // Stopping the server fires the stopping event, which the mod uses to unfreeze citizens.
        server.stop();
    }
}
