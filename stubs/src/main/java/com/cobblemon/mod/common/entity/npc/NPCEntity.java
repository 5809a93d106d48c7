// Stand-in for Cobblemon's NPC entity: its class, level, party, battle skill and battle configuration.
package com.cobblemon.mod.common.entity.npc;

import com.cobblemon.mod.common.api.npc.NPCClasses;
import com.cobblemon.mod.common.api.storage.party.NPCPartyStore;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class NPCEntity extends Mob {
    private NPCClasses.NPCClass npc;
    private int level;
    private NPCPartyStore party;
    private int skill;
    private final BattleConfiguration battleConfiguration = new BattleConfiguration();

    public NPCEntity(Level world) { super(world); }
    public void setNpc(NPCClasses.NPCClass npc) { this.npc = npc; }
    public void initialize(int level) { this.level = level; }
    public NPCPartyStore getParty() { return party; }
    public void setParty(NPCPartyStore party) { this.party = party; }
    public void setSkill(int skill) { this.skill = skill; }
    public BattleConfiguration getBattleConfiguration() { return battleConfiguration; }

    public static class BattleConfiguration {
        private boolean canChallenge;

        public void setCanChallenge(boolean canChallenge) { this.canChallenge = canChallenge; }
    }
}
