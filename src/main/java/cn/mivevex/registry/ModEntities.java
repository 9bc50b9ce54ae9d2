/*
 * Registers six entity types during class initialization, each built with
 * class_1299.class_1300.method_5903 from its entity constructor and a class_1311 value, then
 * stored under a MiveVex.id path in class_7923.field_41177. initialize() completes the setup. It
 * registers a default attribute set for each type through FabricDefaultAttributeRegistry, taken
 * from a static factory on the entity class, and adds a class_1317.method_20637 spawn predicate
 * for three of the types. Because it reads the type fields, calling it also triggers the static
 * registrations.
 */
package cn.mivevex.registry;

import cn.mivevex.MiveVex;
import cn.mivevex.entity.AbyssCrawlerEntity;
import cn.mivevex.entity.AbyssFireflyEntity;
import cn.mivevex.entity.AbyssWraithEntity;
import cn.mivevex.entity.EclipseVoidRayEntity;
import cn.mivevex.entity.NamelessWatcherEntity;
import cn.mivevex.entity.WorldfallTitanEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_2378;
import net.minecraft.class_2902;
import net.minecraft.class_7923;
import net.minecraft.class_9169;

public final class ModEntities {
    /**
     * ABYSS_FIREFLY is the only type created with class_1311.field_6303; the other five use
     * field_6302. Every chain ends with method_5905(null), which produces the class_1299 that
     * method_10230 registers and returns into the field.
     */
    public static final class_1299<AbyssFireflyEntity> ABYSS_FIREFLY = class_2378.method_10230(
        class_7923.field_41177,
        MiveVex.id("abyss_firefly"),
        class_1299.class_1300.method_5903(AbyssFireflyEntity::new, class_1311.field_6303)
            .method_17687(0.8F, 0.55F)
            .method_55687(0.34F)
            .method_27299(8)
            .method_27300(2)
            .method_19947()
            .method_5905(null)
    );

    public static final class_1299<AbyssWraithEntity> ABYSS_WRAITH = class_2378.method_10230(
        class_7923.field_41177,
        MiveVex.id("abyss_wraith"),
        class_1299.class_1300.method_5903(AbyssWraithEntity::new, class_1311.field_6302)
            .method_17687(0.95F, 2.25F)
            .method_55687(1.82F)
            .method_27299(10)
            .method_27300(2)
            .method_19947()
            .method_5905(null)
    );

    public static final class_1299<AbyssCrawlerEntity> ABYSS_CRAWLER = class_2378.method_10230(
        class_7923.field_41177,
        MiveVex.id("abyss_crawler"),
        class_1299.class_1300.method_5903(AbyssCrawlerEntity::new, class_1311.field_6302)
            .method_17687(1.35F, 0.9F)
            .method_55687(0.65F)
            .method_27299(8)
            .method_27300(2)
            .method_19947()
            .method_5905(null)
    );

    public static final class_1299<NamelessWatcherEntity> NAMELESS_WATCHER = class_2378.method_10230(
        class_7923.field_41177,
        MiveVex.id("nameless_watcher"),
        class_1299.class_1300.method_5903(NamelessWatcherEntity::new, class_1311.field_6302)
            .method_17687(2.6F, 6.8F)
            .method_55687(6.0F)
            .method_27299(20)
            .method_27300(2)
            .method_19947()
            .method_5905(null)
    );

    /**
     * WORLDFALL_TITAN and ECLIPSE_VOID_RAY pass 1 to method_27300 where the other four pass 2.
     * These two, together with NAMELESS_WATCHER, take the largest method_27299 values, 20 to 24,
     * against 8 to 10 for the rest.
     */
    public static final class_1299<WorldfallTitanEntity> WORLDFALL_TITAN = class_2378.method_10230(
        class_7923.field_41177,
        MiveVex.id("worldfall_titan"),
        class_1299.class_1300.method_5903(WorldfallTitanEntity::new, class_1311.field_6302)
            .method_17687(4.8F, 15.8F)
            .method_55687(14.2F)
            .method_27299(20)
            .method_27300(1)
            .method_19947()
            .method_5905(null)
    );

    public static final class_1299<EclipseVoidRayEntity> ECLIPSE_VOID_RAY = class_2378.method_10230(
        class_7923.field_41177,
        MiveVex.id("eclipse_void_ray"),
        class_1299.class_1300.method_5903(EclipseVoidRayEntity::new, class_1311.field_6302)
            .method_17687(9.3F, 3.9F)
            .method_55687(2.0F)
            .method_27299(24)
            .method_27300(1)
            .method_19947()
            .method_5905(null)
    );

    private ModEntities() {
    }

    /**
     * Each register call below reads a type field, so this class is fully initialized before any
     * attribute or spawn registration uses those fields.
     */
    public static void initialize() {
        FabricDefaultAttributeRegistry.register(ABYSS_FIREFLY, AbyssFireflyEntity.createFireflyAttributes());
        FabricDefaultAttributeRegistry.register(ABYSS_WRAITH, AbyssWraithEntity.createWraithAttributes());
        FabricDefaultAttributeRegistry.register(ABYSS_CRAWLER, AbyssCrawlerEntity.createCrawlerAttributes());
        FabricDefaultAttributeRegistry.register(NAMELESS_WATCHER, NamelessWatcherEntity.createWatcherAttributes());
        FabricDefaultAttributeRegistry.register(WORLDFALL_TITAN, WorldfallTitanEntity.createTitanAttributes());
        FabricDefaultAttributeRegistry.register(ECLIPSE_VOID_RAY, EclipseVoidRayEntity.createAttributes());
        // The three spawn registrations share class_9169.field_48745 and
        // class_2902.class_2903.field_13203, differing only in the type and its static canSpawn
        // predicate. NAMELESS_WATCHER, WORLDFALL_TITAN and ECLIPSE_VOID_RAY get no such entry
        // here.
        class_1317.method_20637(
            ABYSS_FIREFLY,
            class_9169.field_48745,
            class_2902.class_2903.field_13203,
            AbyssFireflyEntity::canSpawn
        );
        class_1317.method_20637(
            ABYSS_CRAWLER,
            class_9169.field_48745,
            class_2902.class_2903.field_13203,
            AbyssCrawlerEntity::canSpawn
        );
        class_1317.method_20637(
            ABYSS_WRAITH,
            class_9169.field_48745,
            class_2902.class_2903.field_13203,
            AbyssWraithEntity::canSpawn
        );
    }
}
