/*
 * Sets the mod up once, when the loader constructs it. It registers the common config from
 * Config.SPEC, leaves payload registration to ModNetwork on the mod bus, and registers two layout
 * pane types only during client setup. On the game bus it runs the freeze manager on server ticks
 * and calls its unfreezeAll when the server is stopping.
 */
package com.daldevik.colomon;

import com.daldevik.colomon.client.gui.citizen.PokemonModelPane;
import com.daldevik.colomon.client.gui.citizen.PokemonPortraitPane;
import com.daldevik.colomon.events.CitizenFreezeManager;
import com.daldevik.colomon.network.ModNetwork;
import com.ldtteam.blockui.Loader;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

@Mod("colomon")
public class Colomon {
    public Colomon(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        modEventBus.addListener(ModNetwork::register);
        modEventBus.addListener(FMLClientSetupEvent.class, event -> {
            // 布局里的自定义面板
            Loader.INSTANCE.register("pokemonportrait", PokemonPortraitPane::new);
            Loader.INSTANCE.register("pokemonmodel", PokemonModelPane::new);
        });
        // This is called on every server tick. BattleTest expects that call to release a frozen
        // citizen after 12000 ticks.
        NeoForge.EVENT_BUS.addListener(CitizenFreezeManager::onServerTick);
        // 服务器关闭时解冻所有居民
        NeoForge.EVENT_BUS.addListener(ServerStoppingEvent.class, event -> CitizenFreezeManager.unfreezeAll());
    }
}
