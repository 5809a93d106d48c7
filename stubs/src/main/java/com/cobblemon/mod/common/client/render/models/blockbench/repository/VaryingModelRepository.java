// Stand-in for Cobblemon's model repository (renderer): a model and texture per species.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Cobblemon, this loads no assets: each getPoser call gives a new blank model, and layers
 * are always empty.
 */
public final class VaryingModelRepository {
    public static final VaryingModelRepository INSTANCE = new VaryingModelRepository();

    private VaryingModelRepository() {}
    public PosableModel getPoser(ResourceLocation species, FloatingState state) { return new PosableModel(); }

    public ResourceLocation getTexture(ResourceLocation species, FloatingState state) {
        return ResourceLocation.fromNamespaceAndPath(species.getNamespace(), "textures/pokemon/" + species.getPath() + ".png");
    }

    public ResourceLocation getTextureNoSubstitute(ResourceLocation species, FloatingState state) { return getTexture(species, state); }
    public List<Object> getLayers(ResourceLocation species, FloatingState state) { return List.of(); }
}
