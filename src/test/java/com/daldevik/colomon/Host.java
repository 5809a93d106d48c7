package com.daldevik.colomon;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.daldevik.colomon.data.D_Savedata;
import com.daldevik.colomon.events.E_npcbuild;
import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.controls.ButtonImage;
import com.ldtteam.blockui.controls.Text;
import com.ldtteam.blockui.views.ScrollingList;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.client.gui.citizen.MainWindowCitizen;
import com.minecolonies.core.colony.Colony;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** A game as a player runs it: the mod loaded by the stand-in loader, a server on the world in folder, a client logged in as a player of colony 1. */
class Host {
    final Path folder;
    final Minecraft client = new Minecraft();
    final MinecraftServer server;
    final ServerPlayer player;

    Host(Path folder) throws Exception {
        this.folder = folder;
        ModLoader.load(folder, Dist.CLIENT);
        server = startServer();
        player = client.joinServer(server);
        Colony.get(1).addPlayer(player);
    }

    MinecraftServer startServer() {
        MinecraftServer started = new MinecraftServer(folder.resolve("world"));
        started.start();
        return started;
    }

    ServerLevel level() {
        return server.getLevel(Level.OVERWORLD);
    }

    static Pokemon pokemon(String species, int level) {
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(PokemonSpecies.getByName(species));
        pokemon.setLevel(level);
        return pokemon;
    }

    void give(String... species) {
        for (String name : species) Cobblemon.INSTANCE.getStorage().getParty(player).add(pokemon(name, 20));
    }

    AbstractEntityCitizen citizen(ServerLevel level, int colonyId, int citizenId, double happiness) {
        AbstractEntityCitizen citizen = new AbstractEntityCitizen(level, colonyId, citizenId, happiness);
        level.addFreshEntity(citizen);
        return citizen;
    }

    /** A citizen whose team the world's save data already holds. */
    AbstractEntityCitizen citizen(int citizenId, double happiness, String... team) {
        ListTag list = new ListTag();
        for (String species : team) list.add(pokemon(species, 5).saveToNBT(server.registryAccess(), new CompoundTag()));
        D_Savedata.get(server).setCitizenPokemonList("1:" + citizenId, list);
        return citizen(level(), 1, citizenId, happiness);
    }

    static List<String> species(CompoundTag data, MinecraftServer server) {
        return E_npcbuild.getPokemonList(data, server.registryAccess()).stream().map(p -> p.getSpecies().getName()).toList();
    }

    /** The species of the team that the world's save data holds for the citizen key. */
    static List<String> savedSpecies(MinecraftServer server, String key) {
        CompoundTag data = new CompoundTag();
        data.put("pokemonlist", D_Savedata.get(server).getCitizenPokemonList(key));
        return species(data, server);
    }

    /** Opens the citizen's window and its Battle tab, then lets one client tick pass. */
    void openBattleWindow(AbstractEntityCitizen citizen) {
        new MainWindowCitizen(citizen.getCitizenDataView()).open();
        click("battleTab");
        client.tick();
    }

    /** The player, with a Pikachu, presses the Battle window's competitive button against a citizen with the given team. */
    AbstractEntityCitizen battle(String... team) {
        give("pikachu");
        AbstractEntityCitizen citizen = citizen(1, 5, team);
        openBattleWindow(citizen);
        click("competitive");
        return citizen;
    }

    <T extends Pane> T pane(String id, Class<T> type) {
        return client.screen.findPaneOfTypeByID(id, type);
    }

    void click(String id) {
        pane(id, ButtonImage.class).click();
    }

    String text(String id) {
        return pane(id, Text.class).getText().getString();
    }

    List<Pane> rows(String listId) {
        return pane(listId, ScrollingList.class).getChildren();
    }

    List<String> rowTexts(String listId, String textId) {
        return rows(listId).stream().map(row -> row.findPaneOfTypeByID(textId, Text.class).getText().getString()).toList();
    }
}
