/*
 * Checks that loading registers the blocks, block entity type, menu type and items, and that it
 * fills only one creative tab. Also covers the key's durability and how the world config clamps
 * radius and duration values, limits the radius by maxChunksPerAnchor or replaces values with
 * defaults.
 */
package com.belbenor.worldanchor;

import static org.junit.jupiter.api.Assertions.*;

import com.belbenor.worldanchor.block.WorldAnchorBlock;
import com.belbenor.worldanchor.config.WorldAnchorConfig;
import com.belbenor.worldanchor.item.AnchorRetrievalKeyItem;
import com.belbenor.worldanchor.registry.ModItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class LoadAndConfigTest {
    @Test
    void loadingRegistersEverythingAndFillsOnlyTheFunctionalBlocksTab(@TempDir Path dir) {
        Game game = Game.start(dir);
        ResourceLocation anchor = new ResourceLocation("worldanchor", "world_anchor");
        ResourceLocation perpetual = new ResourceLocation("worldanchor", "perpetual_world_anchor");
        ResourceLocation type = new ResourceLocation("worldanchor", "anchor");
        assertFalse(((WorldAnchorBlock) ForgeRegistries.BLOCKS.getValue(anchor)).isPerpetual());
        assertTrue(((WorldAnchorBlock) ForgeRegistries.BLOCKS.getValue(perpetual)).isPerpetual());
        assertNotNull(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(type));
        assertNotNull(ForgeRegistries.MENU_TYPES.getValue(type));
        List<Object> items = List.of(ForgeRegistries.ITEMS.getValue(anchor), ForgeRegistries.ITEMS.getValue(perpetual),
            ForgeRegistries.ITEMS.getValue(new ResourceLocation("worldanchor", "anchor_retrieval_key")));
        // The tab holds exactly the three items, in this order.
        assertEquals(items, List.copyOf(Game.tab(CreativeModeTabs.f_256791_)));
        assertEquals(List.of(), Game.tab(CreativeModeTabs.REDSTONE_BLOCKS));

        ItemStack key = new ItemStack((AnchorRetrievalKeyItem) items.get(2));
        // The key's limit lies between 127 and 128 points of damage.
        key.m_41622_(127, game.player(), player -> { });
        assertFalse(key.m_41619_());
        key.m_41622_(1, game.player(), player -> { });
        assertTrue(key.m_41619_());
    }

    @Test
    void worldConfigShrinksTheRadiusUntilItsSquareFitsTheChunkLimit(@TempDir Path dir) throws Exception {
        // Radius 4 gives 9 x 9 = 81 chunks and radius 3 gives 49, both over 25; radius 2 gives
        // exactly 25, so the area shrinks to radius 2.
        Game game = TestWorld.start(dir, "basicRadius = 4\nmaxChunksPerAnchor = 25");
        TestWorld.fuelledAnchor(game, 1);
        game.tick(1);
        assertEquals(TestWorld.area(2), game.level().forcedChunks());
    }

    @Test
    void missingFileOrOutOfRangeValuesGiveTheDefaults(@TempDir Path dir) throws Exception {
        // With no config file, the defaults hold: radius 1 and 18000 seconds.
        Game.start(dir.resolve("plain"));
        assertEquals(1, WorldAnchorConfig.effectiveRadius(false));
        assertEquals(18000, WorldAnchorConfig.REDSTONE_BLOCK_DURATION_SECONDS.get());
        // basicRadius 9 and a 5-second duration are out of range and fall back to the defaults,
        // while perpetualRadius 3 is kept.
        TestWorld.start(dir.resolve("odd"), "basicRadius = 9\nperpetualRadius = 3\nredstoneBlockDurationSeconds = 5");
        assertEquals(1, WorldAnchorConfig.effectiveRadius(false));
        assertEquals(3, WorldAnchorConfig.effectiveRadius(true));
        assertEquals(18000, WorldAnchorConfig.REDSTONE_BLOCK_DURATION_SECONDS.get());
    }
}
