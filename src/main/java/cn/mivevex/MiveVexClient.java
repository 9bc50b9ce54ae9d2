/*
 * Sets up the client side: it registers entity renderers, a render layer for two blocks, receivers
 * that turn server payloads into screens or return-state updates, and the abyss dimension effects
 * with an empty cloud renderer. An end-of-tick callback advances two groups of private static
 * state. The first is a transition machine that walks TransitionPhase from IDLE through DARKENING,
 * PLAYING_SOUND, SHOWING_MESSAGE and RECOVERING back to IDLE. The second is the abyss ambience:
 * particles plus an ambient sound repeated after random silences. A HUD callback reads the phase
 * to draw a black overlay and the message, then draws the return overlay and the protective shell
 * border on top.
 */
package cn.mivevex;

import cn.mivevex.client.AbyssDimensionEffects;
import cn.mivevex.client.AbyssReturnClientState;
import cn.mivevex.client.renderer.AbyssCrawlerRenderer;
import cn.mivevex.client.renderer.AbyssFireflyRenderer;
import cn.mivevex.client.renderer.AbyssWraithRenderer;
import cn.mivevex.client.renderer.EclipseVoidRayRenderer;
import cn.mivevex.client.renderer.NamelessWatcherRenderer;
import cn.mivevex.client.renderer.WorldfallTitanRenderer;
import cn.mivevex.client.screen.AbyssAltarScreen;
import cn.mivevex.client.screen.AbyssJournalScreen;
import cn.mivevex.client.screen.EclipseRayAltarScreen;
import cn.mivevex.client.screen.NamelessWatcherAltarScreen;
import cn.mivevex.network.ModPayloads;
import cn.mivevex.registry.ModBlocks;
import cn.mivevex.registry.ModEntities;
import cn.mivevex.registry.ModItems;
import cn.mivevex.registry.ModSounds;
import cn.mivevex.registry.ModStatusEffects;
import cn.mivevex.world.VoidDescentHandler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5321;
import net.minecraft.class_5819;

public final class MiveVexClient implements ClientModInitializer {
    /**
     * The sound phase cannot end until phaseTicks exceeds this, so a sound the check does not yet
     * report as playing cannot end the phase on its first ticks.
     */
    private static final int SOUND_START_GRACE_TICKS = 5;
    private static final int MESSAGE_DISPLAY_TICKS = 60;
    private static final int VISION_RECOVERY_TICKS = 60;
    /**
     * Silence after each ambient sound is drawn from this inclusive range, 40 to 120 ticks.
     */
    private static final int AMBIENT_SILENCE_MIN_TICKS = 40;
    private static final int AMBIENT_SILENCE_MAX_TICKS = 120;
    private static final float MYSTERIOUS_TEXT_SCALE = 6.0F;
    /**
     * Shared by the tick callback, which advances it, and the HUD callback, which turns it into
     * overlay opacity.
     */
    private static TransitionPhase phase = TransitionPhase.IDLE;
    private static int phaseTicks;
    private static class_1113 transitionSound;
    /**
     * Remembers the previous tick's dimension so entering and leaving the abyss are each handled
     * once.
     */
    private static boolean wasInAbyss;
    /**
     * Null whenever no ambient sound is held, which tickAbyssAmbient uses to tell a silence from a
     * playing sound.
     */
    private static class_1113 ambientSound;
    private static int ambientSilenceTicks;

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(ModEntities.NAMELESS_WATCHER, NamelessWatcherRenderer::new);
        EntityRendererRegistry.register(ModEntities.ABYSS_CRAWLER, AbyssCrawlerRenderer::new);
        EntityRendererRegistry.register(ModEntities.ABYSS_WRAITH, AbyssWraithRenderer::new);
        EntityRendererRegistry.register(ModEntities.ABYSS_FIREFLY, AbyssFireflyRenderer::new);
        EntityRendererRegistry.register(ModEntities.WORLDFALL_TITAN, WorldfallTitanRenderer::new);
        EntityRendererRegistry.register(ModEntities.ECLIPSE_VOID_RAY, EclipseVoidRayRenderer::new);
        // Places ABYSSAL_CHAIN and ABYSSAL_IRON_BARS in the layer returned by method_23581 instead
        // of the default one.
        BlockRenderLayerMap.INSTANCE.putBlocks(class_1921.method_23581(),
                ModBlocks.ABYSSAL_CHAIN,
                ModBlocks.ABYSSAL_IRON_BARS);
        // Each open payload replaces the current screen with one built only from the payload's
        // fields, so the screens hold no live link to the server block.
        ClientPlayNetworking.registerGlobalReceiver(ModPayloads.OpenAltarPayload.ID, (payload, context) ->
                context.client().method_1507(new AbyssAltarScreen(payload.fragmentCount(), payload.altarPos())));
        ClientPlayNetworking.registerGlobalReceiver(ModPayloads.OpenWatcherAltarPayload.ID, (payload, context) ->
                context.client().method_1507(new NamelessWatcherAltarScreen(payload.altarPos())));
        // busyFlag arrives as a number; any nonzero value counts as busy.
        ClientPlayNetworking.registerGlobalReceiver(ModPayloads.OpenEclipseAltarPayload.ID, (payload, context) ->
                context.client().method_1507(new EclipseRayAltarScreen(
                        payload.resonatorCount(),
                        payload.activePylons(),
                        payload.cooldownSeconds(),
                        payload.busyFlag() != 0,
                        payload.altarPos())));
        ClientPlayNetworking.registerGlobalReceiver(ModPayloads.OpenJournalPayload.ID, (payload, context) ->
                context.client().method_1507(new AbyssJournalScreen(payload.discoveries())));
        ClientPlayNetworking.registerGlobalReceiver(ModPayloads.ReturnVisualPayload.ID, (payload, context) ->
                AbyssReturnClientState.handleStage(payload.stage()));
        ClientPlayNetworking.registerGlobalReceiver(ModPayloads.ReturnPositionPayload.ID, (payload, context) ->
                AbyssReturnClientState.syncPosition(context.client(), payload.x(), payload.y(), payload.z(), payload.verticalSpeed()));
        // Clears return-visual state on disconnect so nothing from one session leaks into the
        // next.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> AbyssReturnClientState.reset());
        DimensionRenderingRegistry.registerDimensionEffects(MiveVex.id("abyss"), new AbyssDimensionEffects());
        // The renderer does nothing, so no clouds are drawn in ABYSS_WORLD.
        DimensionRenderingRegistry.registerCloudRenderer(VoidDescentHandler.ABYSS_WORLD, context -> {
        });
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Return state ticks before the null check, so it keeps advancing even while no player
            // or world exists.
            AbyssReturnClientState.tick(client);
            if (client.field_1724 == null || client.field_1687 == null) {
                // With no player or world, both state groups go back to their start so the next
                // world begins clean.
                resetTransition(client);
                resetAbyssExperience(client);
                return;
            }
            tickAbyssExperience(client);
            // Transition: darken while falling, play the sound, show the message, then fade back in
            if (phase == TransitionPhase.IDLE) {
                // IDLE waits until isStartingDescent holds, then starts counting the fade from
                // zero.
                if (isStartingDescent(client.field_1687.method_27983(),
                        client.field_1724.method_23318(),
                        ModItems.isVoidProtectedChest(client.field_1724.method_6118(class_1304.field_6174)))) {
                    phase = TransitionPhase.DARKENING;
                    phaseTicks = 0;
                }
                return;
            }
            if (phase == TransitionPhase.DARKENING) {
                // If the player is already in ABYSS_WORLD before the count finishes, the rest of
                // the fade is skipped and the sound starts at once.
                if (client.field_1687.method_27983().equals(VoidDescentHandler.ABYSS_WORLD)) {
                    beginSound(client);
                    return;
                }
                boolean stillDescending = isStartingDescent(client.field_1687.method_27983(),
                        client.field_1724.method_23318(),
                        ModItems.isVoidProtectedChest(client.field_1724.method_6118(class_1304.field_6174)));
                // Rising above DESCENT_START_Y, removing the protected chest item or changing
                // world aborts the fade, and the overlay disappears because IDLE has opacity 0.
                if (!stillDescending) {
                    resetTransition(client);
                    return;
                }
                phaseTicks++;
                // The full fade lasts as long as the server's descent; the same count drives the
                // opacity in getOverlayOpacity.
                if (phaseTicks >= VoidDescentHandler.DESCENT_DURATION_TICKS) {
                    beginSound(client);
                }
                return;
            }
            if (phase == TransitionPhase.PLAYING_SOUND) {
                phaseTicks++;
                // With a grace of 5, the earliest exit is at phaseTicks 6, once transitionSound is
                // gone or no longer reported by method_4877.
                if (phaseTicks > SOUND_START_GRACE_TICKS
                        && (transitionSound == null || !client.method_1483().method_4877(transitionSound))) {
                    phase = TransitionPhase.SHOWING_MESSAGE;
                    phaseTicks = 0;
                }
                return;
            }
            if (phase == TransitionPhase.SHOWING_MESSAGE) {
                phaseTicks++;
                if (phaseTicks >= MESSAGE_DISPLAY_TICKS) {
                    phase = TransitionPhase.RECOVERING;
                    phaseTicks = 0;
                    // The sound is dropped without a stop call here, since this phase is only
                    // reached after it has ended.
                    transitionSound = null;
                }
                return;
            }
            if (phase == TransitionPhase.RECOVERING) {
                phaseTicks++;
                if (phaseTicks >= VISION_RECOVERY_TICKS) {
                    resetTransition(client);
                }
            }
        });
        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {
            float opacity = getOverlayOpacity();
            // Opacity 0.5 gives alpha round(127.5) = 128; shifted into the top byte with zero
            // colour bits, that is translucent black over the whole screen.
            int alpha = Math.min(255, Math.round(opacity * 255.0F));
            if (opacity > 0.0F) {
                drawContext.method_25294(0, 0, drawContext.method_51421(), drawContext.method_51443(), alpha << 24);
            }
            // The message is drawn after the overlay so it shows on top of the full black screen.
            if (phase == TransitionPhase.SHOWING_MESSAGE) {
                drawCenteredMessage(drawContext, "你从何而来", MYSTERIOUS_TEXT_SCALE, 0xE6E6E6);
            }
            // Drawn last so the return overlay and shell border sit above the transition overlay.
            AbyssReturnClientState.renderOverlay(drawContext);
            renderProtectiveShell(drawContext);
        });
    }

    private static void tickAbyssExperience(class_310 client) {
        boolean inAbyss = client.field_1687.method_27983().equals(VoidDescentHandler.ABYSS_WORLD);
        // Entering the abyss delays the first ambient sound by 20 ticks; leaving stops and clears
        // it.
        if (inAbyss && !wasInAbyss) {
            ambientSilenceTicks = 20;
        } else if (!inAbyss && wasInAbyss) {
            resetAbyssExperience(client);
        }

        wasInAbyss = inAbyss;
        if (!inAbyss) {
            return;
        }

        tickAbyssAmbient(client);
        // Particles spawn only when the player's field_6012 is a multiple of 4, i.e. on one tick
        // in four.
        if (client.field_1724.field_6012 % 4 != 0) {
            return;
        }

        class_5819 random = client.field_1687.field_9229;
        // The first particle lands within 8 blocks either side horizontally and 2 below to 6 above
        // the player, drifting up at 0.005.
        client.field_1687.method_8406(class_2398.field_22247,
                client.field_1724.method_23317() + (random.method_43058() - 0.5D) * 16.0D,
                client.field_1724.method_23318() + (random.method_43058() * 8.0D) - 2.0D,
                client.field_1724.method_23321() + (random.method_43058() - 0.5D) * 16.0D,
                0.0D,
                0.005D,
                0.0D);
        // A one-in-three chance adds a second particle within 6 blocks horizontally and up to 6
        // above, drifting down at 0.01.
        if (random.method_43048(3) == 0) {
            client.field_1687.method_8406(class_2398.field_23190,
                    client.field_1724.method_23317() + (random.method_43058() - 0.5D) * 12.0D,
                    client.field_1724.method_23318() + (random.method_43058() * 6.0D),
                    client.field_1724.method_23321() + (random.method_43058() - 0.5D) * 12.0D,
                    0.0D,
                    -0.01D,
                    0.0D);
        }
    }

    /**
     * Cycles between three states: a held sound still reported as playing, a countdown, and
     * starting a new sound. When a sound ends, the silence is 40 + nextInt(81) ticks; a draw of 30
     * gives 70 ticks before the next play.
     */
    private static void tickAbyssAmbient(class_310 client) {
        if (ambientSound != null) {
            if (client.method_1483().method_4877(ambientSound)) {
                return;
            }

            ambientSound = null;
            ambientSilenceTicks = AMBIENT_SILENCE_MIN_TICKS
                    + client.field_1687.field_9229.method_43048(AMBIENT_SILENCE_MAX_TICKS - AMBIENT_SILENCE_MIN_TICKS + 1);
            return;
        }

        if (ambientSilenceTicks > 0) {
            --ambientSilenceTicks;
            return;
        }

        ambientSound = class_1109.method_24877(ModSounds.ABYSS_AMBIENT, 0.45F, 1.0F);
        client.method_1483().method_4873(ambientSound);
    }

    private static void drawCenteredMessage(class_332 drawContext, String message, float scale, int color) {
        class_310 client = class_310.method_1551();
        // Push and pop bracket the translate and scale so later HUD drawing keeps the unscaled
        // matrix.
        drawContext.method_51448().method_22903();
        drawContext.method_51448().method_46416(drawContext.method_51421() / 2.0F,
                drawContext.method_51443() / 2.0F,
                0.0F);
        drawContext.method_51448().method_22905(scale, scale, 1.0F);
        // The text is centred on x 0 and raised by half of field_2000, so after the translate and
        // scale it sits around the screen centre.
        drawContext.method_27534(client.field_1772,
                class_2561.method_43470(message),
                0,
                -client.field_1772.field_2000 / 2,
                color);
        drawContext.method_51448().method_22909();
    }

    /**
     * All three must hold: the world key matches field_25179, the player is below DESCENT_START_Y,
     * and the chest slot item passes isVoidProtectedChest.
     */
    private static boolean isStartingDescent(class_5321<class_1937> worldKey, double playerY, boolean wearingProtectedChest) {
        return worldKey.equals(class_1937.field_25179)
                && playerY < VoidDescentHandler.DESCENT_START_Y
                && wearingProtectedChest;
    }

    /**
     * DARKENING eases from 0 to 1 over DESCENT_DURATION_TICKS. At a quarter of the way, progress
     * 0.25 gives 0.15625. RECOVERING mirrors this, so 15 of 60 ticks gives 1 - 0.15625 = 0.84375.
     * The two middle phases stay fully opaque.
     */
    private static float getOverlayOpacity() {
        if (phase == TransitionPhase.DARKENING) {
            float progress = Math.min(1.0F, phaseTicks / (float) VoidDescentHandler.DESCENT_DURATION_TICKS);
            return smoothStep(progress);
        }
        if (phase == TransitionPhase.PLAYING_SOUND || phase == TransitionPhase.SHOWING_MESSAGE) {
            return 1.0F;
        }
        if (phase == TransitionPhase.RECOVERING) {
            float progress = Math.min(1.0F, phaseTicks / (float) VISION_RECOVERY_TICKS);
            return 1.0F - smoothStep(progress);
        }
        return 0.0F;
    }

    /**
     * For inputs from 0 to 1 it maps 0 to 0, 0.5 to 0.5 and 1 to 1, with a flat slope at both
     * ends, so fades start and stop gently.
     */
    private static float smoothStep(float value) {
        return value * value * (3.0F - 2.0F * value);
    }

    /**
     * Zeroing phaseTicks makes the grace period count from the moment the sound is started.
     */
    private static void beginSound(class_310 client) {
        phase = TransitionPhase.PLAYING_SOUND;
        phaseTicks = 0;
        transitionSound = class_1109.method_4757(ModSounds.ABYSS_TRANSITION, 1.0F, 1.0F);
        client.method_1483().method_4873(transitionSound);
    }

    /**
     * Hands any held transition sound to method_4870 before returning to IDLE with a zero count,
     * which makes the overlay opacity 0.
     */
    private static void resetTransition(class_310 client) {
        if (transitionSound != null) {
            client.method_1483().method_4870(transitionSound);
            transitionSound = null;
        }
        phase = TransitionPhase.IDLE;
        phaseTicks = 0;
    }

    private static void resetAbyssExperience(class_310 client) {
        if (ambientSound != null) {
            client.method_1483().method_4870(ambientSound);
        }
        // Clearing wasInAbyss means the next entry is seen as new and gets the 20-tick delay
        // again.
        wasInAbyss = false;
        ambientSound = null;
        ambientSilenceTicks = 0;
    }

    private static void renderProtectiveShell(class_332 drawContext) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return;
        }

        class_1293 effect = client.field_1724.method_6112(ModStatusEffects.PROTECTIVE_SHELL);
        if (effect == null) {
            return;
        }

        int width = drawContext.method_51421();
        int height = drawContext.method_51443();
        // fade scales with method_5584() up to 20 and is capped at 1, so values below 20 dim the
        // whole border.
        float fade = Math.min(1.0F, effect.method_5584() / 20.0F);
        // pulse swings between 0.76 and 1.0 with the player's field_6012.
        float pulse = 0.88F + (float) Math.sin(client.field_1724.field_6012 * 0.32F) * 0.12F;
        // On a 480 by 270 screen, 270 / 12 = 22 is raised to the minimum of 28; large screens cap
        // at 52.
        int thickness = Math.min(52, Math.max(28, Math.min(width, height) / 12));

        // Each offset draws a one-pixel rectangle outline inset by offset. Alpha is 118 × (1 -
        // offset/thickness)² × fade × pulse, so the edge peaks at 118 and the glow falls off
        // quadratically inward.
        for (int offset = 0; offset < thickness; ++offset) {
            float edgeStrength = 1.0F - ((float) offset / thickness);
            int alpha = Math.round(118.0F * edgeStrength * edgeStrength * fade * pulse);
            int color = (alpha << 24) | 0x55C9C0;
            drawContext.method_25294(offset, offset, width - offset, offset + 1, color);
            drawContext.method_25294(offset, height - offset - 1, width - offset, height - offset, color);
            drawContext.method_25294(offset, offset, offset + 1, height - offset, color);
            drawContext.method_25294(width - offset - 1, offset, width - offset, height - offset, color);
        }

        int accentAlpha = Math.round(175.0F * fade * pulse);
        int accent = (accentAlpha << 24) | 0x9BE9DE;
        // cornerLength is clamped to 64..120; on a 270-high screen 270 / 4 = 67.
        int cornerLength = Math.min(120, Math.max(64, Math.min(width, height) / 4));
        // Eight 2-pixel bars, inset 2 pixels, form an L-shaped bracket at each corner in a
        // brighter tint with alpha up to 175.
        drawContext.method_25294(2, 2, cornerLength, 4, accent);
        drawContext.method_25294(2, 2, 4, cornerLength, accent);
        drawContext.method_25294(width - cornerLength, 2, width - 2, 4, accent);
        drawContext.method_25294(width - 4, 2, width - 2, cornerLength, accent);
        drawContext.method_25294(2, height - 4, cornerLength, height - 2, accent);
        drawContext.method_25294(2, height - cornerLength, 4, height - 2, accent);
        drawContext.method_25294(width - cornerLength, height - 4, width - 2, height - 2, accent);
        drawContext.method_25294(width - 4, height - cornerLength, width - 2, height - 2, accent);
    }

    /**
     * Declared in the order the tick callback moves through them.
     */
    private enum TransitionPhase {
        IDLE,
        DARKENING,
        PLAYING_SOUND,
        SHOWING_MESSAGE,
        RECOVERING
    }
}
