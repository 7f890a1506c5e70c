// Stand-in for Minecraft 1.21.1 MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** Stand-in: one recording BufferBuilder per render type; nothing is drawn. */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> builders = new LinkedHashMap<>();

        @Override public BufferBuilder getBuffer(RenderType renderType) { return builders.computeIfAbsent(renderType, t -> new BufferBuilder()); }

        /** Vertices recorded for a render type, or over all of them when null. */
        public int vertexCount(RenderType renderType) {
            return builders.entrySet().stream().filter(e -> renderType == null || e.getKey() == renderType)
                    .mapToInt(e -> e.getValue().vertices.size()).sum();
        }
    }
}
