/*
 * Checks the mod's weapons and tools against crawler targets spawned at fixed offsets from the
 * player's starting position. The use helper equips the item only when it is not already held, so
 * cooldowns and wear collect on one stack, and then calls the server interaction manager. Results
 * are read from lost health, velocities, cooldowns, wear, and the sounds and particles the world
 * recorded. Expected crawler damage is multiplied by ARMOR.
 */
package cn.mivevex.weapons;

import static org.junit.jupiter.api.Assertions.*;

import cn.mivevex.GameTest;
import cn.mivevex.entity.AbyssCrawlerEntity;
import cn.mivevex.registry.ModBlocks;
import cn.mivevex.registry.ModEntities;
import cn.mivevex.registry.ModItems;
import cn.mivevex.registry.ModSounds;
import cn.mivevex.registry.ModStatusEffects;
import cn.mivevex.world.VoidDescentHandler;

import java.util.List;

import net.minecraft.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WeaponsTest extends GameTest {
    /** Crawler: 20 health, 2 armor, so any hit above 3.2 keeps 0.984 of its damage. */
    private static final float ARMOR = 0.984F;
    private class_3222 player;
    private class_3218 world;
    private double x, y, z;

    @BeforeEach
    void start() {
        // Runs two ticks first, then stores the player's settled position as the origin for all
        // offsets.
        game.run(2);
        player = game.player;
        world = (class_3218) player.method_37908();
        x = player.method_23317();
        y = player.method_23318();
        z = player.method_23321();
    }

    private class_1269 use(class_1792 item) {
        // Equips a fresh stack only when the held one is a different item.
        if (!player.method_6047().method_31574(item)) player.method_5673(class_1304.field_6173, new class_1799(item));
        return player.field_13974.method_14256(player, world, player.method_6047(), class_1268.field_5808);
    }

    /** A crawler standing still in the air at the offset from the player (it faces +z). */
    private AbyssCrawlerEntity crawler(double dx, double dy, double dz) {
        AbyssCrawlerEntity mob = ModEntities.ABYSS_CRAWLER.method_5883(world);
        mob.method_5977(true);
        mob.method_5875(true);
        mob.method_5808(x + dx, y + dy, z + dz, 0, 0);
        world.method_8649(mob);
        return mob;
    }

    private static float lost(class_1309 mob) {
        // Max health minus current health gives the damage taken, since crawlers spawn at full
        // health.
        return mob.method_6063() - mob.method_6032();
    }

    private boolean played(class_3414 sound) {
        return world.sounds().stream().anyMatch(s -> s.sound() == sound);
    }

    private long particles(class_2394 type) {
        return world.particles().stream().filter(p -> p.particle() == type).count();
    }

    @Test
    void resonancePickaxeMinesBedrockIn400TicksAndBreaksOnTheThird() {
        class_2338 pos = class_2338.method_49637(x + 2, y, z);
        world.method_8501(pos, class_2246.field_9987.method_9564());
        player.field_13974.startMining(pos);
        // Mining bare-handed for the same 400 ticks leaves the bedrock intact.
        game.run(400);
        assertTrue(world.method_8320(pos).method_27852(class_2246.field_9987), "bare hands never break bedrock");
        class_1799 pickaxe = new class_1799(ModItems.ABYSSAL_RESONANCE_PICKAXE);
        player.method_5673(class_1304.field_6173, pickaxe);
        // Each of three bedrock blocks breaks on exactly tick 400, not 399. Wear goes 1 and then
        // 2, and the third break empties the hand, so that stack reads 0.
        for (int broken = 1; broken <= 3; broken++) {
            world.method_8501(pos, class_2246.field_9987.method_9564());
            player.field_13974.startMining(pos);
            game.run(399);
            assertTrue(world.method_8320(pos).method_27852(class_2246.field_9987));
            game.tick();
            assertTrue(world.method_8320(pos).method_26215(), "broken on tick 400");
            assertEquals(broken == 3 ? 0 : broken, pickaxe.method_7919());
        }
        assertTrue(player.method_6047().method_7960(), "the third bedrock uses the pickaxe up");

        class_2338 abyssal = pos.method_10084();
        world.method_8501(abyssal, ModBlocks.ABYSSAL_BEDROCK.method_9564());
        // Abyssal bedrock refuses a direct break attempt and stays in place.
        assertFalse(player.field_13974.method_14266(abyssal));
        assertTrue(world.method_8320(abyssal).method_27852(ModBlocks.ABYSSAL_BEDROCK));
    }

    @Test
    void watcherSwordShellHalvesDamageSendsParticlesAndDrawsAFadingBorder() {
        assertEquals(class_1269.field_21466, use(ModItems.WATCHER_SWORD));
        // The sword grants a 200-tick shell and a 400-tick cooldown, and a second use inside the
        // cooldown is refused.
        assertEquals(200, player.method_6112(ModStatusEffects.PROTECTIVE_SHELL).method_5584());
        assertEquals(400, player.method_7357().remaining(ModItems.WATCHER_SWORD));
        assertTrue(played(class_3417.field_14703));
        assertEquals(class_1269.field_5811, use(ModItems.WATCHER_SWORD), "refused during the cooldown");

        float health = player.method_6032();
        player.method_5643(new class_1282(class_8111.field_42345), 8.0F);
        // The shell halves damage: 8 becomes 4.
        assertEquals(health - 4.0F, player.method_6032(), 1e-4);

        world.clearRecords();
        game.run(20);
        // In 20 ticks two particle bursts appear, one every 10 ticks.
        assertEquals(2, particles(class_2398.field_23190), "one burst every 10 ticks");
        int full = strength();
        game.run(175);
        int fading = strength();
        // At tick 20 the border is at full strength. At tick 195, 5 ticks before the shell ends,
        // it is below half; at tick 200 the effect and the border are both gone.
        assertTrue(full > 0 && fading > 0 && fading * 2 < full, full + " then " + fading);
        game.run(5);
        assertNull(player.method_6112(ModStatusEffects.PROTECTIVE_SHELL));
        assertEquals(0, strength());
        // 20 + 175 + 5 + 200 = 400 ticks clears the cooldown.
        game.run(200);
        assertEquals(class_1269.field_21466, use(ModItems.WATCHER_SWORD));
    }

    /** How far the last frame's left edge pixel is from the background just inside the border. */
    private int strength() {
        class_332 frame = game.client.getLastFrame();
        int edge = frame.getPixel(0, 135), inside = frame.getPixel(60, 135), d = 0;
        // Sums the absolute differences of the three low bytes of pixel (0, 135) and pixel (60,
        // 135), ignoring the top byte; 0 means the edge matches the inside.
        for (int shift = 0; shift < 24; shift += 8) d += Math.abs((edge >> shift & 255) - (inside >> shift & 255));
        return d;
    }

    @Test
    void sunderedTailSweepsTheFrontalArcAndGainsTheAirborneBonus() {
        // The crawler 3 blocks ahead and the diagonal one about 2.97 blocks away, 45° off the
        // facing, are swept. The one at 90° to the side, the one behind and the one 5.5 blocks
        // ahead are not.
        AbyssCrawlerEntity ahead = crawler(0, 0, 3), diagonal = crawler(2.1, 0, 2.1), side = crawler(3, 0, 0),
            behind = crawler(0, 0, -3), far = crawler(0, 0, 5.5);
        use(ModItems.SUNDERED_TAIL);
        assertEquals(15.0F * ARMOR, lost(ahead), 1e-3);
        assertEquals(15.0F * ARMOR, lost(diagonal), 1e-3);
        for (class_1309 missed : List.of(side, behind, far)) assertEquals(0.0F, lost(missed), missed.toString());
        // One swing costs one point of wear, however many targets it hits.
        assertEquals(1, player.method_6047().method_7919());
        assertTrue(played(ModSounds.ECLIPSE_VOID_RAY_TAIL_SWEEP));

        // Waits out the cooldown, then removes the first targets.
        game.run(120);
        List.of(ahead, diagonal, side, behind, far).forEach(class_1297::method_31472);
        class_1799 wings = new class_1799(ModItems.ECLIPSE_WING_ARMOR);
        // The wings start with 5 wear. With the player 3 blocks up and off the ground, both hits
        // gain the 1.15 airborne bonus and each mends the wings by 1, leaving 3.
        wings.method_7974(5);
        player.method_5673(class_1304.field_6174, wings);
        AbyssCrawlerEntity first = crawler(0, 3, 3), second = crawler(-1, 3, 3);
        player.method_5814(x, y + 3, z);
        player.method_24830(false);
        assertEquals(class_1269.field_21466, use(ModItems.SUNDERED_TAIL));
        assertEquals(15.0F * 1.15F * ARMOR, lost(first), 1e-3);
        assertEquals(15.0F * 1.15F * ARMOR, lost(second), 1e-3);
        assertEquals(3, wings.method_7919(), "mended once per hit");
    }

    @Test
    void riftBladeLaunchesAlongTheLookVector() {
        // Pitch -30 looks 30° up.
        player.method_36457(-30.0F);
        use(ModItems.RIFT_BLADE);
        class_243 v = player.method_18798();
        assertEquals(0.0, v.field_1352, 1e-9);
        // The launch is 0.5 * 1.15 = 0.575 upward and cos 30° * 2.15 ≈ 1.86 forward along +z, with
        // no sideways part.
        assertEquals(0.5 * 1.15, v.field_1351, 1e-6);
        assertEquals(Math.cos(Math.toRadians(30)) * 2.15, v.field_1350, 1e-6);
        assertEquals(120, player.method_7357().remaining(ModItems.RIFT_BLADE));
        assertEquals(1, player.method_6047().method_7919());
        assertTrue(played(class_3417.field_14879));
        game.tick();
        // One tick later the player has moved more than 1.5 blocks forward and has risen.
        assertTrue(player.method_23321() > z + 1.5 && player.method_23318() > y, player.toString());
    }

    @Test
    void warhammerDamageAndKnockbackFallWithDistanceAndNothingDuringCooldown() {
        // Damage drops by 0.7 per block: before armor it is 9 - 0.7 = 8.3 at 1 block and 9 - 2.8 =
        // 6.2 at 4 blocks, and the crawler at 6 blocks is out of range.
        AbyssCrawlerEntity near = crawler(1, 0, 0), edge = crawler(-4, 0, 0), out = crawler(0, 0, 6);
        use(ModItems.ABYSS_WARHAMMER);
        assertEquals((9.0F - 0.7F) * ARMOR, lost(near), 1e-3);
        assertEquals((9.0F - 2.8F) * ARMOR, lost(edge), 1e-3);
        assertEquals(0.0F, lost(out));
        assertTrue(near.method_18798().method_1033() > edge.method_18798().method_1033());
        // Knockback points away from the player on each side and is stronger for the nearer
        // target.
        assertTrue(near.method_18798().field_1352 > 0 && edge.method_18798().field_1352 < 0, "pushed away");
        assertTrue(played(class_3417.field_15152.comp_349()));

        float health = near.method_6032();
        // After 230 ticks the hammer is still refused with no damage or wear; 10 more ticks end
        // the cooldown.
        game.run(230);
        assertEquals(class_1269.field_5811, use(ModItems.ABYSS_WARHAMMER));
        assertEquals(health, near.method_6032());
        assertEquals(1, player.method_6047().method_7919());
        game.run(10);
        assertEquals(class_1269.field_21466, use(ModItems.ABYSS_WARHAMMER));
        assertTrue(near.method_6032() < health);
    }

    @Test
    void runeScepterHitsTheNearestEntityOnTheRayAndNoneBehind() {
        // Raises the crawlers so the look ray from the eye passes through their bodies.
        double eye = player.method_23320() - y - 0.45;
        // The ray hits the crawler 0.8 off-axis at 10 blocks, not the one straight ahead at 14,
        // and nothing behind the player.
        AbyssCrawlerEntity hit = crawler(0.8, eye, 10), farther = crawler(0, eye, 14), behind = crawler(0, eye, -1);
        use(ModItems.RUNE_SCEPTER);
        assertEquals(7.0F * ARMOR, lost(hit), 1e-3);
        assertEquals(0.0F, lost(farther));
        assertEquals(0.0F, lost(behind));
        assertTrue(hit.method_18798().field_1350 > 0.5);
        List<class_1937.ParticleRecord> trail = world.particles().stream().filter(p -> p.particle() == class_2398.field_11215).toList();
        // Two trail particles per block over 10 blocks give 20, plus one more.
        assertEquals(20, trail.size() - 1, "two steps per block up to the target");
        assertEquals(80, player.method_7357().remaining(ModItems.RUNE_SCEPTER));
        assertTrue(played(class_3417.field_43154));
    }

    @Test
    void withNobodyInRangeTheSkillsStillCostCooldownAndDurability() {
        // The only crawler stands 6 blocks behind, so every skill misses.
        AbyssCrawlerEntity mob = crawler(0, 0, -6);
        use(ModItems.RUNE_SCEPTER);
        List<class_1937.ParticleRecord> trail = world.particles().stream().filter(p -> p.particle() == class_2398.field_11215).toList();
        // With no hit, the scepter trail runs its full 24 blocks: 48 steps at two per block plus
        // the start, with the last at z + 24.
        assertEquals(49, trail.size());
        assertEquals(z + 24, trail.get(48).z(), 1e-6);
        use(ModItems.ABYSS_WARHAMMER);
        use(ModItems.GRAVITY_ANCHOR);
        for (class_1792 item : List.of(ModItems.RUNE_SCEPTER, ModItems.ABYSS_WARHAMMER, ModItems.GRAVITY_ANCHOR)) {
            assertTrue(player.method_7357().method_7904(item), item.toString());
        }
        assertEquals(0.0F, lost(mob));
        // Only the anchor, which is now held, is checked for wear: one point.
        assertEquals(1, player.method_6047().method_7919());
        // With nothing hit, the anchor's field opens 20 blocks ahead; it is the last particle
        // recorded.
        assertEquals(z + 20, world.particles().get(world.particles().size() - 1).z(), 1e-6, "anchor field 20 blocks ahead");
    }

    @Test
    void gravityAnchorPullsFor59TicksAndDetonatesOnThe60th() {
        // A stone block at eye height, 10 blocks ahead, stops the anchor's ray.
        class_2338 wall = class_2338.method_49637(x, player.method_23320(), z + 10);
        world.method_8501(wall, class_2246.field_10340.method_9564());
        AbyssCrawlerEntity mob = crawler(3, 1.6, 10);
        use(ModItems.GRAVITY_ANCHOR);
        class_1937.ParticleRecord field = world.particles().get(world.particles().size() - 1);
        class_243 center = new class_243(field.x(), field.y(), field.z());
        // The field centers on the ray hit, within 0.06 of the block's integer z.
        assertEquals(wall.method_10260(), center.field_1350, 0.06, "field at the ray hit");
        // For 59 ticks the field only pulls and applies an effect, dealing no damage.
        game.run(59);
        assertEquals(0.0F, lost(mob));
        assertTrue(mob.method_6059(class_1294.field_5909));
        assertTrue(mob.method_23317() < x + 3, "pulled toward the field");
        game.tick();
        double distance = mob.method_19538().method_1022(center);
        // On tick 60 the burst deals 6 plus up to 6 more, scaled by closeness: at 3 blocks that is
        // 6 + 0.5 * 6 = 9 before armor.
        assertEquals((float) (6.0 + (1.0 - distance / 6.0) * 6.0) * ARMOR, lost(mob), 1e-3);
        assertTrue(played(ModSounds.ECLIPSE_VOID_RAY_GRAVITY_BURST));
    }

    @Test
    void gravityFieldIsDroppedWhenTheOwnerLeaves() {
        AbyssCrawlerEntity mob = crawler(0, 1.6, 18);
        // Moving the owner to the abyss right after casting drops the field, so after 60 ticks
        // nothing is damaged and no burst sound has played.
        use(ModItems.GRAVITY_ANCHOR);
        class_3218 abyss = game.server.method_3847(VoidDescentHandler.ABYSS_WORLD);
        abyss.method_8501(class_2338.method_49637(x, 99, z), class_2246.field_10340.method_9564());
        player.method_14251(abyss, x, 100, z, 0, 0);
        game.run(60);
        assertEquals(0.0F, lost(mob));
        assertFalse(played(ModSounds.ECLIPSE_VOID_RAY_GRAVITY_BURST));
    }

    @Test
    void tooltipsGiveTheTranslatedLines() {
        int withLines = 0;
        for (class_1792 item : class_7923.field_41178) {
            // Only items in the abyssal_descent namespace are checked.
            if (!class_7923.field_41178.method_10221(item).method_12836().equals("abyssal_descent")) continue;
            List<class_2561> lines = new class_1799(item).method_7950(class_1792.class_9635.field_51353, player, class_1836.field_41070);
            // Counts items whose tooltip has more than a name line. No line may still start with
            // item., which would be an untranslated key.
            if (lines.size() > 1) withLines++;
            for (class_2561 line : lines) assertFalse(line.getString().startsWith("item."), line.getString());
        }
        assertEquals(11, withLines);
        List<class_2561> sword = new class_1799(ModItems.WATCHER_SWORD).method_7950(class_1792.class_9635.field_51353, player, class_1836.field_41070);
        assertEquals("右键：守望之壳", sword.get(1).getString());
    }
}
