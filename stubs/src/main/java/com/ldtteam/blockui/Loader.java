// Stand-in for BlockUI's layout loader: builds panes from a layout XML by element name, built-in or registered.
package com.ldtteam.blockui;

import com.ldtteam.blockui.controls.ButtonImage;
import com.ldtteam.blockui.controls.Text;
import com.ldtteam.blockui.views.ScrollingList;
import com.ldtteam.blockui.views.View;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import net.minecraft.resources.ResourceLocation;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Loader {
    public static final Loader INSTANCE = new Loader();
    private final Map<String, Function<PaneParams, ? extends Pane>> factories = new HashMap<>();

    private Loader() {
        register("view", View::new);
        register("text", Text::new);
        register("buttonimage", ButtonImage::new);
        register("list", ScrollingList::new);
    }

    public void register(String name, Function<PaneParams, ? extends Pane> factory) { factories.put(name, factory); }

    /** The root element of the layout at assets/namespace/path on the class path. */
    public PaneParams layout(ResourceLocation location) {
        // Reads from the class path, whereas BlockUI loads layouts through the game's resource
        // manager.
        try (InputStream in = Loader.class.getClassLoader().getResourceAsStream("assets/" + location.getNamespace() + "/" + location.getPath())) {
            if (in == null) throw new IllegalArgumentException("No layout " + location);
            return new PaneParams(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
        } catch (Exception e) { throw new IllegalStateException("Cannot load layout " + location, e); }
    }

    public Pane create(Element element) {
        Function<PaneParams, ? extends Pane> factory = factories.get(element.getTagName());
        if (factory == null) throw new IllegalArgumentException("Unknown pane type " + element.getTagName());
        Pane pane = factory.apply(new PaneParams(element));
        if (pane instanceof View view && !(pane instanceof ScrollingList)) addChildren(view, element);
        return pane;
    }

    public void addChildren(View view, Element element) {
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element child) view.addChild(create(child));
        }
    }
}
