// Stand-in for Minecraft's ChunkPos, packed as the game does.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/**
 * No equals here, so two ChunkPos with the same coordinates are unequal, unlike the game.
 */
public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(BlockPos pos) { f_45578_ = pos.m_123341_() >> 4; f_45579_ = pos.m_123343_() >> 4; }
    public ChunkPos(long packed) { f_45578_ = (int) packed; f_45579_ = (int) (packed >> 32); }

    public static long asLong(int x, int z) { return x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32; }
}
