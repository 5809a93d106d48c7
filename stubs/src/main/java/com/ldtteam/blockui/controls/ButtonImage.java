// Stand-in for BlockUI's image button: a click runs its handler, else its window's action; a disabled button ignores it.
package com.ldtteam.blockui.controls;

import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.PaneParams;

public class ButtonImage extends Pane {
    private Handler handler;

    public ButtonImage(PaneParams params) { super(params); }
    public void setHandler(Handler handler) { this.handler = handler; }

    public void click() {
        if (!isEnabled()) return;
        if (handler != null) handler.onButtonClicked(this);
        else getWindow().onButtonClicked(this);
    }

    public interface Handler {
        void onButtonClicked(ButtonImage button);
    }
}
