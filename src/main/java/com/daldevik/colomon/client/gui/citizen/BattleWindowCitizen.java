/*
 * Client-side citizen window that shows the citizen's happiness and a scrolling list of the
 * citizen's Pokémon. It also has buttons to request a competitive battle or to open the exchange
 * window. The constructor takes any list already received through NC_CitizenPokemon and sends an
 * NRQ_CitizenPokemon request. Every onUpdate then takes again and swaps in any non-null list. It
 * also reattaches the button handlers and rebuilds both displays from the current fields, so the
 * pane follows the latest received data.
 */
package com.daldevik.colomon.client.gui.citizen;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.daldevik.colomon.network.NC_CitizenPokemon;
import com.daldevik.colomon.network.NRQ_CitizenPokemon;
import com.daldevik.colomon.network.NRQ_CitizenPvn;
import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.controls.ButtonImage;
import com.ldtteam.blockui.controls.Text;
import com.ldtteam.blockui.views.ScrollingList;
import com.minecolonies.api.colony.ICitizenDataView;
import com.minecolonies.core.client.gui.citizen.AbstractWindowCitizen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("all")
public class BattleWindowCitizen extends AbstractWindowCitizen {

    /**
     * Read once at construction, so the shown value stays fixed while the window is open.
     */
    private final double citizenHappiness;
    private final ResourceKey<Level> citizenDimension;
    private final int citizenEntityId;

    /**
     * Starts empty so the list renders zero rows until data arrives; it is replaced wholesale and
     * never edited in place.
     */
    private List<Pokemon> pokemonList = new ArrayList<>();

    public BattleWindowCitizen(ICitizenDataView citizenView) {
        super(citizenView, ResourceLocation.fromNamespaceAndPath("colomon", "gui/citizen/battle.xml"));
        this.citizenViewRef = citizenView;
        this.citizenHappiness = citizenView.getHappiness();
        this.citizenDimension = citizenView.getColony().getDimension();
        this.citizenEntityId = citizenView.getEntityId();

        // Uses a list already received for this entity id, if any, so the window can show Pokémon
        // before the request sent next is answered.
        List<Pokemon> cached = NC_CitizenPokemon.take(citizenEntityId);
        if (cached != null) pokemonList = cached;
        PacketDistributor.sendToServer(new NRQ_CitizenPokemon(citizenDimension, citizenEntityId));
    }

    @Override
    public void onOpened() {
        super.onOpened();
        updateHappinessDisplay();
        updatePokemonDisplay();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // A null result means nothing new arrived, and the previous list is kept.
        List<Pokemon> received = NC_CitizenPokemon.take(citizenEntityId);
        if (received != null) pokemonList = received;
        // Handlers are reattached on every update; the lambdas read the fields at click time.
        setupcompetitiveButtons();
        updateHappinessDisplay();
        updatePokemonDisplay();
    }

    private void updateHappinessDisplay() {
        Text display = findPaneOfTypeByID("happinessDisplay", Text.class);
        // Formats happiness to one decimal, e.g. 7.46 shows as 7.5, wrapped in the gray § colour
        // code and a reset.
        display.setText(Component.literal("§7" +
                Component.translatable("colomon.gui.citizen.battle.happiness").getString() + ": " +
                String.format("%.1f", citizenHappiness) + "§r"));
    }

    private void updatePokemonDisplay() {
        ScrollingList list = findPaneOfTypeByID("pokemonList", ScrollingList.class);
        // The provider reads pokemonList through the enclosing instance, so row count and contents
        // follow whatever list the field holds when rows are built.
        list.setDataProvider(new ScrollingList.DataProvider() {
            @Override
            public int getElementCount() {
                return pokemonList.size();
            }

            @Override
            public void updateElement(int index, @NotNull Pane rowPane) {
                Pokemon pokemon = pokemonList.get(index);
                PokemonPortraitPane portrait = rowPane.findPaneOfTypeByID("pokePortrait", PokemonPortraitPane.class);
                portrait.setPokemon(pokemon);
                Text name = rowPane.findPaneOfTypeByID("pokeName", Text.class);
                name.setText(pokemon.getDisplayName(false));
            }
        });
        // Rebuilds the row panes from the provider just set.
        list.refreshElementPanes();
    }

    private void setupcompetitiveButtons() {
        ButtonImage competitive = findPaneOfTypeByID("competitive", ButtonImage.class);
        competitive.setHandler(button -> {
            // Sends the battle request for this citizen and closes the window at once; no reply is
            // awaited here.
            PacketDistributor.sendToServer(new NRQ_CitizenPvn(citizenDimension, citizenEntityId));
            close();
        });
        ButtonImage exchange = findPaneOfTypeByID("exchange", ButtonImage.class);
        // Passes the current list, which the exchange window copies; if the list is empty, that
        // window asks the server itself.
        exchange.setHandler(button -> new ExchangeWindowCitizen(citizenViewRef, pokemonList).open());
    }

    /**
     * Kept so the exchange button handler can open ExchangeWindowCitizen for the same citizen;
     * assigned in the constructor.
     */
    private final ICitizenDataView citizenViewRef;

}
