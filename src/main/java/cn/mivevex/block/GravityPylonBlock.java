/*
 * Adds a boolean ACTIVE property, false by default, to this block. Server-side use passes the
 * player, position and current state to EclipseRayAltarHandler.tryActivatePylon, and the client
 * side only reports success.
 */
package cn.mivevex.block;

import cn.mivevex.world.EclipseRayAltarHandler;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public final class GravityPylonBlock extends class_2248 {
    /**
     * ACTIVE can be read from or set on this block's states only because method_9515 registers it
     * on the state builder.
     */
    public static final class_2746 ACTIVE = class_2746.method_11825("active");

    public GravityPylonBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state starts with ACTIVE false, so a newly placed pylon is inactive.
        method_9590(method_9595().method_11664().method_11657(ACTIVE, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(ACTIVE);
    }

    @Override
    protected class_1269 method_55766(
            class_2680 state,
            class_1937 world,
            class_2338 pos,
            class_1657 player,
            class_3965 hit
    ) {
        // Returning before the handler call keeps activation on the server; the client only gets
        // the success result.
        if (world.method_8608()) {
            return class_1269.field_5812;
        }
        // Any check on the player or state is left to the handler; the use is reported as handled
        // whatever it decides.
        EclipseRayAltarHandler.tryActivatePylon(player, pos, state);
        return class_1269.field_21466;
    }
}
