// Stand-in for BlockUI's view: a pane holding child panes, found by id, drawn in order.
package com.ldtteam.blockui.views;

import com.ldtteam.blockui.BOGuiGraphics;
import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.PaneParams;

import java.util.ArrayList;
import java.util.List;

public class View extends Pane {
    protected final List<Pane> children = new ArrayList<>();

    public View(PaneParams params) { super(params); }
    public List<Pane> getChildren() { return children; }

    public void addChild(Pane child) {
        children.add(child);
        child.setParent(this);
    }

    public Pane findPaneByID(String id) {
        Pane found = super.findPaneByID(id);
        for (int i = 0; found == null && i < children.size(); i++) found = children.get(i).findPaneByID(id);
        return found;
    }

    public void drawSelf(BOGuiGraphics graphics, double mx, double my) { children.forEach(child -> child.drawSelf(graphics, mx, my)); }
}
