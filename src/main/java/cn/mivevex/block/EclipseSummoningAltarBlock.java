package cn.mivevex.block;

import cn.mivevex.network.ModPayloads;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public final class EclipseSummoningAltarBlock extends class_2248 {
    public EclipseSummoningAltarBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The client returns early; the screen is opened by the server's payload.
        if (world.method_8608()) {
            return class_1269.field_5812;
        }
        if (!(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5811;
        }
        // The block stays in place; the altar handler decides what happens to it.
        ModPayloads.openEclipseAltar(serverPlayer, pos);
        return class_1269.field_21466;
    }
}
