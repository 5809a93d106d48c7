/*
 * Draws a Pokémon portrait in a BlockUI pane by delegating to Cobblemon's drawProfilePokemon, with
 * the same centring and 13/35-degree tilt as the hand-built model pane. The pane's FloatingState
 * is passed on every frame, so the pose keeps its timing between draws. Nothing is drawn until
 * setPokemon receives a non-null value.
 */
package com.daldevik.colomon.client.gui.citizen;

import com.cobblemon.mod.common.client.gui.PokemonGuiUtilsKt;
import com.cobblemon.mod.common.client.gui.ProfileTransformType;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.math.QuaternionUtilsKt;
import com.ldtteam.blockui.BOGuiGraphics;
import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.PaneParams;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class PokemonPortraitPane extends Pane {
    private Pokemon pokemon;
    private final FloatingState state = new FloatingState();

    public PokemonPortraitPane(PaneParams params) {
        super(params);
    }

    public void setPokemon(Pokemon pokemon) {
        this.pokemon = pokemon;
    }

    @Override
    public void drawSelf(BOGuiGraphics ms, double mx, double my) {
        if (pokemon==null) return;
        PoseStack poseStack = ms.pose();
        poseStack.pushPose();
        // Centres the drawing in the pane, lifted by 13; the pose push and pop keep this offset
        // away from later panes.
        poseStack.translate(x + getWidth() / 2.0, y + getHeight() / 2.0 - 13.0, 0.0);
        Quaternionf rotationQ = QuaternionUtilsKt.fromEulerXYZDegrees(new Quaternionf(), new Vector3f(13F, 35F, 0F));
        // Half the pane height is passed as the scale, and the current partial tick keeps
        // animation smooth between ticks.
        PokemonGuiUtilsKt.drawProfilePokemon(pokemon.asRenderablePokemon(), poseStack,
                rotationQ, PoseType.PROFILE, state, Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false),
                getHeight() / 2.0F, ProfileTransformType.PROFILE, false, 1.0f,
                1.0f, 1.0f, 1.0f, 0.0f, 0.0f,13);
        poseStack.popPose();
    }

}
