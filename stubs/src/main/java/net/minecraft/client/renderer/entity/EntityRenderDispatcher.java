// Stand-in for Minecraft's entity render dispatcher (renderer): keeps the camera and shadow settings.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private Quaternionf cameraOrientation = new Quaternionf();
    private boolean renderShadow = true;

    public void overrideCameraOrientation(Quaternionf orientation) { cameraOrientation = orientation; }
    public void setRenderShadow(boolean renderShadow) { this.renderShadow = renderShadow; }
}
