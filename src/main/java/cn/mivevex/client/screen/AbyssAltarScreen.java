/*
 * Shows a centred confirmation panel for the altar at altarPos, using a fragment count the caller
 * passes in; the field is final and cannot change while the screen is open. method_25426 builds
 * two buttons. Confirm sends StartReturnPayload carrying altarPos through ClientPlayNetworking and
 * then calls method_25419; the other button only calls method_25419. method_25394 redraws the
 * panel each frame from the same centring arithmetic, then draws the buttons, the text and the
 * fragment icon.
 */
package cn.mivevex.client.screen;

import cn.mivevex.network.ModPayloads;
import cn.mivevex.registry.ModItems;
import cn.mivevex.world.AbyssReturnHandler;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class AbyssAltarScreen extends class_437 {
    private static final int PANEL_WIDTH = 238;
    private static final int PANEL_HEIGHT = 142;
    private final int fragmentCount;
    private final class_2338 altarPos;
    private class_4185 confirmButton;
    private class_4185 exitButton;

    public AbyssAltarScreen(int fragmentCount, class_2338 altarPos) {
        super(class_2561.method_43470("深渊传送祭坛"));
        this.fragmentCount = fragmentCount;
        this.altarPos = altarPos;
    }

    @Override
    protected void method_25426() {
        // Integer division centres the panel. On a 427-wide screen left is (427 - 238) / 2 = 94,
        // and the odd pixel goes to the right side. method_25394 repeats this formula, so both
        // methods must stay in step or the buttons drift off the panel.
        int left = (this.field_22789 - PANEL_WIDTH) / 2;
        int top = (this.field_22790 - PANEL_HEIGHT) / 2;
        this.confirmButton = class_4185.method_46430(class_2561.method_43470("确认返回"), button -> {
            ClientPlayNetworking.send(new ModPayloads.StartReturnPayload(this.altarPos));
            this.method_25419();
        }).method_46434(left + 24, top + 105, 112, 20).method_46431();
        // The "× 5" label in render shows the same threshold. This only greys the button on the
        // client; the payload carries just altarPos.
        this.confirmButton.field_22763 = this.fragmentCount >= AbyssReturnHandler.REQUIRED_FRAGMENTS;
        // Confirm spans left+24 to left+136 and this button spans left+144 to left+214. That
        // leaves an 8 px gap and a 24 px margin on each side of the 238 px panel.
        this.exitButton = class_4185.method_46430(class_2561.method_43470("暂不返回"), button -> this.method_25419())
                .method_46434(left + 144, top + 105, 70, 20).method_46431();
        this.method_37063(this.confirmButton);
        this.method_37063(this.exitButton);
    }

    @Override
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
        int left = (this.field_22789 - PANEL_WIDTH) / 2;
        int top = (this.field_22790 - PANEL_HEIGHT) / 2;
        this.method_25420(drawContext, mouseX, mouseY, delta);
        // Fills go from the outside in: a full-screen dim, a 6 px shadow, 3 px and 1 px frames,
        // the panel, a header band down to top+34 with a 2 px rule, and a body box from top+42 to
        // top+96 edged by 1 px lines.
        drawContext.method_25294(0, 0, this.field_22789, this.field_22790, 0xB8000000);
        drawContext.method_25294(left - 6, top - 6, left + PANEL_WIDTH + 6, top + PANEL_HEIGHT + 6, 0xA8000000);
        drawContext.method_25294(left - 3, top - 3, left + PANEL_WIDTH + 3, top + PANEL_HEIGHT + 3, 0xFF69507A);
        drawContext.method_25294(left - 1, top - 1, left + PANEL_WIDTH + 1, top + PANEL_HEIGHT + 1, 0xFFA77FC0);
        drawContext.method_25294(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, 0xFF211B28);
        drawContext.method_25294(left + 4, top + 4, left + PANEL_WIDTH - 4, top + 34, 0xFF352540);
        drawContext.method_25294(left + 4, top + 34, left + PANEL_WIDTH - 4, top + 36, 0xFF7D5A91);
        drawContext.method_25294(left + 9, top + 42, left + PANEL_WIDTH - 9, top + 96, 0xFF17131C);
        drawContext.method_25294(left + 9, top + 42, left + PANEL_WIDTH - 9, top + 43, 0xFF4D3A58);
        drawContext.method_25294(left + 9, top + 95, left + PANEL_WIDTH - 9, top + 96, 0xFF4D3A58);
        drawContext.method_51452();
        // The buttons are drawn here, after the fills, so the panel rectangles do not cover them.
        this.confirmButton.method_25394(drawContext, mouseX, mouseY, delta);
        this.exitButton.method_25394(drawContext, mouseX, mouseY, delta);
        drawContext.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, top + 15, 0x00F4EAF8);
        drawContext.method_51427(new class_1799(ModItems.ABYSSAL_CORE_FRAGMENT), left + 47, top + 48);
        drawContext.method_27535(this.field_22793, class_2561.method_43470("× 5"), left + 68, top + 53, 0x00FFFFFF);
        // The held count is drawn in 0x009AF0DF once it reaches REQUIRED_FRAGMENTS and in
        // 0x00FF7389 below it. This is the same comparison that sets the confirm button, so the
        // colour and the button state agree.
        drawContext.method_27535(this.field_22793, class_2561.method_43470("持有：" + this.fragmentCount), left + 116, top + 53, this.fragmentCount >= AbyssReturnHandler.REQUIRED_FRAGMENTS ? 0x009AF0DF : 0x00FF7389);
        drawContext.method_27534(this.field_22793, class_2561.method_43470("献上深渊核心碎片，返回你的来处"), this.field_22789 / 2, top + 82, 0x00DDD4E4);
        drawContext.method_51452();
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
