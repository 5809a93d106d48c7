// Stand-in for the client's connection: the player it plays as and the server's registries.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerPlayer;

public record ClientPacketListener(ServerPlayer player, RegistryAccess registryAccess) {
}
