// Stand-in for MineColonies' colony actions that a permission grants.
package com.minecolonies.api.colony.permissions;

public enum Action {
    ACCESS_HOPPERS
}
