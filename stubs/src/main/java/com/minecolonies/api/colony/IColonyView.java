// Stand-in for MineColonies' client view of a colony.
package com.minecolonies.api.colony;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public interface IColonyView {
    ResourceKey<Level> getDimension();
}
