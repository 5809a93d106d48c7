// Stand-in for BlockUI's pane parameters: the attributes of a pane's layout element.
package com.ldtteam.blockui;

import java.util.Arrays;

import org.w3c.dom.Element;

public class PaneParams {
    private final Element element;

    public PaneParams(Element element) { this.element = element; }
    public Element element() { return element; }
    public String getString(String attribute) { return element == null ? "" : element.getAttribute(attribute); }

    /** An "x y" attribute such as pos or size; 0 0 when missing. */
    public int[] getPair(String attribute) {
        int[] pair = Arrays.stream(getString(attribute).trim().split("\\s+")).filter(s -> !s.isEmpty()).mapToInt(Integer::parseInt).toArray();
        return pair.length == 2 ? pair : new int[2];
    }
}
