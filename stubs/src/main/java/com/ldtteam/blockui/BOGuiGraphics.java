// Stand-in for BlockUI's GUI graphics: the pose stack a frame is drawn with.
package com.ldtteam.blockui;

import com.mojang.blaze3d.vertex.PoseStack;

public class BOGuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() { return pose; }
}
