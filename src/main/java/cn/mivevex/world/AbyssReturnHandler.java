/*
 * Runs a timed, multi-stage return trip that carries a player from the abyss dimension up to the
 * overworld's bedrock floor and then to their respawn target. tryStart spends the fragments and
 * registers a ReturnState keyed by player UUID; the server-tick handler then advances every entry
 * through abyss ascent, overworld ascent, bedrock contact and black screen. Each tick re-pins the
 * player through lockPlayer, so the server, not player input, decides the position. A finished,
 * cancelled or disconnected player is removed from ACTIVE_RETURNS and gets the gravity flag saved
 * at start back; state is kept in memory only and is not persisted.
 */
package cn.mivevex.world;

import cn.mivevex.MiveVex;
import cn.mivevex.network.ModPayloads;
import cn.mivevex.registry.ModBlocks;
import cn.mivevex.registry.ModItems;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;

public final class AbyssReturnHandler {
    public static final int REQUIRED_FRAGMENTS = 5;
    /**
     * 600 ticks is 30 seconds at the normal 20 ticks per second.
     */
    private static final int ABYSS_ASCENT_TICKS = 600;
    private static final int BLACK_SCREEN_TICKS = 60;
    private static final int RANDOM_TARGET_RADIUS = 4096;
    /**
     * Shared by the tick loop, tryStart and the disconnect handler, all on the server thread; a
     * player has at most one entry, which isReturning uses to reject a second start.
     */
    private static final Map<UUID, ReturnState> ACTIVE_RETURNS = new HashMap<>();

    private AbyssReturnHandler() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(AbyssReturnHandler::tick);
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // Completes the return, so a player who leaves mid-return is saved at the respawn target
            // with the gravity flag saved at start, not in the ascent path with the fragments spent.
            ReturnState state = ACTIVE_RETURNS.remove(handler.field_14140.method_5667());
            if (state != null) {
                finishReturn(handler.field_14140, state);
            }
        });
        // Dropping all entries on stop keeps a later server started in the same process from
        // resuming stale returns.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> ACTIVE_RETURNS.clear());
    }

    public static boolean isReturning(UUID playerId) {
        return ACTIVE_RETURNS.containsKey(playerId);
    }

    /**
     * Sums stack sizes across every inventory slot, so fragments split over several stacks count
     * together.
     */
    public static int countFragments(class_3222 player) {
        int count = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(ModItems.ABYSSAL_CORE_FRAGMENT)) {
                count += stack.method_7947();
            }
        }
        return count;
    }

    public static void tryStart(class_3222 player, class_2338 altarPos) {
        if (isReturning(player.method_5667())) {
            return;
        }
        // The position test compares a squared distance, so the player must be within 8 blocks of
        // the altar's centre; the altar block must also still be present.
        if (!player.method_37908().method_27983().equals(VoidDescentHandler.ABYSS_WORLD)
                || player.method_5649(altarPos.method_10263() + 0.5D, altarPos.method_10264() + 0.5D, altarPos.method_10260() + 0.5D) > 64.0D
                || !player.method_37908().method_8320(altarPos).method_27852(ModBlocks.ABYSSAL_TELEPORT_ALTAR)) {
            player.method_7353(class_2561.method_43470("祭坛的连接已经中断"), true);
            return;
        }
        if (countFragments(player) < REQUIRED_FRAGMENTS) {
            player.method_7353(class_2561.method_43470("深渊核心碎片不足"), true);
            return;
        }

        // The fragment count was checked just above, so removal always finds the full five;
        // fragments are not refunded if the return is later cancelled.
        removeFragments(player, REQUIRED_FRAGMENTS);
        player.field_7512.method_7623();
        player.method_5848();
        // The current gravity flag is captured before the call below overrides it, so finishReturn
        // and cancel can restore it exactly.
        ReturnState state = new ReturnState(player.method_23317(), player.method_23318(), player.method_23321(), player.method_5740());
        ACTIVE_RETURNS.put(player.method_5667(), state);
        player.method_5875(true);
        player.field_6017 = 0.0F;
        ModPayloads.sendReturnVisual(player, 0);
        player.method_37908().method_8396(null, altarPos, class_3417.field_23116, class_3419.field_15248, 1.0F, 0.55F);
    }

    private static void tick(MinecraftServer server) {
        Iterator<Map.Entry<UUID, ReturnState>> iterator = ACTIVE_RETURNS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, ReturnState> entry = iterator.next();
            // A lookup miss means the player is no longer online; the entry is dropped without any
            // restore step.
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            if (player == null) {
                iterator.remove();
                continue;
            }

            ReturnState state = entry.getValue();
            if (state.stage == ReturnStage.ABYSS_ASCENT) {
                if (!player.method_37908().method_27983().equals(VoidDescentHandler.ABYSS_WORLD)) {
                    cancel(player, state);
                    iterator.remove();
                    continue;
                }

                tickAbyssAscent(player, state);
                // The stage switch takes effect next tick, so the first overworld step runs one
                // tick after the teleport.
                if (state.ticks >= ABYSS_ASCENT_TICKS) {
                    enterOverworldVoid(server, player, state);
                }
            } else if (state.stage == ReturnStage.OVERWORLD_ASCENT) {
                if (!player.method_37908().method_27983().equals(class_1937.field_25179)) {
                    cancel(player, state);
                    iterator.remove();
                    continue;
                }
                tickOverworldAscent(player, state);
            } else if (state.stage == ReturnStage.BEDROCK_CONTACT) {
                state.ticks++;
                lockPlayer(player, state, 0.0D);
                // Holds the player still against the bedrock for four ticks before the screen goes
                // dark.
                if (state.ticks >= 4) {
                    beginBlackScreen(player, state);
                }
            } else {
                state.ticks++;
                lockPlayer(player, state, 0.0D);
                if (state.ticks >= BLACK_SCREEN_TICKS) {
                    finishReturn(player, state);
                    iterator.remove();
                }
            }
        }
    }

    private static void tickAbyssAscent(class_3222 player, ReturnState state) {
        state.ticks++;
        double progress = Math.min(1.0D, state.ticks / (double) ABYSS_ASCENT_TICKS);
        // Speed grows with the square of progress, scaled by 1.5: tick 1 gives about 0.0525 blocks
        // per tick, tick 300 gives (0.035 + 0.24) × 1.5 = 0.4125, and tick 600 gives 1.4925.
        double speed = (0.035D + 0.96D * progress * progress) * 1.5D;
        // Saved so the overworld stage starts at the same speed the abyss stage ended with.
        state.inheritedSpeed = speed;
        state.y += speed;
        // Blocks in the path are cleared every tick at the new height, so the locked player never
        // ends up inside terrain.
        clearAscentPath((class_3218) player.method_37908(), state.x, state.y, state.z);
        lockPlayer(player, state, speed);
        spawnRingParticles((class_3218) player.method_37908(), state, progress);
    }

    private static void enterOverworldVoid(MinecraftServer server, class_3222 player, ReturnState state) {
        class_3218 overworld = server.method_30002();
        class_2338 spawn = overworld.method_43126();
        class_2338 targetBedrock = findBedrockTarget(overworld, spawn);
        state.x = targetBedrock.method_10263() + 0.5D;
        state.z = targetBedrock.method_10260() + 0.5D;
        // Starting 300 blocks under the found bedrock leaves room for the ascent; targetBedrockY
        // is recorded here for the state only.
        state.y = targetBedrock.method_10264() - 300.0D;
        state.targetBedrockY = targetBedrock.method_10264();
        state.ticks = 0;
        state.stage = ReturnStage.OVERWORLD_ASCENT;
        ModPayloads.sendReturnVisual(player, 1);
        player.method_14251(overworld, state.x, state.y, state.z, player.method_36454(), player.method_36455());
        player.method_5875(true);
        lockPlayer(player, state, state.inheritedSpeed);
    }

    private static void tickOverworldAscent(class_3222 player, ReturnState state) {
        state.ticks++;
        // The bonus grows 0.004 per tick and caps at 0.65, reached at tick 163; from an inherited
        // 1.4925 the top speed is 2.1425 blocks per tick.
        double speed = state.inheritedSpeed + Math.min(0.65D, state.ticks * 0.004D);
        double nextY = state.y + speed;
        class_3218 world = (class_3218) player.method_37908();
        class_2338 collision = findBedrockCollision(world, state.x, nextY, state.z, player.method_17682());
        if (collision != null) {
            // Places the head 0.01 below the bedrock block's bottom face, so the player touches
            // but does not overlap it.
            state.y = collision.method_10264() - player.method_17682() - 0.01D;
            state.stage = ReturnStage.BEDROCK_CONTACT;
            state.ticks = 0;
            MiveVex.LOGGER.info("返程接触基岩：玩家={}，脚部Y={}，基岩Y={}",
                    player.method_5477().getString(), state.y, collision.method_10264());
            player.method_5859(state.x, state.y, state.z);
            player.method_18800(0.0, 0.0, 0.0);
            player.field_6037 = true;
            return;
        }
        state.y = nextY;
        lockPlayer(player, state, speed);
        spawnRingParticles(world, state, 1.0D);
    }

    /**
     * Scans every block column cell the player's body would span at the next position, lowest
     * first. Example: feetY −64.3 with height 1.8 checks y −65 through ceil(−62.5) = −62, and
     * returns the first bedrock found or null.
     */
    private static class_2338 findBedrockCollision(class_3218 world, double x, double feetY, double z, float playerHeight) {
        int minY = (int) Math.floor(feetY);
        int maxY = (int) Math.ceil(feetY + playerHeight);
        class_2338.class_2339 mutable = new class_2338.class_2339();
        for (int y = minY; y <= maxY; y++) {
            mutable.method_10102(x, y, z);
            if (world.method_8320(mutable).method_27852(class_2246.field_9987)) {
                return mutable.method_10062();
            }
        }
        return null;
    }

    private static void beginBlackScreen(class_3222 player, ReturnState state) {
        state.stage = ReturnStage.BLACK_SCREEN;
        state.ticks = 0;
        ModPayloads.sendReturnVisual(player, 2);
        player.method_37908().method_8396(null, player.method_24515(), class_3417.field_23117.comp_349(), class_3419.field_15248, 1.0F, 0.45F);
    }

    private static class_2338 findBedrockTarget(class_3218 world, class_2338 spawn) {
        class_2338.class_2339 mutable = new class_2338.class_2339();
        // Up to 128 random columns are tried; if none has bedrock in the bottom nine layers, an
        // IllegalStateException is thrown and the player stays at the end of the abyss stage.
        for (int attempt = 0; attempt < 128; attempt++) {
            // Random offset within [-RANDOM_TARGET_RADIUS, RANDOM_TARGET_RADIUS] around spawn
            int x = spawn.method_10263() + world.method_8409().method_43048(RANDOM_TARGET_RADIUS * 2 + 1) - RANDOM_TARGET_RADIUS;
            int z = spawn.method_10260() + world.method_8409().method_43048(RANDOM_TARGET_RADIUS * 2 + 1) - RANDOM_TARGET_RADIUS;
            // The chunk is loaded first so the block reads below see real terrain at far-off
            // coordinates.
            world.method_8497(x >> 4, z >> 4);
            // Scans downward from eight blocks above the world bottom, so the highest bedrock in
            // that band is chosen.
            for (int y = world.method_31607() + 8; y >= world.method_31607(); y--) {
                mutable.method_10103(x, y, z);
                if (world.method_8320(mutable).method_27852(class_2246.field_9987)) {
                    return mutable.method_10062();
                }
            }
        }
        throw new IllegalStateException("无法在主世界底部找到基岩传送目标");
    }

    private static void clearAscentPath(class_3218 world, double x, double feetY, double z) {
        // The box is 0.9 wide and 2.4 tall from the feet, slightly larger than a standing player.
        class_2338 min = class_2338.method_49637(x - 0.45D, feetY, z - 0.45D);
        class_2338 max = class_2338.method_49637(x + 0.45D, feetY + 2.4D, z + 0.45D);
        for (class_2338 pos : class_2338.method_10097(min, max)) {
            if (!world.method_8320(pos).method_26215()) {
                // Flag 3 updates neighbours and sends the change to clients.
                world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            }
        }
    }

    private static void spawnRingParticles(class_3218 world, ReturnState state, double progress) {
        // Particles only on even ticks halves the count; the radius breathes between 1.25 and 1.75
        // and the ring turns 0.045 radians per tick.
        if (state.ticks % 2 != 0) {
            return;
        }
        double radius = 1.5D + Math.sin(state.ticks * 0.12D) * 0.25D;
        double ringY = state.y + 0.2D + progress * 0.7D;
        for (int index = 0; index < 16; index++) {
            double angle = Math.PI * 2.0D * index / 16.0D + state.ticks * 0.045D;
            world.method_14199(class_2398.field_23190,
                    state.x + Math.cos(angle) * radius,
                    ringY,
                    state.z + Math.sin(angle) * radius,
                    1,
                    0.0D,
                    0.02D,
                    0.0D,
                    0.0D);
        }
        // Every sixth tick adds a burst of eight particles spread around the player's centre.
        if (state.ticks % 6 == 0) {
            world.method_14199(class_2398.field_38002, state.x, state.y + 0.8D, state.z, 8, 1.2D, 0.4D, 1.2D, 0.01D);
        }
    }

    /**
     * Called every tick of every stage: resets position and velocity, marks velocity changed so
     * clients receive it, and zeroes fall distance so the long ascent never causes fall damage.
     */
    private static void lockPlayer(class_3222 player, ReturnState state, double verticalSpeed) {
        player.method_5814(state.x, state.y, state.z);
        player.method_18800(0.0D, verticalSpeed, 0.0D);
        player.field_6037 = true;
        player.field_6017 = 0.0F;
        ModPayloads.sendReturnPosition(player, state.x, state.y, state.z, verticalSpeed);
    }

    private static void finishReturn(class_3222 player, ReturnState state) {
        player.method_5875(state.hadNoGravity);
        player.field_6017 = 0.0F;
        // Fall distance is cleared before the teleport and again after it, so no distance gathered
        // on either side of the move is carried over.
        class_5454 target = player.method_60590(false, class_5454.field_52245);
        player.method_5731(target);
        player.method_18800(0.0D, 0.0D, 0.0D);
        player.field_6017 = 0.0F;
        ModPayloads.sendReturnVisual(player, 3);
    }

    /**
     * Unlike finishReturn this does not teleport; the player stays wherever the dimension change
     * left them.
     */
    private static void cancel(class_3222 player, ReturnState state) {
        player.method_5875(state.hadNoGravity);
        player.method_18800(0.0D, 0.0D, 0.0D);
        ModPayloads.sendReturnVisual(player, 3);
    }

    /**
     * Takes from slots in order: with stacks of 3 and 4 and an amount of 5, the first stack is
     * emptied and the second drops to 2.
     */
    private static void removeFragments(class_3222 player, int amount) {
        int remaining = amount;
        for (int slot = 0; slot < player.method_31548().method_5439() && remaining > 0; slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(ModItems.ABYSSAL_CORE_FRAGMENT)) {
                int removed = Math.min(remaining, stack.method_7947());
                stack.method_7934(removed);
                remaining -= removed;
            }
        }
    }

    private enum ReturnStage {
        ABYSS_ASCENT,
        OVERWORLD_ASCENT,
        BEDROCK_CONTACT,
        BLACK_SCREEN
    }

    /**
     * Holds the server-side target position, which only this class advances; ticks counts within
     * the current stage and is reset to zero at each stage change.
     */
    private static final class ReturnState {
        private double x;
        private double y;
        private double z;
        private final boolean hadNoGravity;
        private int targetBedrockY;
        private double inheritedSpeed;
        private ReturnStage stage = ReturnStage.ABYSS_ASCENT;
        private int ticks;

        private ReturnState(double x, double y, double z, boolean hadNoGravity) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.hadNoGravity = hadNoGravity;
        }
    }
}
