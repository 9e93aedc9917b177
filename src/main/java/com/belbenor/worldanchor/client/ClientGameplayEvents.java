/*
 * Client-only Forge listeners. The end phase of each client tick drives ClientAnchorOverlay, and
 * sneak-right-clicking a block while holding a bound anchor item shows an area preview instead of
 * using the item.
 */
package com.belbenor.worldanchor.client;

import com.belbenor.worldanchor.config.WorldAnchorConfig;
import com.belbenor.worldanchor.item.AnchorBlockItem;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "worldanchor", value = Dist.CLIENT)
public final class ClientGameplayEvents {
    private ClientGameplayEvents() {
    }

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in two phases; handling only END makes the overlay advance once per
        // tick.
        if (event.phase == TickEvent.Phase.END) {
            ClientAnchorOverlay.clientTick();
        }
    }

    @SubscribeEvent
    public static void previewHeldAnchor(PlayerInteractEvent.RightClickBlock event) {
        // Acts only when the level's f_46443_ flag is set and the click hit a block face.
        if (!event.getLevel().f_46443_ || event.getFace() == null) {
            return;
        }

        ItemStack stack = event.getItemStack();
        // All three must hold: the player passes m_6144_, the stack is an AnchorBlockItem, and the
        // item is not unbound.
        if (!event.getEntity().m_6144_() || !(stack.m_41720_() instanceof AnchorBlockItem anchorItem) || AnchorBlockItem.isUnbound(stack)) {
            return;
        }

        // The preview always uses DEFAULT_RADIUS, a 3x3 chunk area, whatever radius the anchor
        // will be given.
        ClientAnchorOverlay.preview(event.getPos().m_121945_(event.getFace()), WorldAnchorConfig.DEFAULT_RADIUS, anchorItem.isPerpetualAnchor());
        // Cancelling with SUCCESS stops the click from going on to its normal block or item use.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }
}
