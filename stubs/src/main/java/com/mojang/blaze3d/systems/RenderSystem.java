// Stand-in for Blaze3D's render system (renderer): no-op.
package com.mojang.blaze3d.systems;

import org.joml.Vector3f;

public final class RenderSystem {
    private RenderSystem() {}
    public static void applyModelViewMatrix() {}
    public static void setShaderLights(Vector3f light0, Vector3f light1) {}
}
