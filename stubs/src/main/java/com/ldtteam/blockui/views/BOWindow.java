// Stand-in for BlockUI's window: loads its layout, opens as the client's screen, is updated each client tick.
package com.ldtteam.blockui.views;

import com.ldtteam.blockui.Loader;
import com.ldtteam.blockui.controls.ButtonImage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class BOWindow extends View {
    private final Map<String, Runnable> buttonActions = new HashMap<>();

    public BOWindow(ResourceLocation layout) {
        super(Loader.INSTANCE.layout(layout));
        Loader.INSTANCE.addChildren(this, params.element());
    }

    public void registerButton(String id, Runnable action) { buttonActions.put(id, action); }

    /** A click on a button that has no handler of its own runs the action registered for its id. */
    public void onButtonClicked(ButtonImage button) {
        Runnable action = buttonActions.get(button.getID());
        if (action != null) action.run();
    }

    public void open() {
        Minecraft.getInstance().screen = this;
        onOpened();
    }

    public void close() { if (Minecraft.getInstance().screen == this) Minecraft.getInstance().screen = null; }
    public void onOpened() {}
    public void onUpdate() {}
}
