// Stand-in for the Minecraft server: a world folder, levels by dimension, ticks, saving and stopping.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Path worldFolder;
    private final RegistryAccess registryAccess = new RegistryAccess() {};
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    private int tickCount;

    public MinecraftServer(Path worldFolder) { this.worldFolder = worldFolder; }

    /** Loads the overworld, whose storage holds the world's saved data. */
    public void start() { levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, worldFolder.resolve("data"))); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public RegistryAccess registryAccess() { return registryAccess; }
    public int getTickCount() { return tickCount; }

    /**
     * Only counts the tick and posts ServerTickEvent.Pre; unlike a real server it ticks no levels
     * and posts no ServerTickEvent.Post.
     */
    public void tick() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
    }

    public void saveAll() { levels.values().forEach(level -> level.getDataStorage().save()); }

    public void stop() {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        saveAll();
        levels.clear();
    }
}
