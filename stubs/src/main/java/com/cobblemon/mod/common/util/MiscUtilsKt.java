// Stand-in for Cobblemon's colour helper: packs RGBA in 0..1 into ARGB.
package com.cobblemon.mod.common.util;

public final class MiscUtilsKt {
    private MiscUtilsKt() {}

    public static int toHex(float r, float g, float b, float a) {
        return Math.round(a * 255) << 24 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255);
    }
}
