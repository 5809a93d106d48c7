// Stand-in for Minecraft's vertex buffers (renderer): keeps the colours drawn, flushed by endBatch.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final List<Integer> pending = new ArrayList<>();
        private final List<Integer> drawn = new ArrayList<>();

        public VertexConsumer getBuffer(RenderType type) { return pending::add; }

        public void endBatch() {
            drawn.addAll(pending);
            pending.clear();
        }

        /** The ARGB colours of everything drawn so far. */
        public List<Integer> drawn() { return drawn; }
    }
}
