// Stand-in for Blaze3D's lighting set-up (renderer): no-op.
package com.mojang.blaze3d.platform;

public final class Lighting {
    private Lighting() {}
    public static void setupForEntityInInventory() {}
    public static void setupFor3DItems() {}
}
