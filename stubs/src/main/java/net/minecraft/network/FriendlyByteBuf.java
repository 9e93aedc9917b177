// Stand-in for Minecraft's FriendlyByteBuf: data sent with a menu.
package net.minecraft.network;

import java.util.*;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final Deque<BlockPos> positions = new ArrayDeque<>();

    public FriendlyByteBuf writeBlockPos(BlockPos pos) { positions.add(pos); return this; }
    public BlockPos m_130135_() { return positions.remove(); }
}
