// Stand-in for Minecraft's BlockState (intermediary class_2680).
package net.minecraft;

import com.google.common.collect.ImmutableMap;

public class class_2680 extends class_4970.class_4971 {
    public class_2680(class_2248 block, ImmutableMap<class_2769<?>, Comparable<?>> properties) {
        super(block, properties);
    }
}
