// Stand-in for the Minecraft client: joins a server as a player, ticks and draws the open window, draws living entities.
package net.minecraft.client;

import com.ldtteam.blockui.BOGuiGraphics;
import com.ldtteam.blockui.views.BOWindow;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    /** The open window, if any. */
    public BOWindow screen;
    private ClientPacketListener connection;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers(new MultiBufferSource.BufferSource());

    public Minecraft() { instance = this; }
    public static Minecraft getInstance() { return instance; }
    public ClientPacketListener getConnection() { return connection; }

    /** Logs a new player into the server's overworld and connects this client as that player. */
    public ServerPlayer joinServer(MinecraftServer server) {
        ServerPlayer player = new ServerPlayer(server.getLevel(Level.OVERWORLD));
        player.level().addFreshEntity(player);
        connection = new ClientPacketListener(player, server.registryAccess());
        return player;
    }

    public void tick() { if (screen != null) screen.onUpdate(); }

    /** Draws a frame and returns the living entities drawn: those whose render event no listener cancelled. */
    public List<LivingEntity> render() {
        List<LivingEntity> drawn = new ArrayList<>();
        for (Entity entity : connection.player().level().getEntities()) {
            if (entity instanceof LivingEntity living && !NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(living)).isCanceled()) {
                drawn.add(living);
            }
        }
        if (screen != null) screen.drawSelf(new BOGuiGraphics(), 0, 0);
        return drawn;
    }

    public DeltaTracker getTimer() { return new DeltaTracker(0F); }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public RenderBuffers renderBuffers() { return renderBuffers; }

    public record DeltaTracker(float partialTick) {
        public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
    }

    public record RenderBuffers(MultiBufferSource.BufferSource bufferSource) {}
}
