/*
 * Checks that one running game has everything the mod's entry points set up: registry entries,
 * default attributes for six entity types, payload receivers and types for both directions, the
 * creative tab's order, renderers, render layers, dimension effects and the mixins' effects in
 * play. Unlike the GameTest subclasses, the game is started once for the whole class and stopped
 * after the last test, so anything a test leaves behind carries into the next. The last test
 * changes the client's world twice and renders a frame, so it depends on the game's player and
 * server being in place.
 */
package cn.mivevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.mivevex.block.EclipseSummoningAltarBlock;
import cn.mivevex.block.NamelessWatcherAltarBlock;
import cn.mivevex.client.AbyssDimensionEffects;
import cn.mivevex.item.GravityResonatorItem;
import cn.mivevex.network.ModPayloads;
import cn.mivevex.registry.ModBlocks;
import cn.mivevex.registry.ModEntities;
import cn.mivevex.registry.ModItems;
import cn.mivevex.registry.ModStatusEffects;
import cn.mivevex.world.VoidDescentHandler;

import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_434;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_7923;
import net.minecraft.class_8111;
import net.minecraft.class_8710;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.MixinEnvironment;

class StartTest {
    private static Main game;

    @BeforeAll
    static void start() {
        game = Main.start();
        // Five ticks let both entry points and the first world ticks finish before any assertion
        // runs; the pickaxe and effect the mixin test puts on the shared player stay for any test
        // that runs after it.
        game.run(5);
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    @Test
    void commonEntryPointRegistersTheContent() {
        assertInstanceOf(GravityResonatorItem.class, class_7923.field_41178.method_10223(MiveVex.id("gravity_resonator")));
        assertInstanceOf(NamelessWatcherAltarBlock.class, class_7923.field_41175.method_10223(MiveVex.id("nameless_watcher_altar")));
        assertInstanceOf(EclipseSummoningAltarBlock.class, class_7923.field_41175.method_10223(MiveVex.id("eclipse_summoning_altar")));
        Stream.of(ModEntities.ABYSS_FIREFLY, ModEntities.ABYSS_WRAITH, ModEntities.ABYSS_CRAWLER, ModEntities.NAMELESS_WATCHER,
                ModEntities.WORLDFALL_TITAN, ModEntities.ECLIPSE_VOID_RAY)
            .forEach(type -> assertTrue(FabricDefaultAttributeRegistry.has(type), type.toString()));
        // Server-to-client payloads need a client receiver and a play S2C type; client-to-server
        // ones need a server receiver and a play C2S type; the casts reach the Fabric
        // implementation's contains check, which the public registry interface does not offer.
        List<class_8710.class_9154<?>> s2c = List.of(ModPayloads.OpenAltarPayload.ID, ModPayloads.ReturnVisualPayload.ID,
            ModPayloads.ReturnPositionPayload.ID, ModPayloads.OpenWatcherAltarPayload.ID, ModPayloads.OpenJournalPayload.ID,
            ModPayloads.OpenEclipseAltarPayload.ID);
        List<class_8710.class_9154<?>> c2s = List.of(ModPayloads.StartReturnPayload.ID, ModPayloads.SummonWatcherPayload.ID,
            ModPayloads.SummonEclipseRayPayload.ID);
        s2c.forEach(id -> assertNotNull(ClientPlayNetworking.getReceiver(id), id.toString()));
        c2s.forEach(id -> assertNotNull(ServerPlayNetworking.getReceiver(id), id.toString()));
        assertTrue(s2c.stream().allMatch(((net.fabricmc.fabric.impl.networking.PayloadTypeRegistryImpl<?>) PayloadTypeRegistry.playS2C())::contains));
        assertTrue(c2s.stream().allMatch(((net.fabricmc.fabric.impl.networking.PayloadTypeRegistryImpl<?>) PayloadTypeRegistry.playC2S())::contains));

        class_1761 group = class_7923.field_44687.method_10223(MiveVex.id("abyssal_descent"));
        // The tab's entries are built here before they are read, so the list reflects the tab's
        // current content; index 10 pins the resonator's place, so adding or removing an item
        // ahead of it fails this assertion.
        group.method_47306(new class_1761.class_8128(false));
        List<class_1799> entries = List.copyOf(group.method_47313());
        assertTrue(entries.get(0).method_31574(ModItems.ABYSSAL_CORE_FRAGMENT));
        assertTrue(entries.get(1).method_31574(ModItems.ABYSSAL_CORE));
        assertTrue(entries.get(10).method_31574(ModItems.GRAVITY_RESONATOR));
    }

    @Test
    void clientEntryPointRegistersRenderersAndDimensionEffects() {
        // Six factories, matching the six entity types checked for attributes above, so an entity
        // added without a renderer, or a renderer registered twice, changes this count.
        assertEquals(6, EntityRendererRegistry.getFactories().size());
        assertNotNull(BlockRenderLayerMap.INSTANCE.getBlockLayer(ModBlocks.ABYSSAL_CHAIN));
        assertNotNull(BlockRenderLayerMap.INSTANCE.getBlockLayer(ModBlocks.ABYSSAL_IRON_BARS));
        assertInstanceOf(AbyssDimensionEffects.class, DimensionRenderingRegistry.getDimensionEffects(MiveVex.id("abyss")));
        assertNotNull(DimensionRenderingRegistry.getCloudRenderer(VoidDescentHandler.ABYSS_WORLD));
    }

    @Test
    void mixinsAreAppliedAndTakeEffect() {
        MixinEnvironment.getCurrentEnvironment().audit();
        var world = game.player.method_37908();
        class_2338 pos = new class_2338(0, 10, 0);
        var bedrock = class_2246.field_9987.method_9564();
        // Bare-handed, bedrock's break delta is 0; with the resonance pickaxe in the main slot the
        // mixin returns 1/400 for the same block and position.
        assertEquals(0.0F, bedrock.method_26165(game.player, world, pos));
        game.player.method_5673(class_1304.field_6173, new class_1799(ModItems.ABYSSAL_RESONANCE_PICKAXE));
        assertEquals(1.0F / 400.0F, bedrock.method_26165(game.player, world, pos));

        game.player.method_6092(new class_1293(ModStatusEffects.PROTECTIVE_SHELL, 200, 0));
        float health = game.player.method_6032();
        // With Protective Shell at amplifier 0 the 8 points of damage from this source take only 4
        // off the player's health, so the shell halves it.
        game.player.method_5643(new class_1282(class_8111.field_42345), 8.0F);
        assertEquals(health - 4.0F, game.player.method_6032(), 1e-4);

        // Joining a client world for the player's own dimension opens the class_434 screen, while
        // joining one for the abyss leaves no screen; a render in the abyss must leave the vanilla
        // cloud layer count unchanged, as its own cloud renderer is registered.
        game.client.method_1481(clientWorld(world.method_27983()), class_434.class_9678.OTHER);
        assertInstanceOf(class_434.class, game.client.field_1755);
        game.client.method_1481(clientWorld(VoidDescentHandler.ABYSS_WORLD), class_434.class_9678.OTHER);
        assertNull(game.client.field_1755);
        int clouds = game.client.field_1769.getCloudLayersDrawn();
        game.client.render(1.0F);
        assertEquals(clouds, game.client.field_1769.getCloudLayersDrawn());
    }

    /**
     * Builds a new client world from the server world's dimension type and biome source for the
     * key, which is all the world-join path under test reads.
     */
    private static class_638 clientWorld(class_5321<class_1937> key) {
        var world = game.server.method_3847(key);
        return new class_638(key, world.method_8597(), world.biomeSource());
    }
}
