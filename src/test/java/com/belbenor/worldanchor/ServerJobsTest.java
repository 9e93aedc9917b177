/*
 * Tests the anchor on the server: fuel burning and chunk forcing, the perpetual anchor, and
 * automation through the item handler with the comparator level. Also covers breaking, restarts
 * that restore running anchors and drop stray tickets, and the countdown reaching the client's
 * copy. Most tests set 60 seconds per redstone block, so each block lasts 1200 ticks and the
 * counts below start from that.
 */
package com.belbenor.worldanchor;

import static com.belbenor.worldanchor.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.belbenor.worldanchor.blockentity.AnchorBlockEntity;
import com.belbenor.worldanchor.registry.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class ServerJobsTest {
    /**
     * Reads the comparator level from the block at pos, using its current state.
     */
    private static int comparator(Game game, BlockPos pos) {
        return game.level().getBlockState(pos).m_60734_().m_6782_(game.level().getBlockState(pos), game.level(), pos);
    }

    @Test
    void fuelledAnchorBurnsOneBlockPerDurationAndReleasesWhenEmpty(@TempDir Path dir) throws Exception {
        Game game = TestWorld.start(dir, "redstoneBlockDurationSeconds = 60");
        TestWorld.fuelledAnchor(game, 2);
        TestWorld.place(game, ModItems.WORLD_ANCHOR.get(), OTHER_GROUND);
        // The first tick burns one of the two blocks at once and forces the 3 x 3 area.
        game.tick(1);
        assertTrue(lit(game, ANCHOR));
        assertEquals(area(1), game.level().forcedChunks());
        assertEquals(1, anchor(game, ANCHOR).getFuelHandler().getStackInSlot(0).m_41613_());
        // By tick 1201, the first block's 1200 ticks have run out and the second block is burning,
        // so the anchor stays lit with an empty slot.
        game.tick(1200);
        assertTrue(lit(game, ANCHOR));
        assertTrue(anchor(game, ANCHOR).getFuelHandler().getStackInSlot(0).m_41619_());
        // At tick 2400, both blocks' 2 x 1200 ticks are spent, so the anchor goes dark and its
        // chunks are released.
        game.tick(1199);
        assertFalse(lit(game, ANCHOR));
        assertTrue(game.level().forcedChunks().isEmpty());
        assertEquals(0, anchor(game, ANCHOR).getRemainingTicksForMenu());
        // The anchor at OTHER never had fuel, so it never lit.
        assertFalse(lit(game, OTHER));
    }

    @Test
    void perpetualAnchorForcesItsAreaWithoutFuel(@TempDir Path dir) throws Exception {
        Game game = TestWorld.start(dir, "perpetualRadius = 2");
        TestWorld.place(game, ModItems.PERPETUAL_WORLD_ANCHOR.get(), GROUND);
        game.tick(1);
        assertTrue(lit(game, ANCHOR));
        assertEquals(area(2), game.level().forcedChunks());
    }

    @Test
    void automationInsertsOnlyRedstoneBlocksAndComparatorFollowsTheFuel(@TempDir Path dir) throws Exception {
        Game game = TestWorld.start(dir, "redstoneBlockDurationSeconds = 60");
        TestWorld.place(game, ModItems.WORLD_ANCHOR.get(), GROUND);
        assertEquals(0, comparator(game, ANCHOR));
        IItemHandler handler = anchor(game, ANCHOR).getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).resolve().orElseThrow();
        // From above, the key is handed back while both redstone blocks are taken.
        assertFalse(handler.insertItem(0, new ItemStack(ModItems.ANCHOR_RETRIEVAL_KEY.get()), false).m_41619_());
        assertTrue(handler.insertItem(0, new ItemStack(Items.f_42153_, 2), false).m_41619_());
        // Unburnt fuel reads 1, and once the anchor runs with 1199 ticks left it reads 15.
        assertEquals(1, comparator(game, ANCHOR));
        game.tick(1);
        assertEquals(15, comparator(game, ANCHOR));
        game.tick(1099);
        // With 100 of the block's 1200 ticks left, it reads 2.
        assertEquals(2, comparator(game, ANCHOR));

        TestWorld.place(game, ModItems.PERPETUAL_WORLD_ANCHOR.get(), OTHER_GROUND);
        // A perpetual anchor has no item handler on its top face and reads the full 15.
        assertFalse(anchor(game, OTHER).getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).isPresent());
        assertEquals(15, comparator(game, OTHER));
    }

    @Test
    void breakingReleasesTheChunksAndDropsTheWholeFuelStack(@TempDir Path dir) throws Exception {
        Game game = TestWorld.start(dir, "");
        TestWorld.fuelledAnchor(game, 3);
        TestWorld.place(game, ModItems.WORLD_ANCHOR.get(), OTHER_GROUND);
        // One tick burns one of the three blocks, leaving two to drop.
        game.tick(1);
        game.breakBlock(ANCHOR);
        game.breakBlock(OTHER);
        assertTrue(game.level().forcedChunks().isEmpty());
        Level.Drop drop = game.level().drops().get(0);
        assertEquals(1, game.level().drops().size());
        // The only drop is those two blocks, at the centre of ANCHOR; the empty anchor at OTHER
        // adds none.
        assertEquals(List.of(0.5, 64.5, 2.5, 2.0), List.of(drop.x(), drop.y(), drop.z(), (double) drop.stack().m_41613_()));
        assertTrue(drop.stack().m_150930_(Items.f_42153_));
    }

    @Test
    void restartKeepsRunningAnchorsAndDropsStaleTickets(@TempDir Path dir) throws Exception {
        Game game = TestWorld.start(dir, "redstoneBlockDurationSeconds = 60");
        TestWorld.fuelledAnchor(game, 2);
        TestWorld.place(game, ModItems.WORLD_ANCHOR.get(), OTHER_GROUND);
        game.tick(100);
        // Three stale tickets: one owned by the unfuelled anchor at OTHER, one owned by a position
        // with no anchor, and a non-ticking one on the running anchor's own chunk.
        ForgeChunkManager.forceChunk(game.level(), "worldanchor", OTHER, 7, 7, true, true);
        ForgeChunkManager.forceChunk(game.level(), "worldanchor", new BlockPos(300, 64, 300), 18, 18, true, true);
        ForgeChunkManager.forceChunk(game.level(), "worldanchor", ANCHOR, 0, 0, true, false);

        // Starting the world again takes one tick.
        Game again = game.restart();
        // Only the running anchor's 3 x 3 area stays forced, held by ticking tickets it owns.
        assertEquals(area(1), again.level().forcedChunks());
        assertTrue(again.level().tickets().stream().allMatch(ticket -> ticket.ticking() && ticket.owner().equals(ANCHOR)));
        // 1200 - 100 = 1100 ticks were saved, and the restart's tick spends one more, leaving
        // 1099.
        assertEquals(1099, anchor(again, ANCHOR).getRemainingTicksForMenu());
        assertEquals(1, anchor(again, ANCHOR).getFuelHandler().getStackInSlot(0).m_41613_());
        assertTrue(lit(again, ANCHOR));
    }

    @Test
    void restartWithASmallerRadiusUnforcesTheOldArea(@TempDir Path dir) throws Exception {
        Game game = TestWorld.start(dir, "basicRadius = 2");
        TestWorld.fuelledAnchor(game, 1);
        game.tick(1);
        assertEquals(area(2), game.level().forcedChunks());
        // The rewritten file holds only basicRadius = 0, so after the restart the chunks outside
        // radius 0 are released.
        Files.writeString(dir.resolve("serverconfig/worldanchor-server.toml"), "[anchors]\nbasicRadius = 0\n");
        assertEquals(area(0), game.restart().level().forcedChunks());
    }

    @Test
    void clientCopyReceivesTheCountdownThroughTheUpdatePacket(@TempDir Path dir) throws Exception {
        Game game = TestWorld.start(dir, "redstoneBlockDurationSeconds = 60");
        TestWorld.fuelledAnchor(game, 1);
        AnchorBlockEntity client = (AnchorBlockEntity) game.clientLevel().m_7702_(ANCHOR);
        assertEquals(0, client.getRemainingTicksForMenu());
        game.tick(1);
        // One server tick reaches the client's block entity through the update packet: 1200 less
        // that tick is 1199.
        assertEquals(1199, client.getRemainingTicksForMenu());
    }
}
