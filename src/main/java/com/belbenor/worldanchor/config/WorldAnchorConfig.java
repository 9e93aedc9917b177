/*
 * Builds the server config spec once in a static initializer, with an anchors section holding both
 * anchor radii, a per-anchor chunk cap, the fuel duration and the perpetual level cost.
 * effectiveRadius reads the radius for one anchor kind and lowers it with squareChunkCount until
 * the square fits MAX_CHUNKS_PER_ANCHOR, so it depends on the spec's values being loaded.
 */
package com.belbenor.worldanchor.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class WorldAnchorConfig
{
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue BASIC_RADIUS;
    public static final ForgeConfigSpec.IntValue PERPETUAL_RADIUS;
    public static final ForgeConfigSpec.IntValue MAX_CHUNKS_PER_ANCHOR;
    public static final ForgeConfigSpec.IntValue REDSTONE_BLOCK_DURATION_SECONDS;
    public static final ForgeConfigSpec.IntValue PERPETUAL_LEVEL_COST;

    public static final int DEFAULT_RADIUS = 1;
    public static final int DEFAULT_FUEL_SECONDS = 18000; // 5 hours

    static
    {
        final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.comment("World Anchor server settings. Radius 1 means a 3x3 chunk square.")
                .push("anchors");

        BASIC_RADIUS = builder
                .comment("Chunk radius for the redstone-fueled anchor. Range: 0 (1x1) to 4 (9x9).")
                .worldRestart()
                .defineInRange("basicRadius", DEFAULT_RADIUS, 0, 4);

        PERPETUAL_RADIUS = builder
                .comment("Chunk radius for the perpetual anchor. Range: 0 (1x1) to 4 (9x9).")
                .worldRestart()
                .defineInRange("perpetualRadius", DEFAULT_RADIUS, 0, 4);

        MAX_CHUNKS_PER_ANCHOR = builder
                .comment("Hard safety limit per anchor. The configured radius is reduced until its square fits this limit.")
                .worldRestart()
                .defineInRange("maxChunksPerAnchor", 81, 1, 81);

        REDSTONE_BLOCK_DURATION_SECONDS = builder
                .comment("Fuel duration in server seconds. 18000 seconds = 5 hours at 20 TPS.")
                .defineInRange("redstoneBlockDurationSeconds", DEFAULT_FUEL_SECONDS, 60, 604800);

        PERPETUAL_LEVEL_COST = builder
                .comment("Experience levels consumed when crafting/binding a new Perpetual World Anchor.")
                .defineInRange("perpetualLevelCost", 20, 0, 100);

        builder.pop();
        // All values are defined between push and pop, so they sit in the anchors section of SPEC.
        SPEC = builder.build();
    }

    private WorldAnchorConfig()
    {
    }

    /**
     * Example: a radius of 3 covers 49 chunks. With a cap of 30, 49 > 30 lowers it to 2, which
     * covers 25 chunks and is returned. Radius 0 covers 1 chunk, and the cap's minimum is 1, so
     * the loop always ends with a square that fits.
     */
    public static int effectiveRadius(final boolean perpetual)
    {
        int radius = perpetual ? PERPETUAL_RADIUS.get() : BASIC_RADIUS.get();
        final int max = MAX_CHUNKS_PER_ANCHOR.get();
        // Shrink the radius until the loaded square fits within the chunk limit
        while (radius > 0 && squareChunkCount(radius) > max)
        {
            radius--;
        }
        return radius;
    }

    public static int squareChunkCount(final int radius)
    {
        // Radius 1 gives side 3 and 9 chunks, and radius 4 gives side 9 and 81 chunks.
        final int side = radius * 2 + 1;
        return side * side;
    }
}
