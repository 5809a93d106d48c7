// Stand-in for Cobblemon's client side: the local player's party.
package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.client.storage.ClientParty;

import net.minecraft.client.Minecraft;

public final class CobblemonClient {
    public static final CobblemonClient INSTANCE = new CobblemonClient();

    private CobblemonClient() {}
    public CobblemonClient getStorage() { return this; }

    public ClientParty getParty() {
        // Reads the party from the server's storage, whereas Cobblemon's client keeps a party
        // synced to it by packets.
        return new ClientParty(Cobblemon.INSTANCE.getStorage().getParty(Minecraft.getInstance().getConnection().player()).getSlots());
    }
}
