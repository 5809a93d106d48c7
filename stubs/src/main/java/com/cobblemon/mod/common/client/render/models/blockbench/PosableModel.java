// Stand-in for Cobblemon's posable model (renderer): drawing hands the colour to the vertex consumer.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

import org.joml.Vector3f;

/**
 * Unlike Cobblemon's model, this one draws nothing: render only passes on the colour, animations
 * are no-ops, and the profile offset is zero and the scale one.
 */
public class PosableModel {
    private RenderContext context;

    public void setContext(RenderContext context) { this.context = context; }
    public Vector3f getProfileTranslation() { return new Vector3f(); }
    public float getProfileScale() { return 1F; }
    public void applyAnimations(Entity entity, FloatingState state, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch) {}
    public void setLayerContext(MultiBufferSource.BufferSource buffers, FloatingState state, List<Object> layers) {}
    public void resetLayerContext() {}

    public void render(RenderContext context, PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        buffer.setColor(color);
    }

    public void setDefault() {}
}
