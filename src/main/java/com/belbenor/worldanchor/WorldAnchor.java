/*
 * Sets up the mod. The constructor registers the blocks, items, block entities and menus on the
 * mod event bus. It also hooks a common-setup listener and a creative-tab listener, registers the
 * server config spec under worldanchor-server.toml, and registers this instance on the Forge event
 * bus. Common setup hands ChunkLoadingManager's validation callback to enqueueWork instead of
 * calling it directly.
 */
package com.belbenor.worldanchor;

import com.belbenor.worldanchor.chunk.ChunkLoadingManager;
import com.belbenor.worldanchor.config.WorldAnchorConfig;
import com.belbenor.worldanchor.registry.ModBlockEntities;
import com.belbenor.worldanchor.registry.ModBlocks;
import com.belbenor.worldanchor.registry.ModItems;
import com.belbenor.worldanchor.registry.ModMenus;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(WorldAnchor.MOD_ID)
public final class WorldAnchor {

    public static final String MOD_ID = "worldanchor";

    public WorldAnchor(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();
        ModBlocks.register(modBus);
        ModItems.register(modBus);
        ModBlockEntities.register(modBus);
        ModMenus.register(modBus);
        modBus.addListener(this::commonSetup);
        modBus.addListener(this::addCreativeItems);
        context.registerConfig(ModConfig.Type.SERVER, WorldAnchorConfig.SPEC, "worldanchor-server.toml");
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the registration to the main thread after the parallel setup phase,
        // so the callback is not registered from a setup worker thread.
        event.enqueueWork(ChunkLoadingManager::registerValidationCallback);
    }

    private void addCreativeItems(BuildCreativeModeTabContentsEvent event) {
        // Only the tab whose key equals CreativeModeTabs.f_256791_ gets entries; every other tab
        // is ignored, and the three items are added in this fixed order.
        if (event.getTabKey() == CreativeModeTabs.f_256791_) {
            event.m_246326_(ModItems.WORLD_ANCHOR.get());
            event.m_246326_(ModItems.PERPETUAL_WORLD_ANCHOR.get());
            event.m_246326_(ModItems.ANCHOR_RETRIEVAL_KEY.get());
        }
    }
}
