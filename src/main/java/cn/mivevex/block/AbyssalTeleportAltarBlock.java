/*
 * Handles use of the altar block: the client only reports success, and the server opens the altar
 * for a server player through ModPayloads. Outside the dimension in
 * VoidDescentHandler.ABYSS_WORLD, the server sends a status message and does nothing else.
 */
package cn.mivevex.block;

import cn.mivevex.network.ModPayloads;
import cn.mivevex.world.VoidDescentHandler;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public final class AbyssalTeleportAltarBlock extends class_2248 {
    public AbyssalTeleportAltarBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The client side returns at once, so the altar logic runs only once, on the server.
        if (world.method_8608()) {
            return class_1269.field_5812;
        }
        // Only a class_3222 can be handed to ModPayloads; any other player gets a pass result.
        if (!(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5811;
        }
        // In any other dimension the player gets a status message (the true flag sends it to the
        // overlay), and the interaction is still reported as handled.
        if (!world.method_27983().equals(VoidDescentHandler.ABYSS_WORLD)) {
            serverPlayer.method_7353(class_2561.method_43470("祭坛没有回应"), true);
            return class_1269.field_21466;
        }
        ModPayloads.openAltar(serverPlayer, pos);
        return class_1269.field_21466;
    }
}
