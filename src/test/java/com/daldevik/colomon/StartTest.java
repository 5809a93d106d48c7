/*
 * Checks the freeze on a citizen in a battle, and an item rule. A citizen frozen by a battle has
 * its motion zeroed on each server tick, and its no-AI flag and tag are cleared when the server
 * stops. Using a diamond is refused while a stick still works.
 */
package com.daldevik.colomon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

import java.nio.file.Path;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path folder;

    @Test
    void frozenCitizenIsHeldStillOnEachTickAndFreedWhenTheServerStops() throws Exception {
        Host host = new Host(folder);
        AbstractEntityCitizen citizen = host.battle("eevee");

        // Motion set after the freeze is cleared again by the next server tick.
        citizen.setDeltaMovement(new Vec3(0.3, 0, 0));
        host.server.tick();
        assertEquals(Vec3.ZERO, citizen.getDeltaMovement());
        assertTrue(citizen.isNoAi());

        host.server.stop();
        assertFalse(citizen.isNoAi());
        assertFalse(citizen.getPersistentData().getBoolean("colomon_battle_frozen"));
    }

    @Test
    void rightClickWithADiamondIsCancelled() throws Exception {
        Host host = new Host(folder);
        // useItem gives false when the use is cancelled.
        assertFalse(host.player.useItem(new ItemStack(Items.DIAMOND)));
        assertTrue(host.player.useItem(new ItemStack(Items.STICK)));
    }
}
