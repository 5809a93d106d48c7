// Stand-in for MineColonies' main citizen window, the one a player opens on a citizen; its stand-in layout holds the tab row.
package com.minecolonies.core.client.gui.citizen;

import com.minecolonies.api.colony.ICitizenDataView;

import net.minecraft.resources.ResourceLocation;

public class MainWindowCitizen extends AbstractWindowCitizen {
    public MainWindowCitizen(ICitizenDataView citizen) { super(citizen, ResourceLocation.fromNamespaceAndPath("minecolonies", "gui/citizen/main.xml")); }
}
