// Stand-in for BlockUI's pane builders: a tooltip is a text shown when hovering its pane.
package com.ldtteam.blockui;

import com.ldtteam.blockui.controls.Text;

public final class PaneBuilders {
    private PaneBuilders() {}
    public static TooltipBuilder tooltipBuilder() { return new TooltipBuilder(); }

    public static class TooltipBuilder {
        private Pane hoverPane;

        public TooltipBuilder hoverPane(Pane pane) {
            hoverPane = pane;
            return this;
        }

        public Text build() {
            Text tooltip = new Text(new PaneParams(null));
            hoverPane.setHoverPane(tooltip);
            return tooltip;
        }
    }
}
