/*
 * On the client's mod event bus, clientSetup maps the anchor menu type from ModMenus to
 * AnchorScreen's constructor through MenuScreens. Any menu of that type then opens as an
 * AnchorScreen.
 */
package com.belbenor.worldanchor.client;

import com.belbenor.worldanchor.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "worldanchor", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientModEvents {
    private ClientModEvents() {
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // Screens are registered on the main thread, so the registration is queued.
        event.enqueueWork(() -> MenuScreens.m_96206_(ModMenus.ANCHOR.get(), AnchorScreen::new));
    }
}
