// Stand-in for MineColonies' colony, as a citizen's colony handler hands it out.
package com.minecolonies.api.colony;

import com.minecolonies.api.colony.permissions.IPermissions;

public interface IColony {
    IPermissions getPermissions();
}
