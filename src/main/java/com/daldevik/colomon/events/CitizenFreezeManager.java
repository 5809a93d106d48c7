/*
 * Keeps colony citizens pinned in place while the flag colomon_battle_frozen is set, by turning
 * off their AI and cancelling navigation and velocity. freeze records each citizen with the server
 * tick it was frozen on, in a shared map keyed by entity id. onServerTick walks that map on each
 * server tick and re-applies the hold. Entries leave the map through unfreeze, unfreezeAll, death,
 * or a timeout that restores AI on its own.
 */
package com.daldevik.colomon.events;

import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class CitizenFreezeManager {
    /**
     * The check uses a strict greater-than, so a citizen frozen on tick 1000 is released on tick
     * 13001, not 13000.
     */
    private static final long MAX_FROZEN_TICKS = 12_000L; // 10 分钟兜底
    /**
     * Keyed by entity id, so freezing the same citizen again replaces its entry and restarts its
     * timeout.
     */
    private static final ConcurrentHashMap<Integer, FrozenCitizen> FROZEN = new ConcurrentHashMap<>();

    private record FrozenCitizen(AbstractEntityCitizen citizen,long frozenTick) {}

    private CitizenFreezeManager() {}

    /**
     * Sets the persistent flag and disables AI before registering the entry, then stops motion at
     * once so the citizen does not drift until the next tick.
     */
    public static void freeze(AbstractEntityCitizen citizen) {
        citizen.getPersistentData().putBoolean("colomon_battle_frozen", true);
        citizen.setNoAi(true);
        // If the citizen has no server, currentTick gives 0, so the timeout is measured from
        // server tick 0 and can end on the first pass.
        FROZEN.put(citizen.getId(), new FrozenCitizen(citizen, currentTick(citizen)));
        holdStill(citizen);
    }

    public static void unfreeze(AbstractEntityCitizen citizen) {
        // The entry is removed first, so a later tick no longer calls holdStill on this citizen.
        FROZEN.remove(citizen.getId());
        citizen.getPersistentData().putBoolean("colomon_battle_frozen", false);
        citizen.setNoAi(false);
        citizen.getNavigation().stop();
        citizen.setDeltaMovement(Vec3.ZERO);
    }

    /**
     * Releases every tracked citizen, emptying the map; dead or null citizens are dropped without
     * touching their flag or AI.
     */
    public static void unfreezeAll() {
        Iterator<FrozenCitizen> it = FROZEN.values().iterator();
        while (it.hasNext()) {
            AbstractEntityCitizen citizen = it.next().citizen();
            // Removal goes through the iterator of the concurrent map's values view, which is
            // allowed while iterating.
            it.remove();
            if (citizen != null && citizen.isAlive()) {
                citizen.getPersistentData().putBoolean("colomon_battle_frozen", false);
                citizen.setNoAi(false);
                citizen.getNavigation().stop();
                citizen.setDeltaMovement(Vec3.ZERO);
            }
        }
    }

    /**
     * Returns early when nothing is frozen, so an idle server pays only an isEmpty check each
     * tick.
     */
    public static void onServerTick(ServerTickEvent.Pre event) {
        if (FROZEN.isEmpty()) {
            return;
        }
        MinecraftServer server = event.getServer();
        Iterator<FrozenCitizen> it = FROZEN.values().iterator();
        while (it.hasNext()) {
            FrozenCitizen entry = it.next();
            AbstractEntityCitizen citizen = entry.citizen();


            // A dead citizen is only dropped from the map; its flag and AI setting are left as
            // they are.
            if (!citizen.isAlive()) {
                it.remove();
                continue;
            }


            // On timeout the flag is cleared and AI is restored as in unfreeze, but the velocity
            // is not reset.
            if (server.getTickCount() - entry.frozenTick() > MAX_FROZEN_TICKS) {
                citizen.getPersistentData().putBoolean("colomon_battle_frozen", false);
                citizen.setNoAi(false);
                citizen.getNavigation().stop();
                it.remove();
                continue;
            }


            holdStill(citizen);
        }
    }

    /**
     * Cancelling navigation and zeroing velocity together stops both pathing and any momentum left
     * from the last tick.
     */
    private static void holdStill(AbstractEntityCitizen citizen) {
        citizen.getNavigation().stop();
        citizen.setDeltaMovement(Vec3.ZERO);
    }

    private static long currentTick(AbstractEntityCitizen citizen) {
        MinecraftServer server = citizen.getServer();
        return server != null ? server.getTickCount() : 0L;
    }
}
