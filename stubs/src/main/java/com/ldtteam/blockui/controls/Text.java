// Stand-in for BlockUI's text pane.
package com.ldtteam.blockui.controls;

import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.PaneParams;

import net.minecraft.network.chat.Component;

public class Text extends Pane {
    private Component text = Component.literal("");

    public Text(PaneParams params) { super(params); }
    public Component getText() { return text; }
    public void setText(Component text) { this.text = text; }
}
