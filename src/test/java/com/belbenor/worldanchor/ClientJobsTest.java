/*
 * Drives the anchor's client side through the Game harness: the menu's shift-click routing, the
 * screen's text and Show/Hide area button, the chunk-border outline, the item's sneak-use preview
 * and the particles above a lit anchor. Most tests start from openedAnchor, which sets 60 seconds
 * per redstone block and leaves a World Anchor's menu open, so the counts below follow from 1200
 * ticks per block.
 */
package com.belbenor.worldanchor;

import static com.belbenor.worldanchor.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.belbenor.worldanchor.client.AnchorScreen;
import com.belbenor.worldanchor.registry.ModItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class ClientJobsTest {
    private static Game openedAnchor(Path dir) throws Exception {
        Game game = TestWorld.start(dir, "redstoneBlockDurationSeconds = 60");
        TestWorld.place(game, ModItems.WORLD_ANCHOR.get(), GROUND);
        game.useOn(ANCHOR, Direction.UP);
        return game;
    }

    @Test
    void menuShiftClicksFuelAndItemsAndClosesWhenOutOfReach(@TempDir Path dir) throws Exception {
        Game game = openedAnchor(dir);
        // 37 slots: fuel at 0, the main inventory at 1 to 27 (inventory 9 to 35) and the hotbar at
        // 28 to 36 (inventory 0 to 8).
        assertEquals(37, game.menu().f_38839_.size());
        assertInstanceOf(AnchorScreen.class, game.screen());
        Inventory inventory = game.player().getInventory();
        inventory.setItem(0, new ItemStack(Items.f_42153_, 64));
        inventory.setItem(9, new ItemStack(ModItems.ANCHOR_RETRIEVAL_KEY.get()));
        // The fuel slot does not take the key from menu slot 1, so it lands in inventory 1, the
        // first free hotbar slot, because slot 0 holds the redstone.
        game.quickMove(1);
        assertTrue(inventory.getItem(1).m_150930_(ModItems.ANCHOR_RETRIEVAL_KEY.get()));
        game.quickMove(29);
        assertTrue(inventory.getItem(9).m_150930_(ModItems.ANCHOR_RETRIEVAL_KEY.get()));
        game.quickMove(28);
        assertEquals(64, game.menu().f_38839_.get(0).m_7993_().m_41613_());
        // Moving fuel out fills the hotbar from its far end, so the stack lands in inventory 8.
        game.quickMove(0);
        assertEquals(64, inventory.getItem(8).m_41613_());

        // At z 11.5 the player is nine blocks from the anchor's centre at z 2.5, which is out of
        // reach, so one tick closes the screen.
        game.player().setPos(0.5, 64, 11.5);
        game.tick(1);
        assertNull(game.screen());
        game.player().setPos(0.5, 64, 0.5);
        game.useOn(ANCHOR, Direction.UP);
        game.breakBlock(ANCHOR);
        game.tick(1);
        assertNull(game.screen());

        TestWorld.place(game, ModItems.PERPETUAL_WORLD_ANCHOR.get(), GROUND);
        game.useOn(ANCHOR, Direction.UP);
        // A perpetual anchor's menu has no fuel slot, only the 36 player slots.
        assertEquals(36, game.menu().f_38839_.size());
        assertTrue(game.render().containsAll(List.of("Perpetual World Anchor", "Status: perpetual", "Energy: infinite", "Its magic is stable")));
    }

    @Test
    void screenShowsStatusAreaCountdownAndTogglesTheOutline(@TempDir Path dir) throws Exception {
        Game game = openedAnchor(dir);
        assertEquals(List.of("Show area", "World Anchor", "Status: inactive", "Area: 3 x 3 (9 chunks)", "Remaining: 00:00:00",
            "1 redstone block = 00:01:00", "Inventory"), game.render());
        game.hold(new ItemStack(Items.f_42153_));
        game.quickMove(28);
        // The first tick burns the block for 1200 ticks, and 1199 ticks are 59.95 seconds, shown
        // as 00:00:59 because part seconds are dropped; 40 more ticks leave 1159, shown as
        // 00:00:57.
        game.tick(1);
        assertTrue(game.render().containsAll(List.of("Status: active", "Remaining: 00:00:59")));
        game.tick(40);
        assertTrue(game.render().contains("Remaining: 00:00:57"));

        // The 226 x 220 screen is centred in 427 x 240; its button spans (134, 34) to (210, 52) inside it.
        assertTrue(game.click(240, 50));
        assertEquals("Hide area", game.render().get(0));
        assertFalse(game.click(120, 50));
        // (309, 61) is (209, 51) relative to the screen, the button's last pixel, so it still
        // toggles.
        assertTrue(game.click(309, 61));
        assertEquals("Show area", game.render().get(0));
    }

    @Test
    void outlineDrawsChunkBordersEveryFourthTickWhileNearAndRunning(@TempDir Path dir) throws Exception {
        Game game = openedAnchor(dir);
        game.click(240, 50);
        List<ClientLevel.Particle> particles = game.clientLevel().particles();
        // Four ticks give 76 particles, all on x or z = -15.5 or 32.5, half a block past the edges
        // -16 and 32 of chunks -1 to 1 around the anchor.
        game.tick(4);
        assertEquals(76, particles.size());
        assertTrue(particles.stream().allMatch(p -> p.x() == -15.5 || p.x() == 32.5 || p.z() == -15.5 || p.z() == 32.5));
        // No particles are added while paused, when the player is far off or after a restart.
        game.pause(true);
        game.tick(8);
        game.pause(false);
        assertEquals(76, particles.size());
        game.player().setPos(200.5, 64, 0.5);
        game.tick(8);
        assertEquals(76, particles.size());
        Game again = game.restart();
        again.tick(8);
        assertTrue(again.clientLevel().particles().isEmpty());
    }

    @Test
    void sneakClickWithABoundAnchorPreviewsTheAreaAndPlacesNothing(@TempDir Path dir) throws Exception {
        Game game = TestWorld.start(dir, "");
        game.sneak(true);
        game.hold(new ItemStack(ModItems.WORLD_ANCHOR.get()));
        assertEquals(InteractionResult.SUCCESS, game.useOn(GROUND, Direction.UP));
        assertTrue(game.level().getBlockState(ANCHOR).m_60713_(Blocks.AIR));
        assertEquals(List.of("Anchor area: 3 x 3 (9 chunks)"), game.clientPlayer().messages());
        game.tick(4);
        assertEquals(76, game.clientLevel().particles().size());
        // The preview has ended by tick 304: once the list is cleared, eight more ticks draw
        // nothing.
        game.tick(300);
        game.clientLevel().particles().clear();
        game.tick(8);
        assertTrue(game.clientLevel().particles().isEmpty());

        // An unbound perpetual anchor gives no preview message, so the count stays at 1.
        ItemStack unbound = new ItemStack(ModItems.PERPETUAL_WORLD_ANCHOR.get());
        unbound.m_41784_().m_128379_("WorldAnchorUnbound", true);
        game.hold(unbound);
        game.useOn(GROUND, Direction.UP);
        assertEquals(1, game.clientPlayer().messages().size());
    }

    @Test
    void onlyALitAnchorGivesOffParticlesAboveIt(@TempDir Path dir) throws Exception {
        Game game = openedAnchor(dir);
        game.tick(20);
        assertTrue(game.clientLevel().particles().isEmpty());
        game.hold(new ItemStack(Items.f_42153_));
        game.quickMove(28);
        game.tick(20);
        assertFalse(game.clientLevel().particles().isEmpty());
        // Each particle lies within half a block of the anchor's column centre (0.5, 2.5) and
        // above y 65, the top of the block at y 64.
        assertTrue(game.clientLevel().particles().stream().allMatch(p -> Math.abs(p.x() - 0.5) <= 0.5 && Math.abs(p.z() - 2.5) <= 0.5 && p.y() > 65));
    }
}
