/*
 * Scatters one randomly chosen abyssal ruin or crystal decoration on a column whose surface block
 * is one of four natural abyssal ground blocks. method_13151 unpacks the context and hands it to
 * generateAt, which finds the surface, checks the ground and uses one draw to pick one of six
 * builders. Every builder writes only through placeIfAir, and most gate positions with
 * canPlaceOnNaturalGround, so pieces land only where the spot passes that check and the block
 * under it is natural ground. Each builder ORs the results of its writes, so the feature reports
 * true when at least one write succeeded. The class keeps no fields; all state comes from the
 * world and random passed in.
 */
package cn.mivevex.world.feature;

import cn.mivevex.registry.ModBlocks;

import com.mojang.serialization.Codec;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public final class AbyssSceneryFeature extends class_3031<class_3111> {
    public AbyssSceneryFeature(Codec<class_3111> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        return generateAt(context.method_33652(), context.method_33654(), context.method_33655());
    }

    /**
     * Uses the heightmap top at the origin's column, minus one, as the ground block. It returns
     * false before drawing any builder when that block is not natural ground. Each builder is
     * given the position from ground.method_10084(), not the ground itself.
     */
    public boolean generateAt(class_5281 world, class_5819 random, class_2338 origin) {
        int topY = world.method_8624(class_2902.class_2903.field_13194, origin.method_10263(), origin.method_10260());
        class_2338 ground = new class_2338(origin.method_10263(), topY - 1, origin.method_10260());
        if (!isNaturalGround(world, ground)) {
            return false;
        }

        // The draw is split into bands 0-29, 30-51, 52-69, 70-83, 84-93 and 94-99, giving widths
        // of 30, 22, 18, 14, 10 and 6. For example, a draw of 60 fails the first two tests and
        // builds rune fragments.
        int choice = random.method_43048(100);
        if (choice < 30) {
            return generateRubblePile(world, random, ground.method_10084());
        }

        if (choice < 52) {
            return generateBrokenPillar(world, random, ground.method_10084());
        }

        if (choice < 70) {
            return generateRuneFragments(world, random, ground.method_10084());
        }

        if (choice < 84) {
            return generateCrystalCluster(world, random, ground.method_10084());
        }

        if (choice < 94) {
            return generateChainRuin(world, random, ground.method_10084());
        }

        return generateSmallShrine(world, random, ground.method_10084());
    }

    private boolean generateRubblePile(class_5281 world, class_5819 random, class_2338 base) {
        // The radius runs from 2 to 4. Each cell inside the square is kept only when its distance
        // is within a jittered edge. With radius 3, that edge lies between 2.75 and 3.2, so cell
        // (3,0) at distance 3 survives only when the float draw is at least about 0.56.
        int radius = 2 + random.method_43048(3);
        boolean placed = false;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                double distance = Math.sqrt(dx * dx + dz * dz);
                if (distance > radius + random.method_43057() * 0.45F - 0.25F) {
                    continue;
                }

                class_2338 position = base.method_10069(dx, 0, dz);
                // Outer cells are thinned more: a kept cell is skipped when the float draw is
                // below distance/(radius*2.7). At distance 3 with radius 3 that threshold is
                // 3/8.1, about 0.37.
                if (!canPlaceOnNaturalGround(world, position) || random.method_43057() < distance / (radius * 2.7F)) {
                    continue;
                }

                // Only cells closer than 0.45 of the radius can get a two-block stack, for example
                // distance below 1.35 at radius 3. Then one draw in three succeeds.
                int height = distance < radius * 0.45D && random.method_43048(3) == 0 ? 2 : 1;
                for (int y = 0; y < height; y++) {
                    placed |= placeIfAir(world, position.method_10086(y), weatheredStone(random));
                }

                // The slab cap is only tried on single-height columns, so a cap never sits on a
                // two-block stack.
                if (height == 1 && random.method_43048(5) == 0) {
                    placed |= placeIfAir(world, position.method_10084(), ModBlocks.ABYSSAL_STONE_SLAB.method_9564());
                }
            }
        }

        return placed;
    }

    /**
     * The foundation is written before the column, so the column's bottom step at base goes
     * through placeIfAir after the foundation has already tried to fill that spot.
     */
    private boolean generateBrokenPillar(class_5281 world, class_5819 random, class_2338 base) {
        boolean placed = placeCrossFoundation(world, base, random);
        int height = 4 + random.method_43048(6);
        for (int y = 0; y < height; y++) {
            // Chiseled bricks sit at the second step and the second from the top. With height 4
            // these are steps 1 and 2, which leaves plain pillar blocks only at steps 0 and 3.
            class_2680 state = y == 1 || y == height - 2
                    ? ModBlocks.CHISELED_ABYSSAL_BRICKS.method_9564()
                    : ModBlocks.ABYSSAL_PILLAR.method_9564().method_11657(class_2741.field_12496,
                    class_2350.class_2351.field_11052);
            placed |= placeIfAir(world, base.method_10086(y), state);
        }

        class_2350 direction = horizontalDirection(random);
        class_2350.class_2351 axis = direction.method_10166();
        int fallenLength = 2 + random.method_43048(4);
        // The fallen segments start two steps from the base, past the foundation arm, and run
        // fallenLength steps. A fallenLength of 3 covers offsets 2, 3 and 4. The pillar axis is
        // set from the chosen direction so the segments lie along it.
        for (int index = 2; index < fallenLength + 2; index++) {
            class_2338 segment = base.method_10079(direction, index);
            if (canPlaceOnNaturalGround(world, segment)) {
                placed |= placeIfAir(world, segment, ModBlocks.ABYSSAL_PILLAR.method_9564()
                        .method_11657(class_2741.field_12496, axis));
            }
        }

        return placed;
    }

    private boolean generateRuneFragments(class_5281 world, class_5819 random, class_2338 base) {
        class_2350 direction = horizontalDirection(random);
        class_2350 perpendicular = direction.method_10170();
        int length = 5 + random.method_43048(5);
        boolean placed = false;
        // Integer halving makes the span symmetric around base. A length of 5 covers offsets -2 to
        // 2, five cells, while a length of 6 covers -3 to 3, seven cells.
        for (int index = -length / 2; index <= length / 2; index++) {
            if (random.method_43048(5) == 0) {
                continue;
            }

            // Each kept cell shifts by -1, 0 or 1 sideways, so the strip wobbles across a band
            // three cells wide.
            int sideOffset = random.method_43048(3) - 1;
            class_2338 position = base.method_10079(direction, index).method_10079(perpendicular, sideOffset);
            if (!canPlaceOnNaturalGround(world, position)) {
                continue;
            }

            class_2680 state = random.method_43048(4) == 0
                    ? ModBlocks.ABYSSAL_RUNE_BLOCK.method_9564()
                    : ModBlocks.ABYSSAL_BRICK_SLAB.method_9564();
            placed |= placeIfAir(world, position, state);
        }

        if (random.method_43048(4) == 0) {
            placed |= placeIfAir(world, base, ModBlocks.ABYSSAL_CRYSTAL_LAMP.method_9564());
        }

        return placed;
    }

    private boolean generateCrystalCluster(class_5281 world, class_5819 random, class_2338 base) {
        boolean placed = placeCrossFoundation(world, base, random);
        // The centre stack is 2 to 4 blocks high. Only its top step is a lamp, and the steps under
        // it are rune blocks.
        int centerHeight = 2 + random.method_43048(3);
        for (int y = 0; y < centerHeight; y++) {
            class_2680 state = y == centerHeight - 1
                    ? ModBlocks.ABYSSAL_CRYSTAL_LAMP.method_9564()
                    : ModBlocks.ABYSSAL_RUNE_BLOCK.method_9564();
            placed |= placeIfAir(world, base.method_10086(y), state);
        }

        int satellites = 2 + random.method_43048(3);
        for (int index = 0; index < satellites; index++) {
            class_2350 direction = horizontalDirection(random);
            // Satellites sit 2 or 3 steps out in a freshly drawn direction. Two satellites may
            // draw the same spot; each one still has to pass canPlaceOnNaturalGround before it is
            // written.
            class_2338 satellite = base.method_10079(direction, 2 + random.method_43048(2));
            if (!canPlaceOnNaturalGround(world, satellite)) {
                continue;
            }

            placed |= placeIfAir(world, satellite, ModBlocks.CHISELED_ABYSSAL_BRICKS.method_9564());
            placed |= placeIfAir(world, satellite.method_10084(), ModBlocks.ABYSSAL_CRYSTAL_LAMP.method_9564());
        }

        return placed;
    }

    private boolean generateChainRuin(class_5281 world, class_5819 random, class_2338 base) {
        boolean alongX = random.method_43056();
        class_2350 direction = alongX ? class_2350.field_11034 : class_2350.field_11035;
        int spacing = 5 + random.method_43048(3);
        // first is set back spacing/2 from base, and second lies spacing steps beyond first, which
        // roughly centres the pair on base. With spacing 5, they sit at offsets -2 and +3.
        class_2338 first = base.method_10079(direction.method_10153(), spacing / 2);
        class_2338 second = first.method_10079(direction, spacing);
        // Both post sites are checked before any block is written, so a failing site leaves
        // nothing half-built.
        if (!canPlaceOnNaturalGround(world, first) || !canPlaceOnNaturalGround(world, second)) {
            return false;
        }

        int firstHeight = 4 + random.method_43048(4);
        int secondHeight = 4 + random.method_43048(4);
        boolean placed = buildRuinPost(world, first, firstHeight);
        placed |= buildRuinPost(world, second, secondHeight);

        // The chain runs at the top step of the shorter post. It fills only the cells strictly
        // between the posts, offsets 1 to spacing-1.
        int chainY = Math.min(firstHeight, secondHeight) - 1;
        class_2680 horizontalChain = ModBlocks.ABYSSAL_CHAIN.method_9564()
                .method_11657(class_2741.field_12496, direction.method_10166());
        for (int index = 1; index < spacing; index++) {
            placed |= placeIfAir(world, first.method_10079(direction, index).method_10086(chainY), horizontalChain);
        }

        // The hanging chain starts one step below the span, spacing/2 from first, which puts it
        // back in base's column. The optional lamp goes one step below its last link.
        class_2338 hanging = first.method_10079(direction, spacing / 2).method_10086(chainY - 1);
        int hangingLength = 1 + random.method_43048(3);
        for (int index = 0; index < hangingLength; index++) {
            placed |= placeIfAir(world, hanging.method_10087(index), ModBlocks.ABYSSAL_CHAIN.method_9564()
                    .method_11657(class_2741.field_12496, class_2350.class_2351.field_11052));
        }

        if (random.method_43056()) {
            placed |= placeIfAir(world, hanging.method_10087(hangingLength),
                    ModBlocks.ABYSSAL_CRYSTAL_LAMP.method_9564());
        }

        return placed;
    }

    private boolean generateSmallShrine(class_5281 world, class_5819 random, class_2338 base) {
        boolean placed = false;
        int radius = 3;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // Only ring cells at a Chebyshev distance of 3 pass this test, and the four
                // corners are excluded. That leaves 20 cells, each also dropped when its draw is 0
                // out of 5.
                boolean border = Math.abs(dx) == radius || Math.abs(dz) == radius;
                boolean corner = Math.abs(dx) == radius && Math.abs(dz) == radius;
                if (!border || corner || random.method_43048(5) == 0) {
                    continue;
                }

                class_2338 position = base.method_10069(dx, 0, dz);
                if (!canPlaceOnNaturalGround(world, position)) {
                    continue;
                }

                class_2680 state = random.method_43048(4) == 0
                        ? ModBlocks.CRACKED_ABYSSAL_BRICKS.method_9564()
                        : ModBlocks.ABYSSAL_BRICK_SLAB.method_9564();
                placed |= placeIfAir(world, position, state);
            }
        }

        placed |= placeIfAir(world, base, ModBlocks.ABYSSAL_RUNE_BLOCK.method_9564());
        placed |= placeIfAir(world, base.method_10084(), ModBlocks.CHISELED_ABYSSAL_BRICKS.method_9564());
        if (random.method_43056()) {
            placed |= placeIfAir(world, base.method_10086(2), ModBlocks.ABYSSAL_CRYSTAL_LAMP.method_9564());
        }

        // Each of the four corners is tried separately. A corner is skipped on a draw of 0 out of
        // 4; otherwise it gets a pillar 2 to 4 blocks high.
        for (int dx : new int[]{-radius, radius}) {
            for (int dz : new int[]{-radius, radius}) {
                if (random.method_43048(4) == 0) {
                    continue;
                }

                class_2338 corner = base.method_10069(dx, 0, dz);
                if (!canPlaceOnNaturalGround(world, corner)) {
                    continue;
                }

                int height = 2 + random.method_43048(3);
                for (int y = 0; y < height; y++) {
                    placed |= placeIfAir(world, corner.method_10086(y), ModBlocks.ABYSSAL_PILLAR.method_9564());
                }
            }
        }

        return placed;
    }

    /**
     * Caps both the bottom and top steps with chiseled bricks and fills the steps between them
     * with pillar blocks. A height of 4 gives caps at steps 0 and 3. A height of 1 gives a single
     * chiseled block.
     */
    private boolean buildRuinPost(class_5281 world, class_2338 base, int height) {
        boolean placed = false;
        for (int y = 0; y < height; y++) {
            class_2680 state = y == 0 || y == height - 1
                    ? ModBlocks.CHISELED_ABYSSAL_BRICKS.method_9564()
                    : ModBlocks.ABYSSAL_PILLAR.method_9564().method_11657(class_2741.field_12496,
                    class_2350.class_2351.field_11052);
            placed |= placeIfAir(world, base.method_10086(y), state);
        }

        return placed;
    }

    /**
     * Each neighbour from field_11062 gets weathered stone, and base gets polished stone, each
     * only where canPlaceOnNaturalGround passes for that spot.
     */
    private boolean placeCrossFoundation(class_5281 world, class_2338 base, class_5819 random) {
        boolean placed = false;
        for (class_2350 direction : class_2350.class_2353.field_11062) {
            class_2338 position = base.method_10093(direction);
            if (canPlaceOnNaturalGround(world, position)) {
                placed |= placeIfAir(world, position, weatheredStone(random));
            }
        }

        if (canPlaceOnNaturalGround(world, base)) {
            placed |= placeIfAir(world, base, ModBlocks.POLISHED_ABYSSAL_STONE.method_9564());
        }

        return placed;
    }

    private static class_2680 weatheredStone(class_5819 random) {
        // A draw out of 10 gives cracked bricks for 0-4, abyssal stone for 5-7 and plain bricks
        // for 8-9.
        int choice = random.method_43048(10);
        if (choice < 5) {
            return ModBlocks.CRACKED_ABYSSAL_BRICKS.method_9564();
        }

        if (choice < 8) {
            return ModBlocks.ABYSSAL_STONE.method_9564();
        }

        return ModBlocks.ABYSSAL_BRICKS.method_9564();
    }

    private static class_2350 horizontalDirection(class_5819 random) {
        return switch (random.method_43048(4)) {
            case 0 -> class_2350.field_11043;
            case 1 -> class_2350.field_11035;
            case 2 -> class_2350.field_11039;
            // default catches a draw of 3, so every draw returns a direction.
            default -> class_2350.field_11034;
        };
    }

    private static boolean isNaturalGround(class_5281 world, class_2338 position) {
        class_2680 state = world.method_8320(position);
        return state.method_27852(ModBlocks.ABYSSAL_CRUST)
                || state.method_27852(ModBlocks.ABYSSAL_SILT)
                || state.method_27852(ModBlocks.ABYSSAL_SHALE)
                || state.method_27852(ModBlocks.ABYSSAL_STONE);
    }

    private static boolean canPlaceOnNaturalGround(class_5281 world, class_2338 position) {
        // Requires method_22347 at the position itself and natural ground at
        // position.method_10074(). Builders use it to keep pieces off non-abyssal surfaces.
        return world.method_22347(position) && isNaturalGround(world, position.method_10074());
    }

    /**
     * Returns false without writing when either check fails; otherwise it returns the result of
     * method_8652 called with flag 2. Callers OR this result into their placed flags.
     */
    private static boolean placeIfAir(class_5281 world, class_2338 position, class_2680 state) {
        if (!world.method_37368(position) || !world.method_22347(position)) {
            return false;
        }

        return world.method_8652(position, state, 2);
    }
}
