// Stand-in for MineColonies' client view of a citizen, handed to citizen windows.
package com.minecolonies.api.colony;

public interface ICitizenDataView {
    double getHappiness();

    IColonyView getColony();

    int getEntityId();
}
