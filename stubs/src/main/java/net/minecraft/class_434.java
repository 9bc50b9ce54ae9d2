// Stand-in for Minecraft's DownloadingTerrainScreen (intermediary class_434).
package net.minecraft;

import java.util.function.BooleanSupplier;

/** The loading screen shown while joining a world; closes once ready, or after 30 seconds at most. */
public class class_434 extends class_437 {
    private static final int MAX_TICKS = 600;
    private final BooleanSupplier shouldClose;
    private int ticks;

    public class_434(BooleanSupplier shouldClose, class_9678 reason) {
        super(class_2561.method_43471("multiplayer.downloadingTerrain"));
        this.shouldClose = shouldClose;
    }

    @Override
    public void method_25393() {
        ticks++;
        if (shouldClose.getAsBoolean() || ticks >= MAX_TICKS) method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xFF1E1E1E);
        context.method_27534(field_22793, field_22785, field_22789 / 2, field_22790 / 2 - 50, 0xFFFFFF);
    }

    // Stand-in for DownloadingTerrainScreen.WorldEntryReason
    public enum class_9678 {
        NETHER_PORTAL,
        END_PORTAL,
        OTHER
    }
}
