/*
 * Every test builds its world here. start writes the anchors section into the server config before
 * the game starts. place and fuelledAnchor then act through the held item and the open menu, and
 * anchor, lit and area read the outcome back.
 */
package com.belbenor.worldanchor;

import com.belbenor.worldanchor.block.WorldAnchorBlock;
import com.belbenor.worldanchor.blockentity.AnchorBlockEntity;
import com.belbenor.worldanchor.registry.ModItems;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;

import standin.Game;

/**
 * Starts worlds with a given [anchors] config and sets up anchors as a player does.
 */
final class TestWorld {
    static final BlockPos GROUND = new BlockPos(0, 63, 2);
    /**
     * ANCHOR is one block above GROUND, so using GROUND's top face places the block here; OTHER at
     * (6, 64, 6) is in chunk (0, 0) as well.
     */
    static final BlockPos ANCHOR = new BlockPos(0, 64, 2);
    static final BlockPos OTHER_GROUND = new BlockPos(6, 63, 6);
    static final BlockPos OTHER = new BlockPos(6, 64, 6);

    private TestWorld() {
    }

    static Game start(Path dir, String anchorsConfig) throws IOException {
        Files.createDirectories(dir.resolve("serverconfig"));
        // Any key left out of the section takes its default.
        Files.writeString(dir.resolve("serverconfig/worldanchor-server.toml"), "[anchors]\n" + anchorsConfig + "\n");
        return Game.start(dir);
    }

    static void place(Game game, Item item, BlockPos ground) {
        game.hold(new ItemStack(item));
        game.useOn(ground, Direction.UP);
    }

    /** Places a World Anchor, opens it and shift-clicks redstone blocks from the hotbar into its fuel slot. */
    static void fuelledAnchor(Game game, int blocks) {
        place(game, ModItems.WORLD_ANCHOR.get(), GROUND);
        game.hold(new ItemStack(Items.f_42153_, blocks));
        game.useOn(ANCHOR, Direction.UP);
        // Menu slot 28 is the first hotbar slot, where hold leaves the stack, so every block moves
        // into the fuel slot.
        game.quickMove(28);
    }

    static AnchorBlockEntity anchor(Game game, BlockPos pos) {
        return (AnchorBlockEntity) game.level().m_7702_(pos);
    }

    static boolean lit(Game game, BlockPos pos) {
        return game.level().getBlockState(pos).m_61143_(WorldAnchorBlock.LIT);
    }

    /** The chunks within radius of chunk (0, 0), where ANCHOR stands. */
    static Set<Long> area(int radius) {
        // Holds (2r + 1)^2 chunk keys, for example 9 for radius 1 and a single key for radius 0.
        Set<Long> chunks = new HashSet<>();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                chunks.add(ChunkPos.asLong(x, z));
            }
        }
        return chunks;
    }
}
