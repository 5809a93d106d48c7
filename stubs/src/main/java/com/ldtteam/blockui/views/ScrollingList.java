// Stand-in for BlockUI's scrolling list: one row per element, built from the list's template, filled by its data provider.
package com.ldtteam.blockui.views;

import com.ldtteam.blockui.Loader;
import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.PaneParams;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ScrollingList extends View {
    private DataProvider dataProvider;

    public ScrollingList(PaneParams params) { super(params); }
    public void setDataProvider(DataProvider dataProvider) { this.dataProvider = dataProvider; }

    public void refreshElementPanes() {
        Node template = params.element().getFirstChild();
        while (!(template instanceof Element)) template = template.getNextSibling();
        int count = dataProvider.getElementCount();
        while (children.size() < count) addChild(Loader.INSTANCE.create((Element) template));
        while (children.size() > count) children.remove(children.size() - 1);
        for (int i = 0; i < count; i++) dataProvider.updateElement(i, children.get(i));
    }

    public interface DataProvider {
        int getElementCount();

        void updateElement(int index, Pane rowPane);
    }
}
