/*
 * Serves as the shared entry point of the mod. onInitialize calls initialize on each registry,
 * network and world handler in a fixed order, starting with blocks, entities, effects and items
 * and ending with the world and altar handlers, then logs a load message. MOD_ID is the single
 * namespace used by both the logger and id.
 */
package cn.mivevex;

import cn.mivevex.network.ModPayloads;
import cn.mivevex.registry.ModBlocks;
import cn.mivevex.registry.ModEntities;
import cn.mivevex.registry.ModFeatures;
import cn.mivevex.registry.ModItemGroups;
import cn.mivevex.registry.ModItems;
import cn.mivevex.registry.ModSounds;
import cn.mivevex.registry.ModStatusEffects;
import cn.mivevex.world.AbyssJournalManager;
import cn.mivevex.world.AbyssMobSpawner;
import cn.mivevex.world.AbyssOmenHandler;
import cn.mivevex.world.AbyssReturnHandler;
import cn.mivevex.world.EclipseRayAltarHandler;
import cn.mivevex.world.ModWorldGeneration;
import cn.mivevex.world.NamelessWatcherAltarHandler;
import cn.mivevex.world.VoidDescentHandler;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MiveVex implements ModInitializer {
    /**
     * Doubles as the logger name below and the namespace that id pairs with every path.
     */
    public static final String MOD_ID = "abyssal_descent";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModBlocks.initialize();
        ModEntities.initialize();
        ModStatusEffects.initialize();
        ModItems.initialize();
        ModSounds.initialize();
        ModFeatures.initialize();
        ModPayloads.initialize();
        ModItemGroups.initialize();
        ModWorldGeneration.initialize();
        AbyssMobSpawner.initialize();
        AbyssJournalManager.initialize();
        VoidDescentHandler.initialize();
        AbyssReturnHandler.initialize();
        AbyssOmenHandler.initialize();
        NamelessWatcherAltarHandler.initialize();
        EclipseRayAltarHandler.initialize();
        LOGGER.info("深渊下坠已加载");
    }

    /**
     * Builds keys through method_60655 with MOD_ID as the namespace, so callers pass only the
     * path, as MiveVexClient does with "abyss".
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
