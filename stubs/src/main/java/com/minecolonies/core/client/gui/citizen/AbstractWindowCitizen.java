// Stand-in for MineColonies' base of the citizen windows.
package com.minecolonies.core.client.gui.citizen;

import com.ldtteam.blockui.views.BOWindow;
import com.minecolonies.api.colony.ICitizenDataView;

import net.minecraft.resources.ResourceLocation;

public class AbstractWindowCitizen extends BOWindow {
    public AbstractWindowCitizen(ICitizenDataView citizen, ResourceLocation ui) { super(ui); }
}
