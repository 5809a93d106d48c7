// Stand-in for MineColonies' colonies: each by its id, with the players who hold rights in it (all rights alike).
package com.minecolonies.core.colony;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.permissions.IPermissions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class Colony implements IColony {
    private static final Map<Integer, Colony> COLONIES = new HashMap<>();
    private final Set<UUID> players = new HashSet<>();

    /** The colony of that id; made on first use, with no player holding rights in it. */
    public static Colony get(int id) { return COLONIES.computeIfAbsent(id, key -> new Colony()); }

    public void addPlayer(Player player) { players.add(player.getUUID()); }
    public IPermissions getPermissions() { return (player, action) -> players.contains(player.getUUID()); }
}
