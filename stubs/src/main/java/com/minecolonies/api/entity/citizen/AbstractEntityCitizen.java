// Stand-in for MineColonies' citizen entity: a mob of a colony, with its citizen id and happiness.
package com.minecolonies.api.entity.citizen;

import com.minecolonies.api.colony.ICitizenDataView;
import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyView;
import com.minecolonies.core.colony.Colony;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class AbstractEntityCitizen extends Mob {
    private final int colonyId;
    private final int citizenId;
    private final double happiness;

    public AbstractEntityCitizen(Level level, int colonyId, int citizenId, double happiness) {
        super(level);
        this.colonyId = colonyId;
        this.citizenId = citizenId;
        this.happiness = happiness;
    }

    public ColonyHandler getCitizenColonyHandler() { return () -> colonyId; }
    public int getCivilianID() { return citizenId; }

    /** The view of this citizen that the client's colony view holds. */
    public ICitizenDataView getCitizenDataView() {
        IColonyView colony = () -> level().dimension();
        // Built anew on each call from this entity's own fields, so happiness stays at its
        // constructor value.
        return new ICitizenDataView() {
            public double getHappiness() {
                return happiness;
            }

            public IColonyView getColony() {
                return colony;
            }

            public int getEntityId() {
                return getId();
            }
        };
    }

    public interface ColonyHandler {
        int getColonyId();

        default IColony getColony() { return Colony.get(getColonyId()); }
    }
}
