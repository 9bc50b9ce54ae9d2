/*
 * Shows a confirmation panel for the altar at altarPos with no preconditions: it carries no
 * counts, and nothing here sets the confirm button's field_22763. Confirming sends
 * SummonWatcherPayload with altarPos through ClientPlayNetworking and calls method_25419; the
 * other button only calls method_25419. method_25394 draws the layered panel, then the two
 * buttons, then the title and three fixed lines of text.
 */
package cn.mivevex.client.screen;

import cn.mivevex.network.ModPayloads;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class NamelessWatcherAltarScreen extends class_437 {
    private static final int PANEL_WIDTH = 278;
    private static final int PANEL_HEIGHT = 154;
    private final class_2338 altarPos;
    private class_4185 confirmButton;
    private class_4185 exitButton;

    public NamelessWatcherAltarScreen(class_2338 altarPos) {
        super(class_2561.method_43470("无名守望者首领祭坛"));
        this.altarPos = altarPos;
    }

    @Override
    protected void method_25426() {
        // Integer division centres the panel, so on a 320-wide screen left is (320 - 278) / 2 =
        // 21.
        int left = (this.field_22789 - PANEL_WIDTH) / 2;
        int top = (this.field_22790 - PANEL_HEIGHT) / 2;

        this.confirmButton = class_4185.method_46430(class_2561.method_43470("点击"), button -> {
            ClientPlayNetworking.send(new ModPayloads.SummonWatcherPayload(this.altarPos));
            this.method_25419();
        }).method_46434(left + 33, top + 111, 100, 20).method_46431();

        // Confirm covers left+33 to left+133 and exit covers left+145 to left+245. Each side keeps
        // a 33 px margin on the 278 px panel, with a 12 px gap between the buttons.
        this.exitButton = class_4185.method_46430(class_2561.method_43470("退出"), button -> this.method_25419())
                .method_46434(left + 145, top + 111, 100, 20).method_46431();

        this.method_37063(this.confirmButton);
        this.method_37063(this.exitButton);
    }

    @Override
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
        int left = (this.field_22789 - PANEL_WIDTH) / 2;
        int top = (this.field_22790 - PANEL_HEIGHT) / 2;

        this.method_25420(drawContext, mouseX, mouseY, delta);
        drawContext.method_25294(0, 0, this.field_22789, this.field_22790, 0xB8000000);
        // Fills go from the outside in, as in the other altar screens. The body box runs from
        // top+43 to top+101, ending 10 px above the buttons at top+111.
        drawContext.method_25294(left - 6, top - 6, left + PANEL_WIDTH + 6, top + PANEL_HEIGHT + 6, 0xA8000000);
        drawContext.method_25294(left - 3, top - 3, left + PANEL_WIDTH + 3, top + PANEL_HEIGHT + 3, 0xFF7E5097);
        drawContext.method_25294(left - 1, top - 1, left + PANEL_WIDTH + 1, top + PANEL_HEIGHT + 1, 0xFFB982D0);
        drawContext.method_25294(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, 0xFF211B28);
        drawContext.method_25294(left + 4, top + 4, left + PANEL_WIDTH - 4, top + 34, 0xFF352540);
        drawContext.method_25294(left + 4, top + 34, left + PANEL_WIDTH - 4, top + 36, 0xFF8B5AA2);
        drawContext.method_25294(left + 9, top + 43, left + PANEL_WIDTH - 9, top + 101, 0xFF17131C);
        drawContext.method_25294(left + 9, top + 43, left + PANEL_WIDTH - 9, top + 44, 0xFF4D3A58);
        drawContext.method_25294(left + 9, top + 100, left + PANEL_WIDTH - 9, top + 101, 0xFF4D3A58);
        drawContext.method_51452();

        this.confirmButton.method_25394(drawContext, mouseX, mouseY, delta);
        this.exitButton.method_25394(drawContext, mouseX, mouseY, delta);

        drawContext.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, top + 17, 0x00F1E6F8);
        // The three lines sit 19 px apart at top+51, top+70 and top+89, all inside the body box.
        drawContext.method_27534(this.field_22793, class_2561.method_43470("这里似乎是某个首领的遗迹。"),
                this.field_22789 / 2, top + 51, 0x00CEC3D5);
        drawContext.method_27534(this.field_22793, class_2561.method_43470("这里有一个可疑的按钮，你要点击它吗？"),
                this.field_22789 / 2, top + 70, 0x00E5D8EB);
        drawContext.method_27534(this.field_22793, class_2561.method_43470("某种存在正在另一侧等待……"),
                this.field_22789 / 2, top + 89, 0x009D6DBE);
        drawContext.method_51452();
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
