/*
 * Tests the three items. The retrieval key picks up an anchor, and the dropped item carries its
 * fuel and remaining time. The perpetual anchor takes its level cost at crafting, or later through
 * a bind-on-use that places nothing. The remaining tests cover tooltips and the recipe files. The
 * level cost is taken from f_36078_, and setting the ability flag f_35937_ waives it.
 */
package com.belbenor.worldanchor;

import static com.belbenor.worldanchor.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.belbenor.worldanchor.item.AnchorBlockItem;
import com.belbenor.worldanchor.registry.ModBlocks;
import com.belbenor.worldanchor.registry.ModItems;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class ItemJobsTest {
    @Test
    void retrievalKeyPicksUpAnAnchorIntactAndLeavesOtherBlocksAlone(@TempDir Path dir) throws Exception {
        Game game = TestWorld.start(dir, "redstoneBlockDurationSeconds = 60");
        TestWorld.fuelledAnchor(game, 3);
        // A hundred ticks leave 1200 - 100 = 1100 ticks of the first block, with two blocks still
        // in the slot.
        game.tick(100);
        ItemStack key = new ItemStack(ModItems.ANCHOR_RETRIEVAL_KEY.get());
        game.hold(key);
        game.sneak(true);
        // Sneak-using the key removes the block, releases its chunks and drops one World Anchor
        // item, at the cost of one point of key damage.
        assertEquals(InteractionResult.CONSUME, game.useOn(ANCHOR, Direction.UP));
        assertTrue(game.level().getBlockState(ANCHOR).m_60713_(Blocks.AIR));
        assertTrue(game.level().forcedChunks().isEmpty());
        assertEquals(1, game.level().drops().size());
        ItemStack dropped = game.level().drops().get(0).stack();
        assertTrue(dropped.m_150930_(ModItems.WORLD_ANCHOR.get()));
        assertEquals(List.of(SoundEvents.f_11887_), game.level().sounds());
        assertEquals(1, key.getDamageValue());

        game.sneak(false);
        game.hold(dropped);
        game.useOn(GROUND, Direction.UP);
        // The dropped item brings the 1100 ticks and two blocks back into the new block entity
        // before any tick runs.
        assertEquals(1100, anchor(game, ANCHOR).getRemainingTicksForMenu());
        assertEquals(2, anchor(game, ANCHOR).getFuelHandler().getStackInSlot(0).m_41613_());
        game.tick(1);
        assertEquals(area(1), game.level().forcedChunks());

        // A block that is not an anchor gets PASS and is left in place.
        Block plain = new Block(BlockBehaviour.Properties.m_284310_());
        game.level().m_7731_(OTHER, plain.m_49966_(), 3);
        game.player().m_150110_().f_35937_ = true;
        game.hold(key);
        game.sneak(true);
        assertEquals(InteractionResult.PASS, game.useOn(OTHER, Direction.UP));
        assertTrue(game.level().getBlockState(OTHER).m_60713_(plain));
        // With f_35937_ set, using the key on the anchor adds no damage, so the count stays at 1.
        game.useOn(ANCHOR, Direction.UP);
        assertEquals(1, key.getDamageValue());
    }

    @Test
    void perpetualAnchorCostsLevelsOnCraftingOrBindsBeforePlacing(@TempDir Path dir) throws Exception {
        Game game = TestWorld.start(dir, "");
        game.player().f_36078_ = 25;
        // With 25 levels, the crafted anchor is bound and 20 levels are taken, leaving 5.
        assertFalse(AnchorBlockItem.isUnbound(game.craft(ModItems.PERPETUAL_WORLD_ANCHOR.get())));
        assertEquals(5, game.player().f_36078_);
        // With only 5 levels, crafting still gives an item, but it is unbound and a message names
        // the 20 needed.
        ItemStack unbound = game.craft(ModItems.PERPETUAL_WORLD_ANCHOR.get());
        assertTrue(AnchorBlockItem.isUnbound(unbound));
        assertEquals("Binding a Perpetual World Anchor needs 20 levels", game.player().messages().get(1));

        game.hold(unbound);
        // With too few levels, use fails; with exactly 20, use binds the item, spends every level
        // and places nothing, and only the next use places the block.
        assertEquals(InteractionResult.FAIL, game.useOn(GROUND, Direction.UP));
        game.player().f_36078_ = 20;
        assertEquals(InteractionResult.CONSUME, game.useOn(GROUND, Direction.UP));
        assertTrue(game.level().getBlockState(ANCHOR).m_60713_(Blocks.AIR));
        assertEquals(0, game.player().f_36078_);
        assertEquals(List.of(SoundEvents.f_11887_), game.level().sounds());
        game.useOn(GROUND, Direction.UP);
        assertTrue(game.level().getBlockState(ANCHOR).m_60713_(ModBlocks.PERPETUAL_WORLD_ANCHOR.get()));

        game.player().m_150110_().f_35937_ = true;
        // With the flag set, crafting binds without levels, and using an unbound stack binds that
        // same held stack.
        assertFalse(AnchorBlockItem.isUnbound(game.craft(ModItems.PERPETUAL_WORLD_ANCHOR.get())));
        ItemStack creative = new ItemStack(ModItems.PERPETUAL_WORLD_ANCHOR.get());
        creative.m_41784_().m_128379_("WorldAnchorUnbound", true);
        game.hold(creative);
        game.useOn(OTHER_GROUND, Direction.UP);
        assertFalse(AnchorBlockItem.isUnbound(creative));
    }

    @Test
    void tooltipsShowSavedTimeLevelCostAndNoRawKeys(@TempDir Path dir) throws Exception {
        Game game = TestWorld.start(dir, "perpetualLevelCost = 30");
        ItemStack carried = new ItemStack(ModItems.WORLD_ANCHOR.get());
        CompoundTag saved = new CompoundTag();
        // 72000 ticks at 20 a second are 3600 seconds, shown as 01:00:00.
        saved.m_128356_("RemainingTicks", 72000L);
        carried.m_41700_("BlockEntityTag", saved);
        ItemStack perpetual = new ItemStack(ModItems.PERPETUAL_WORLD_ANCHOR.get());
        List<String> lines = game.tooltip(carried, true);
        // This world sets no duration, so the default of 18000 seconds reads as 5 hours.
        assertEquals(List.of("Default area: 3 x 3 chunks", "Fuel: 1 redstone block = 5 hours"), lines.subList(2, 4));
        assertEquals("Saved remaining time: 01:00:00", lines.get(6));
        assertTrue(game.tooltip(perpetual, true).containsAll(List.of("Infinite energy", "Level cost: 30")));
        // Passing false shows the default cost of 20 instead of this world's 30.
        assertTrue(game.tooltip(perpetual, false).contains("Level cost: 20"));
        perpetual.m_41784_().m_128379_("WorldAnchorUnbound", true);
        assertTrue(game.tooltip(perpetual, true).contains("Unbound: use it with 30 levels to bind it"));
        assertEquals(3, game.tooltip(new ItemStack(ModItems.ANCHOR_RETRIEVAL_KEY.get()), true).size());
        for (ItemStack stack : List.of(carried, perpetual, new ItemStack(ModItems.ANCHOR_RETRIEVAL_KEY.get()))) {
            // No line may show an untranslated key from the worldanchor namespace.
            assertTrue(game.tooltip(stack, true).stream().noneMatch(line -> line.contains("worldanchor.")));
        }
    }

    @Test
    void eachItemHasACraftingRecipe() throws Exception {
        for (String item : List.of("world_anchor", "perpetual_world_anchor", "anchor_retrieval_key")) {
            // Each recipe's result must name the item it is filed under.
            try (InputStreamReader reader = new InputStreamReader(getClass().getResourceAsStream("/data/worldanchor/recipes/" + item + ".json"))) {
                assertEquals("worldanchor:" + item, JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("result").get("item").getAsString());
            }
        }
    }
}
