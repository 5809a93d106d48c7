// Stand-in for Cobblemon's render context (renderer): values a model is drawn with, by key.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import java.util.HashMap;
import java.util.Map;

public class RenderContext {
    public static final Companion Companion = new Companion();
    private final Map<String, Object> values = new HashMap<>();

    /**
     * Stores the value under its key, but unlike Cobblemon's render context, which hands values
     * back on request, this stub gives no way to read them.
     */
    public void put(String key, Object value) { values.put(key, value); }

    public enum RenderState {
        PROFILE
    }

    public static final class Companion {
        public String getTEXTURE() { return "texture"; }
        public String getSCALE() { return "scale"; }
        public String getSPECIES() { return "species"; }
        public String getASPECTS() { return "aspects"; }
        public String getRENDER_STATE() { return "render_state"; }
        public String getPOSABLE_STATE() { return "posable_state"; }
        public String getDO_QUIRKS() { return "do_quirks"; }
    }
}
