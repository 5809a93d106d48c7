// Stand-in for Cobblemon's posable state of a model drawn in a GUI (renderer).
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.entity.PoseType;

import java.util.Set;

public class FloatingState {
    private Set<String> currentAspects = Set.of();
    private PosableModel currentModel;
    private PoseType currentPose;
    private float partialTicks;

    public Set<String> getCurrentAspects() { return currentAspects; }
    public void setCurrentAspects(Set<String> aspects) { currentAspects = aspects; }
    public void setCurrentModel(PosableModel model) { currentModel = model; }
    /**
     * Stores the type as given, where Cobblemon picks the model's first pose that suits it.
     */
    public void setPoseToFirstSuitable(PoseType poseType) { currentPose = poseType; }
    public void updatePartialTicks(float partialTicks) { this.partialTicks = partialTicks; }
}
