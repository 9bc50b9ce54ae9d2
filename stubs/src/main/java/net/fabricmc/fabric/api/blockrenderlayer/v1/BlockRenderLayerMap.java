// Stand-in for Fabric API's BlockRenderLayerMap.
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.class_1921;
import net.minecraft.class_2248;

public interface BlockRenderLayerMap {
    BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap() {
        private final Map<class_2248, class_1921> layers = new IdentityHashMap<>();

        @Override
        public void putBlock(class_2248 block, class_1921 renderLayer) {
            // A null block or layer throws NullPointerException here; Fabric API throws
            // IllegalArgumentException instead.
            layers.put(Objects.requireNonNull(block, "block"), Objects.requireNonNull(renderLayer, "renderLayer"));
        }

        @Override
        public class_1921 getBlockLayer(class_2248 block) {
            return layers.getOrDefault(block, class_1921.method_23577());
        }
    };

    void putBlock(class_2248 block, class_1921 renderLayer);

    default void putBlocks(class_1921 renderLayer, class_2248... blocks) {
        for (class_2248 block : blocks) putBlock(block, renderLayer);
    }

    /** Host lookup: the layer a block draws in (solid unless mapped). */
    class_1921 getBlockLayer(class_2248 block);
}
