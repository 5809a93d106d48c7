// Stand-in for Cobblemon's NPC class registry.
package com.cobblemon.mod.common.api.npc;

import java.util.Map;

public final class NPCClasses {
    public static final NPCClasses INSTANCE = new NPCClasses();
    /**
     * Only a "standard" class exists here, unlike Cobblemon's data-loaded registry.
     */
    private final Map<String, NPCClass> classes = Map.of("standard", new NPCClass("standard"));

    private NPCClasses() {}
    public NPCClass getByName(String name) { return classes.get(name); }
    public record NPCClass(String getName) {}
}
