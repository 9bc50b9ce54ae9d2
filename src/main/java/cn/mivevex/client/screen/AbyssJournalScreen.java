/*
 * Lists journal entries from AbyssJournalManager.ENTRIES one category at a time. An entry counts
 * as discovered when its bit is set in the discoveries mask, which is fixed at construction.
 * rebuildTabs builds one button per Category value. Clicking a tab stores its category and calls
 * rebuildTabs again, which calls method_37067 and empties tabButtons before re-adding every tab,
 * so the field_22763 flags follow the new choice. method_25394 filters entries by the current
 * category each frame, draws one row per entry, counts the discovered ones for the progress line
 * and shows a tooltip for a hovered discovered row.
 */
package cn.mivevex.client.screen;

import cn.mivevex.world.AbyssJournalManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class AbyssJournalScreen extends class_437 {
    private static final int PANEL_WIDTH = 316;
    private static final int PANEL_HEIGHT = 220;
    private final long discoveries;
    private final List<class_4185> tabButtons = new ArrayList<>();
    /**
     * REGION is the category shown when the screen first opens.
     */
    private AbyssJournalManager.Category category = AbyssJournalManager.Category.REGION;

    public AbyssJournalScreen(long discoveries) {
        super(class_2561.method_43471("journal.abyssal_descent.title"));
        this.discoveries = discoveries;
    }

    @Override
    protected void method_25426() {
        this.rebuildTabs();
    }

    private void rebuildTabs() {
        this.method_37067();
        this.tabButtons.clear();
        int left = (this.field_22789 - PANEL_WIDTH) / 2;
        int top = (this.field_22790 - PANEL_HEIGHT) / 2;
        var categories = AbyssJournalManager.Category.values();
        for (int index = 0; index < categories.length; index++) {
            var tabCategory = categories[index];
            // Tabs step 73 px and are 68 px wide, leaving 5 px between them. On the 316 px panel
            // the tab at index 3 ends at left+299, inside the left+304 edge of the body fill.
            class_4185 button = class_4185.method_46430(class_2561.method_43471("journal.abyssal_descent.category." + tabCategory.name().toLowerCase()),
                    ignored -> {
                        // The lambda captures this iteration's tabCategory, so each button selects
                        // its own category.
                        this.category = tabCategory;
                        this.rebuildTabs();
                    }).method_46434(left + 12 + index * 73, top + 39, 68, 20).method_46431();
            button.field_22763 = tabCategory != this.category;
            this.tabButtons.add(button);
            this.method_37063(button);
        }
    }

    @Override
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
        int left = (this.field_22789 - PANEL_WIDTH) / 2;
        int top = (this.field_22790 - PANEL_HEIGHT) / 2;
        this.method_25420(drawContext, mouseX, mouseY, delta);
        drawContext.method_25294(0, 0, this.field_22789, this.field_22790, 0xB8000000);
        drawContext.method_25294(left - 4, top - 4, left + PANEL_WIDTH + 4, top + PANEL_HEIGHT + 4, 0xD0000000);
        drawContext.method_25294(left - 2, top - 2, left + PANEL_WIDTH + 2, top + PANEL_HEIGHT + 2, 0xFF604674);
        drawContext.method_25294(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, 0xFF17131D);
        drawContext.method_25294(left + 5, top + 5, left + PANEL_WIDTH - 5, top + 33, 0xFF30233A);
        drawContext.method_25294(left + 5, top + 62, left + PANEL_WIDTH - 5, top + PANEL_HEIGHT - 22, 0xFF0F0D14);
        drawContext.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, top + 14, 0x00EFE4F5);
        drawContext.method_51452();

        for (class_4185 button : this.tabButtons) button.method_25394(drawContext, mouseX, mouseY, delta);

        // Entries are filtered again every frame, so row indices and the progress total cover only
        // the selected category.
        List<AbyssJournalManager.Entry> visibleEntries = AbyssJournalManager.ENTRIES.stream()
                .filter(entry -> entry.category() == this.category).toList();
        int discoveredCount = 0;
        int rowTop = top + 64;
        AbyssJournalManager.Entry hovered = null;
        for (int index = 0; index < visibleEntries.size(); index++) {
            AbyssJournalManager.Entry entry = visibleEntries.get(index);
            // Each entry owns one bit of the long mask. An entry with bit 3 tests mask 8, so
            // discoveries of 0b1010 (10) marks it discovered.
            boolean discovered = (this.discoveries & (1L << entry.bit())) != 0L;
            if (discovered) discoveredCount++;
            // Rows sit 15 px apart starting at top + 64. The ninth row (index 8) ends at top +
            // 197, inside the body, clear of the progress line.
            int y = rowTop + index * 15;
            // Rows alternate between two dark fills by index parity.
            int rowColor = index % 2 == 0 ? 0xFF19151F : 0xFF141119;
            drawContext.method_25294(left + 12, y - 2, left + PANEL_WIDTH - 12, y + 13, rowColor);
            class_2561 label = discovered ? class_2561.method_43471(entry.translationKey()).method_27692(class_124.field_1076)
                    : class_2561.method_43471("journal.abyssal_descent.unknown").method_27692(class_124.field_1063);
            drawContext.method_25303(this.field_22793, discovered ? "●" : "○", left + 19, y + 2, discovered ? 0x0062D6C8 : 0x0055515C);
            drawContext.method_27535(this.field_22793, label, left + 35, y + 2, discovered ? 0x00D8C8E2 : 0x0066616B);
            // Each row's hit box spans y-2 to y+13, exactly its 15 px slot. Rows therefore never
            // overlap and at most one entry is hovered. Undiscovered rows never set hovered, so
            // they get no tooltip.
            if (discovered && mouseX >= left + 12 && mouseX < left + PANEL_WIDTH - 12 && mouseY >= y - 2 && mouseY < y + 13) hovered = entry;
        }

        drawContext.method_27535(this.field_22793, class_2561.method_43469("journal.abyssal_descent.progress",
                discoveredCount, visibleEntries.size()), left + 13, top + PANEL_HEIGHT - 16, 0x0091869A);
        drawContext.method_51452();
        // The tooltip is drawn last, after the flush, so it sits above the rows and the progress
        // line. Its text key is the entry's translation key plus ".description".
        if (hovered != null) drawContext.method_51438(this.field_22793,
                class_2561.method_43471(hovered.translationKey() + ".description"), mouseX, mouseY);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
