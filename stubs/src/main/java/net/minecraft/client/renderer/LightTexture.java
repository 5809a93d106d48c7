// Stand-in for Minecraft's light texture (renderer): packs block and sky light.
package net.minecraft.client.renderer;

public final class LightTexture {
    private LightTexture() {}
    public static int pack(int block, int sky) { return block << 4 | sky << 20; }
}
