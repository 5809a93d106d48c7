// Stand-in for BlockUI's pane: an element of a window, with an id, place, size, enabled state and hover pane.
package com.ldtteam.blockui;

import com.ldtteam.blockui.views.BOWindow;
import com.ldtteam.blockui.views.View;

public class Pane {
    protected final PaneParams params;
    protected int x, y;
    private final int width, height;
    private boolean enabled = true;
    private Pane hoverPane;
    private View parent;

    public Pane(PaneParams params) {
        this.params = params;
        int[] pos = params.getPair("pos"), size = params.getPair("size");
        x = pos[0];
        y = pos[1];
        width = size[0];
        height = size[1];
    }

    public String getID() { return params.getString("id"); }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public boolean isEnabled() { return enabled; }
    public void enable() { enabled = true; }
    public void disable() { enabled = false; }
    public Pane getHoverPane() { return hoverPane; }
    public void setHoverPane(Pane hoverPane) { this.hoverPane = hoverPane; }
    public void setParent(View parent) { this.parent = parent; }
    public BOWindow getWindow() { return this instanceof BOWindow window ? window : parent.getWindow(); }
    public void drawSelf(BOGuiGraphics graphics, double mx, double my) {}
    public Pane findPaneByID(String id) { return id.equals(getID()) ? this : null; }

    public <T extends Pane> T findPaneOfTypeByID(String id, Class<T> type) {
        Pane pane = findPaneByID(id);
        if (!type.isInstance(pane)) throw new IllegalArgumentException("No " + type.getSimpleName() + " with id " + id);
        return type.cast(pane);
    }
}
