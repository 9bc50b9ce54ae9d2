/*
 * Defines a class_1291 subclass whose periodic hook runs only on every tenth duration value, and
 * then emits a small burst at the entity in server worlds.
 */
package cn.mivevex.effect;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_4081;

public final class ProtectiveShellStatusEffect extends class_1291 {
    public ProtectiveShellStatusEffect() {
        super(class_4081.field_18271, 0x55c9c0);
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        // Example: durations 20 and 10 pass, 19 does not; the amplifier is ignored.
        return duration % 10 == 0;
    }

    @Override
    public boolean method_5572(class_1309 entity, int amplifier) {
        // Client-side worlds are skipped, and the method returns true in both cases.
        if (entity.method_37908() instanceof class_3218 world) {
            world.method_14199(
                class_2398.field_23190,
                entity.method_23317(),
                entity.method_23323(0.55),
                entity.method_23321(),
                3,
                entity.method_17681() * 0.65,
                entity.method_17682() * 0.35,
                entity.method_17681() * 0.65,
                0.01);
        }
        return true;
    }
}
