/*
 * Undoes a battle setup by releasing the citizen through CitizenFreezeManager and removing the NPC
 * entity if it is still alive.
 */
package com.daldevik.colomon.events;

import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

public class E_Npcremove {
    private E_Npcremove() {}

    public static void cleanup(NPCEntity npc, AbstractEntityCitizen citizen) {
        CitizenFreezeManager.unfreeze(citizen);
        if (npc != null && npc.isAlive()) {
            npc.discard();
        }
    }
}
