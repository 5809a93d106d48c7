/*
 * Draws a Pokémon's posable model by hand inside a BlockUI pane, in its profile pose, with a fixed
 * tilt and an alpha that callers can set. Callers hand in the Pokémon and alpha through the
 * setters. Each drawSelf rebuilds a render context from the species and aspects, poses and
 * animates the model through the pane's FloatingState, renders it, and flushes the buffer. The
 * FloatingState lives as long as the pane, so pose timing carries over from one draw to the next.
 */
package com.daldevik.colomon.client.gui.citizen;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.RenderablePokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.util.MiscUtilsKt;
import com.cobblemon.mod.common.util.math.QuaternionUtilsKt;
import com.ldtteam.blockui.BOGuiGraphics;
import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.PaneParams;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class PokemonModelPane extends Pane {
    private Pokemon pokemon;
    /**
     * Kept across frames so pose and partial-tick progress continue; its aspects and current model
     * are overwritten on every draw.
     */
    private final FloatingState state = new FloatingState();
    /**
     * Alpha channel of the render tint; toHex packs it with white RGB, so 1 means fully opaque.
     */
    private float alpha = 1F;

    public PokemonModelPane(PaneParams params) {
        super(params);
    }

    public void setPokemon(Pokemon pokemon) {
        this.pokemon = pokemon;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void drawSelf(BOGuiGraphics ms, double mx, double my) {
        // Nothing is drawn until setPokemon receives a non-null value.
        if (pokemon==null) return;
        var renderable = pokemon.asRenderablePokemon();
        final var species = renderable.getSpecies().getResourceIdentifier();
        // Aspects must be in the state before getPoser and getTexture, which look up the model and
        // texture by species and state.
        state.setCurrentAspects(renderable.getAspects());
        PoseStack poseStack = ms.pose();
        poseStack.pushPose();
        // Centres the origin in the pane and lifts it by 13; for example, a 60x80 pane at (10,20)
        // centres at (40,47).
        poseStack.translate(x + getWidth() / 2.0, y + getHeight() / 2.0 - 13.0, 0.0);
        // Tilt of 13 degrees about X and 35 about Y, applied to the pose stack after the profile
        // transforms.
        Quaternionf rotationQ = QuaternionUtilsKt.fromEulerXYZDegrees(new Quaternionf(), new Vector3f(13F, 35F, 0F));
        RenderSystem.applyModelViewMatrix();
        float scale = getHeight() / 2F;
        // Half the pane height becomes the unit size, with depth negated; an 80-high pane gives a
        // scale of 40.
        poseStack.scale(scale, scale, -scale);
        PosableModel model = VaryingModelRepository.INSTANCE.getPoser(species, state);
        ResourceLocation texture = VaryingModelRepository.INSTANCE.getTexture(species, state);
        RenderContext context = new RenderContext();
        model.setContext(context);
        context.put(RenderContext.Companion.getTEXTURE(),VaryingModelRepository.INSTANCE.getTextureNoSubstitute(species,state));
        // requireNonNull throws NullPointerException when the identifier maps to no species; the
        // form's base scale is picked by the current aspects.
        float baseScale = Objects.requireNonNull(PokemonSpecies.INSTANCE.getByIdentifier(species)).
                getForm(state.getCurrentAspects()).getBaseScale();
        context.put(RenderContext.Companion.getSCALE(),baseScale);
        context.put(RenderContext.Companion.getSPECIES(),species);
        context.put(RenderContext.Companion.getASPECTS(),state.getCurrentAspects());
        context.put(RenderContext.Companion.getRENDER_STATE(), RenderContext.RenderState.PROFILE);
        context.put(RenderContext.Companion.getPOSABLE_STATE(),state);
        context.put(RenderContext.Companion.getDO_QUIRKS(),false);

        state.setCurrentModel(model);
        RenderType renderType = RenderType.entityCutout(texture);
        state.setPoseToFirstSuitable(PoseType.PROFILE);
        state.updatePartialTicks(Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false));
        // Adds the model's own profile offset, raised by 1.5 profile scales and pushed 4 back in
        // z; a profile scale of 0.5 adds 0.75 to y.
        poseStack.translate(model.getProfileTranslation().x, model.getProfileTranslation().y + (1.5 * model.getProfileScale()), model.getProfileTranslation().z - 4);
        poseStack.scale(model.getProfileScale(), model.getProfileScale(), 1 / model.getProfileScale());
        poseStack.mulPose(rotationQ);
        model.applyAnimations(null, state, 0, 0, 0, 0, 0);
        Lighting.setupForEntityInInventory();
        var entityRenderDispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        // Conjugating the unit rotation inverts it, so the camera orientation undoes the model
        // tilt.
        rotationQ.conjugate();
        entityRenderDispatcher.overrideCameraOrientation(rotationQ);
        entityRenderDispatcher.setRenderShadow(true);
        var consumers = Minecraft.getInstance().renderBuffers().bufferSource();
        var vertexConsumer = consumers.getBuffer(renderType);
        RenderSystem.setShaderLights(new Vector3f(-1F, 1F, 1F), new Vector3f(1.3F, -1F, 1F));
        // Packs block light 11 and sky light 7 into one light value.
        int packedLight = LightTexture.pack(11, 7);
        int color = MiscUtilsKt.toHex(1F, 1F, 1F, alpha);
        model.setLayerContext(consumers, state, VaryingModelRepository.INSTANCE.getLayers(species, state));
        try{
            model.render(context, poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY, color);
            // endBatch flushes the buffered vertices while this pose and lighting are still
            // active, before popPose.
            consumers.endBatch();
        }finally{// 确保资源被正确清理
            // Runs even if render throws, so the layer context set just above is always released.
            model.resetLayerContext();
        }
        model.setDefault();
        entityRenderDispatcher.setRenderShadow(true);
        // Restores item lighting for later GUI drawing after the entity-inventory lighting used
        // here.
        Lighting.setupFor3DItems();
        poseStack.popPose();
    }
}
