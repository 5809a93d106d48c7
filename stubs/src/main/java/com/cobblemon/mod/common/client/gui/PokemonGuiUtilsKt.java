// Stand-in for Cobblemon's GUI drawing of a Pokémon (renderer): poses its model and draws it in the given colour.
package com.cobblemon.mod.common.client.gui;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.RenderablePokemon;
import com.cobblemon.mod.common.util.MiscUtilsKt;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Quaternionf;

public final class PokemonGuiUtilsKt {
    private PokemonGuiUtilsKt() {}

    /**
     * Ignores transform, applyProfileTransform, headYaw, headPitch and offset, and runs no
     * animations, unlike Cobblemon, which applies the profile transform and animates the model.
     */
    public static void drawProfilePokemon(RenderablePokemon pokemon, PoseStack poseStack, Quaternionf rotation, PoseType poseType,
            FloatingState state, float partialTicks, float scale, ProfileTransformType transform, boolean applyProfileTransform,
            float r, float g, float b, float a, float headYaw, float headPitch, float offset) {
        ResourceLocation species = pokemon.getSpecies().getResourceIdentifier();
        PosableModel model = VaryingModelRepository.INSTANCE.getPoser(species, state);
        state.setCurrentModel(model);
        state.setPoseToFirstSuitable(poseType);
        state.updatePartialTicks(partialTicks);
        poseStack.scale(scale, scale, -scale);
        poseStack.mulPose(rotation);
        MultiBufferSource.BufferSource buffers = Minecraft.getInstance().renderBuffers().bufferSource();
        model.render(new RenderContext(), poseStack, buffers.getBuffer(RenderType.entityCutout(VaryingModelRepository.INSTANCE.getTexture(species, state))),
                LightTexture.pack(15, 15), OverlayTexture.NO_OVERLAY, MiscUtilsKt.toHex(r, g, b, a));
        buffers.endBatch();
    }
}
