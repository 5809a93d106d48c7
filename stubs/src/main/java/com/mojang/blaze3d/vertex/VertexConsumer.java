// Stand-in for Blaze3D's vertex consumer (renderer): takes the colour of what is drawn.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void setColor(int argb);
}
