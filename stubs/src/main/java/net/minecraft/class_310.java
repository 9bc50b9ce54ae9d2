// Stand-in for Minecraft's MinecraftClient (intermediary class_310).
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

/**
 * The client: the world and player it shows, the open screen, sounds, and a frame drawn into an
 * image at the scaled GUI size (default 480x270).
 */
public class class_310 {
    private static class_310 instance;

    /** player */
    public class_746 field_1724;
    /** world */
    public class_638 field_1687;
    /** currentScreen */
    public class_437 field_1755;
    /** worldRenderer */
    public final class_761 field_1769;
    /** textRenderer */
    public final class_327 field_1772;
    private final class_1144 soundManager = new class_1144();
    private int scaledWidth = 480;
    private int scaledHeight = 270;
    private int mouseX;
    private int mouseY;
    private class_332 lastFrame;

    public class_310() {
        this.field_1772 = new class_327();
        this.field_1769 = new class_761(this);
        instance = this;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** getSoundManager */
    public class_1144 method_1483() {
        return soundManager;
    }

    /** setScreen: the old screen is removed, the new one initialised at the GUI size. */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null && old != screen) old.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, scaledWidth, scaledHeight);
    }

    /** joinWorld: switch to the world, then reset showing the terrain loading screen. */
    public void method_1481(class_638 world, class_434.class_9678 reason) {
        this.field_1687 = world;
        this.field_1769.setWorld(world);
        this.method_18098(new class_434(() -> field_1724 != null && field_1724.method_37908() == field_1687, reason));
    }

    /** reset: stops all sounds and shows the given screen, or none when it is null. */
    public void method_18098(class_437 screen) {
        soundManager.stopAll();
        method_1507(screen);
    }

    /** Leaves the world: no world, player or screen is kept, sounds stop. */
    public void disconnect() {
        field_1687 = null;
        field_1724 = null;
        field_1769.setWorld(null);
        method_18098(null);
    }

    public void setPlayer(class_746 player) {
        this.field_1724 = player;
    }

    /** One client tick: START event, the screen, the world (clock and entities), sounds, END event. */
    public void tick() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        if (field_1755 != null) field_1755.method_25393();
        if (field_1687 != null) {
            field_1687.tick();
            if (field_1724 != null) field_1687.method_2941(field_1724.method_31477(), field_1724.method_31478(), field_1724.method_31479());
            field_1769.tick();
        }
        soundManager.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Draws one frame: the world from the player's eyes, the HUD over a world, then the open screen. */
    public class_332 render(float tickDelta) {
        class_332 context = new class_332(scaledWidth, scaledHeight);
        if (field_1687 != null) {
            if (field_1724 != null) field_1769.render(context, tickDelta, field_1724.method_23317(), field_1724.method_23320(),
                    field_1724.method_23321(), field_1724.method_36454(), field_1724.method_36455());
            HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779(tickDelta));
        }
        if (field_1755 != null) field_1755.method_25394(context, mouseX, mouseY, tickDelta);
        lastFrame = context;
        return context;
    }

    /** Moves the mouse and clicks the left button on the open screen; returns whether a widget took it. */
    public boolean click(int x, int y) {
        mouseX = x;
        mouseY = y;
        return field_1755 != null && field_1755.method_25402(x, y, 0);
    }

    public void setMouse(int x, int y) {
        mouseX = x;
        mouseY = y;
    }

    public int getScaledWidth() { return scaledWidth; }
    public int getScaledHeight() { return scaledHeight; }
    public class_332 getLastFrame() { return lastFrame; }
}
