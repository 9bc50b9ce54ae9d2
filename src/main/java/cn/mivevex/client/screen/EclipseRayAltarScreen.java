/*
 * Shows the state of the altar at altarPos from four values fixed at construction: resonator
 * count, active pylons, cooldown seconds and a busy flag. method_25426 enables confirm only when a
 * resonator is held, the pylons reach EclipseRayAltarHandler.REQUIRED_PYLONS, the cooldown is zero
 * and busy is false. Pressing it sends SummonEclipseRayPayload with altarPos and calls
 * method_25419. method_25394 draws the panel, then the pylon and resonator counts coloured by the
 * same thresholds, then one status line picked from the same values in priority order.
 */
package cn.mivevex.client.screen;

import cn.mivevex.network.ModPayloads;
import cn.mivevex.registry.ModItems;
import cn.mivevex.world.EclipseRayAltarHandler;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class EclipseRayAltarScreen extends class_437 {
    private static final int PANEL_WIDTH = 302;
    private static final int PANEL_HEIGHT = 184;
    private final int resonatorCount;
    private final int activePylons;
    private final int cooldownSeconds;
    private final boolean busy;
    private final class_2338 altarPos;
    private class_4185 confirmButton;
    private class_4185 exitButton;

    public EclipseRayAltarScreen(int resonatorCount, int activePylons, int cooldownSeconds, boolean busy, class_2338 altarPos) {
        super(class_2561.method_43470("蚀空观测环"));
        this.resonatorCount = resonatorCount;
        this.activePylons = activePylons;
        this.cooldownSeconds = cooldownSeconds;
        this.busy = busy;
        this.altarPos = altarPos;
    }

    @Override
    protected void method_25426() {
        // Centring works as in the other altar screens; on a 480-wide screen left is (480 - 302) /
        // 2 = 89.
        int left = (this.field_22789 - PANEL_WIDTH) / 2;
        int top = (this.field_22790 - PANEL_HEIGHT) / 2;
        this.confirmButton = class_4185.method_46430(class_2561.method_43470("开始共振"), button -> {
            ClientPlayNetworking.send(new ModPayloads.SummonEclipseRayPayload(this.altarPos));
            this.method_25419();
        }).method_46434(left + 37, top + 145, 108, 20).method_46431();
        // The test reads only the values captured when the screen was constructed. If a resonator
        // is gained or a pylon lights while the screen is open, the button does not change.
        this.confirmButton.field_22763 = this.resonatorCount >= 1 && this.activePylons >= EclipseRayAltarHandler.REQUIRED_PYLONS
                && this.cooldownSeconds == 0 && !this.busy;
        // The buttons sit at left+37 to left+145 and left+157 to left+265. That gives a 37 px
        // margin on each side of the 302 px panel and a 12 px gap between them.
        this.exitButton = class_4185.method_46430(class_2561.method_43470("暂时离开"), button -> this.method_25419())
                .method_46434(left + 157, top + 145, 108, 20).method_46431();
        this.method_37063(this.confirmButton);
        this.method_37063(this.exitButton);
    }

    @Override
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
        int left = (this.field_22789 - PANEL_WIDTH) / 2;
        int top = (this.field_22790 - PANEL_HEIGHT) / 2;
        this.method_25420(drawContext, mouseX, mouseY, delta);
        drawContext.method_25294(0, 0, this.field_22789, this.field_22790, 0xB8000000);
        // The layering matches the return altar panel: dim, 6 px shadow, 3 px and 1 px frames, the
        // panel, a header to top+35 with a 2 px rule, and a body box from top+45 to top+135 with 1
        // px edges.
        drawContext.method_25294(left - 6, top - 6, left + PANEL_WIDTH + 6, top + PANEL_HEIGHT + 6, 0xB0000000);
        drawContext.method_25294(left - 3, top - 3, left + PANEL_WIDTH + 3, top + PANEL_HEIGHT + 3, 0xFF416E78);
        drawContext.method_25294(left - 1, top - 1, left + PANEL_WIDTH + 1, top + PANEL_HEIGHT + 1, 0xFF72C8CB);
        drawContext.method_25294(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, 0xFF171922);
        drawContext.method_25294(left + 4, top + 4, left + PANEL_WIDTH - 4, top + 35, 0xFF242333);
        drawContext.method_25294(left + 4, top + 35, left + PANEL_WIDTH - 4, top + 37, 0xFF4B9CA4);
        drawContext.method_25294(left + 10, top + 45, left + PANEL_WIDTH - 10, top + 135, 0xFF0E1118);
        drawContext.method_25294(left + 10, top + 45, left + PANEL_WIDTH - 10, top + 46, 0xFF34545D);
        drawContext.method_25294(left + 10, top + 134, left + PANEL_WIDTH - 10, top + 135, 0xFF34545D);
        drawContext.method_51452();
        this.confirmButton.method_25394(drawContext, mouseX, mouseY, delta);
        this.exitButton.method_25394(drawContext, mouseX, mouseY, delta);
        drawContext.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, top + 17, 0x00E7FAFA);
        drawContext.method_27534(this.field_22793, class_2561.method_43470("四座引力塔正将某种庞然之物拖向这里"),
                this.field_22789 / 2, top + 53, 0x00BAC9D0);
        drawContext.method_51427(new class_1799(ModItems.RUNE_FRAGMENT), left + 38, top + 72);
        // The " / 4" label shows the same pylon target.
        drawContext.method_27535(this.field_22793, class_2561.method_43470("引力塔：" + this.activePylons + " / 4"), left + 60, top + 77, this.activePylons >= EclipseRayAltarHandler.REQUIRED_PYLONS ? 0x0076E1D7 : 0x00CF93E7);
        drawContext.method_51427(new class_1799(ModItems.GRAVITY_RESONATOR), left + 168, top + 72);
        // The resonator count is highlighted once it reaches one, the same minimum the confirm
        // button uses.
        drawContext.method_27535(this.field_22793, class_2561.method_43470("谐振器：" + this.resonatorCount), left + 190, top + 77, this.resonatorCount >= 1 ? 0x0076E1D7 : 0x00FF7F91);
        String status;
        int statusColor;
        // Only the first matching condition is shown, checked in the order busy, cooldown, pylons,
        // resonator. With busy false, cooldown 0, three pylons and no resonator, the pylon prompt
        // appears, and the missing resonator is not mentioned until the pylons are done.
        if (this.busy) {
            status = "蚀空巨鳐已经回应了这片区域";
            statusColor = 0x00C185D8;
        } else if (this.cooldownSeconds > 0) {
            status = "观测环冷却中：" + this.cooldownSeconds + "秒";
            statusColor = 0x008BA0AA;
        } else if (this.activePylons < EclipseRayAltarHandler.REQUIRED_PYLONS) {
            status = "手持2个符文残片，依次点亮四座引力塔";
            statusColor = 0x00AEB8C4;
        } else if (this.resonatorCount < 1) {
            status = "需要1个引力谐振器";
            statusColor = 0x00FF8A98;
        } else {
            status = "共振条件已经满足";
            statusColor = 0x007CE8DE;
        }
        drawContext.method_27534(this.field_22793, class_2561.method_43470(status), this.field_22789 / 2, top + 105, statusColor);
        drawContext.method_27534(this.field_22793, class_2561.method_43470("确认后将消耗谐振器，并开始10秒召唤仪式"),
                this.field_22789 / 2, top + 121, 0x00807E91);
        drawContext.method_51452();
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
