/*
 * Holds the client-side visuals of the return from the abyss as one shared static phase and a tick
 * counter. handleStage starts each phase sent by the server, tick counts ticks, locks movement
 * input and ends recovery, and renderOverlay draws the tint or fade for the current phase.
 * syncPosition moves the player to positions received during the sequence, and reset or an unknown
 * stage returns to IDLE.
 */
package cn.mivevex.client;

import net.minecraft.class_310;
import net.minecraft.class_332;

public final class AbyssReturnClientState {
    /**
     * WORLD_BLEND_TICKS sets only the length of the blend colour ramp; WORLD_BLEND itself lasts
     * until the next stage arrives.
     */
    private static final int WORLD_BLEND_TICKS = 260;
    private static final int RECOVERY_TICKS = 60;

    /**
     * phase and phaseTicks are shared by all methods and hold a single sequence at a time; a new
     * stage replaces the current one.
     */
    private static VisualPhase phase = VisualPhase.IDLE;
    private static int phaseTicks;

    private AbyssReturnClientState() {
    }

    /**
     * Stages 0 to 3 map to the phases in order, and any other value cancels the sequence by going
     * to IDLE. phaseTicks restarts at zero, so every fade starts from its beginning.
     */
    public static void handleStage(int stage) {
        phase = switch (stage) {
            case 0 -> VisualPhase.ABYSS_ASCENT;
            case 1 -> VisualPhase.WORLD_BLEND;
            case 2 -> VisualPhase.BLACK_HOLD;
            case 3 -> VisualPhase.RECOVERING;
            default -> VisualPhase.IDLE;
        };
        phaseTicks = 0;
    }

    /**
     * Ignored when no player exists or no sequence is running, so stray position packets cannot
     * move the player.
     */
    public static void syncPosition(class_310 client, double x, double y, double z, double verticalSpeed) {
        if (client.field_1724 == null || phase == VisualPhase.IDLE) {
            return;
        }
        double previousX = client.field_1724.method_23317();
        double previousY = client.field_1724.method_23318();
        double previousZ = client.field_1724.method_23321();
        client.field_1724.method_5814(x, y, z);
        // Setting both sets of previous coordinates to the old position makes the move from the
        // old to the new position over the frame rather than jumping, and the velocity keeps only
        // the vertical speed that was sent.
        client.field_1724.field_6014 = previousX;
        client.field_1724.field_6036 = previousY;
        client.field_1724.field_5969 = previousZ;
        client.field_1724.field_6038 = previousX;
        client.field_1724.field_5971 = previousY;
        client.field_1724.field_5989 = previousZ;
        client.field_1724.method_18800(0.0D, verticalSpeed, 0.0D);
    }

    public static void tick(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null || phase == VisualPhase.IDLE) {
            return;
        }
        phaseTicks++;
        // Movement and jump/sneak input are cleared every tick during the first three phases;
        // during RECOVERING the player can move again.
        if (locksMovement()) {
            client.field_1724.field_3913.field_3905 = 0.0F;
            client.field_1724.field_3913.field_3907 = 0.0F;
            client.field_1724.field_3913.field_3910 = false;
            client.field_1724.field_3913.field_3909 = false;
            client.field_1724.field_3913.field_3908 = false;
            client.field_1724.field_3913.field_3906 = false;
            client.field_1724.field_3913.field_3904 = false;
            client.field_1724.field_3913.field_3903 = false;
            // Horizontal velocity is zeroed, but the current vertical velocity is kept, so falling
            // or lifting motion set through syncPosition carries on.
            client.field_1724.method_18800(0.0D, client.field_1724.method_18798().field_1351, 0.0D);
        }
        // RECOVERING ends by itself after 60 ticks, which also ends loading-screen suppression.
        if (phase == VisualPhase.RECOVERING && phaseTicks >= RECOVERY_TICKS) {
            phase = VisualPhase.IDLE;
            phaseTicks = 0;
        }
    }

    public static void renderOverlay(class_332 drawContext) {
        if (phase == VisualPhase.WORLD_BLEND) {
            // Example: at tick 130 the ratio is 0.5, and smoothStep(0.5) = 0.5, so red = round(10
            // + 82 * 0.5) = 51 and alpha = round(178 - 140 * 0.5) = 108; after tick 260 the colour
            // stays at the end value.
            float progress = smoothStep(Math.min(1.0F, phaseTicks / (float) WORLD_BLEND_TICKS));
            int red = lerp(10, 92, progress);
            int green = lerp(4, 108, progress);
            int blue = lerp(20, 126, progress);
            int alpha = lerp(178, 38, progress);
            fillScreen(drawContext, alpha, red, green, blue);
            return;
        }
        if (phase == VisualPhase.BLACK_HOLD) {
            fillScreen(drawContext, 255, 0, 0, 0);
            return;
        }
        if (phase == VisualPhase.RECOVERING) {
            float progress = smoothStep(Math.min(1.0F, phaseTicks / (float) RECOVERY_TICKS));
            // Alpha falls from 255 to 0 over 60 ticks; at 0, fillScreen draws nothing.
            fillScreen(drawContext, Math.round(255.0F * (1.0F - progress)), 0, 0, 0);
        }
    }

    /**
     * True during any phase of the sequence, including RECOVERING until it expires.
     */
    public static boolean shouldSuppressLoadingScreen() {
        return phase != VisualPhase.IDLE;
    }

    public static void reset() {
        phase = VisualPhase.IDLE;
        phaseTicks = 0;
    }

    private static boolean locksMovement() {
        return phase == VisualPhase.ABYSS_ASCENT
                || phase == VisualPhase.WORLD_BLEND
                || phase == VisualPhase.BLACK_HOLD;
    }

    private static void fillScreen(class_332 drawContext, int alpha, int red, int green, int blue) {
        if (alpha <= 0) {
            return;
        }
        // Packs the channels as ARGB; any alpha of 128 or more sets the sign bit, and the int is
        // still read as the intended colour.
        int color = (alpha << 24) | (red << 16) | (green << 8) | blue;
        drawContext.method_25294(0, 0, drawContext.method_51421(), drawContext.method_51443(), color);
    }

    private static int lerp(int start, int end, float progress) {
        return Math.round(start + (end - start) * progress);
    }

    /**
     * Computes 3v² − 2v³, which maps 0 to 0 and 1 to 1 with a gentle start and end; inputs are
     * already capped at 1 by the callers.
     */
    private static float smoothStep(float value) {
        return value * value * (3.0F - 2.0F * value);
    }

    private enum VisualPhase {
        IDLE,
        ABYSS_ASCENT,
        WORLD_BLEND,
        BLACK_HOLD,
        RECOVERING
    }
}
