package com.belbenor.worldanchor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbenor.worldanchor.block.WorldAnchorBlock;
import com.belbenor.worldanchor.config.WorldAnchorConfig;
import com.belbenor.worldanchor.item.AnchorBlockItem;
import com.belbenor.worldanchor.item.AnchorRetrievalKeyItem;
import com.belbenor.worldanchor.registry.ModItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class LoadAndConfigTest {
    private static ResourceLocation id(String path) {
        return new ResourceLocation("worldanchor", path);
    }

    @Test
    void loadingRegistersEverythingAndFillsOnlyTheFunctionalBlocksTab(@TempDir Path dir) {
        Game game = Game.start(dir);
        assertInstanceOf(WorldAnchorBlock.class, ForgeRegistries.BLOCKS.getValue(id("world_anchor")));
        assertTrue(((WorldAnchorBlock) ForgeRegistries.BLOCKS.getValue(id("perpetual_world_anchor"))).isPerpetual());
        assertInstanceOf(AnchorBlockItem.class, ForgeRegistries.ITEMS.getValue(id("world_anchor")));
        assertInstanceOf(AnchorBlockItem.class, ForgeRegistries.ITEMS.getValue(id("perpetual_world_anchor")));
        Item key = ForgeRegistries.ITEMS.getValue(id("anchor_retrieval_key"));
        assertInstanceOf(AnchorRetrievalKeyItem.class, key);
        assertTrue(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id("anchor")) != null && ForgeRegistries.MENU_TYPES.getValue(id("anchor")) != null);

        ItemStack keyStack = new ItemStack(key);
        keyStack.m_41622_(127, game.player(), player -> { });
        assertFalse(keyStack.m_41619_());
        keyStack.m_41622_(1, game.player(), player -> { });
        assertTrue(keyStack.m_41619_());

        assertEquals(List.of(ModItems.WORLD_ANCHOR.get(), ModItems.PERPETUAL_WORLD_ANCHOR.get(), key), Game.tab(CreativeModeTabs.f_256791_));
        assertEquals(List.of(), Game.tab(CreativeModeTabs.REDSTONE_BLOCKS));
    }

    @Test
    void worldConfigShrinksTheRadiusUntilItsSquareFitsTheChunkLimit(@TempDir Path dir) throws Exception {
        Game game = TestWorld.start(dir, "basicRadius = 4\nmaxChunksPerAnchor = 25");
        TestWorld.fuelledAnchor(game, 1);
        game.tick(1);
        assertEquals(TestWorld.area(2), game.level().forcedChunks());
    }

    @Test
    void missingFileOrOutOfRangeValuesGiveTheDefaults(@TempDir Path dir) throws Exception {
        Game.start(dir.resolve("plain"));
        assertEquals(1, WorldAnchorConfig.effectiveRadius(false));
        assertEquals(18000, WorldAnchorConfig.REDSTONE_BLOCK_DURATION_SECONDS.get());

        TestWorld.start(dir.resolve("odd"), "basicRadius = 9\nperpetualRadius = 3\nredstoneBlockDurationSeconds = 5\nperpetualLevelCost = 101");
        assertEquals(1, WorldAnchorConfig.effectiveRadius(false));
        assertEquals(3, WorldAnchorConfig.effectiveRadius(true));
        assertEquals(18000, WorldAnchorConfig.REDSTONE_BLOCK_DURATION_SECONDS.get());
        assertEquals(20, WorldAnchorConfig.PERPETUAL_LEVEL_COST.get());
    }
}
