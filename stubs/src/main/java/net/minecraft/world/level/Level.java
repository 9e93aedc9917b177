// Stand-in for Minecraft's Level: blocks, block entities, drops, sounds.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public final boolean f_46443_;
    protected final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected long gameTime;
    private final List<Drop> drops = new ArrayList<>();
    private final List<SoundEvent> sounds = new ArrayList<>();

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public void removeBlockEntity(BlockPos pos) { BlockEntity removed = blockEntities.remove(pos); if (removed != null) removed.invalidateCaps(); }

    /**
     * Never runs the new block's placement hook or updates neighbours, and reads only flag 2, to
     * call the sync hook; the game also notifies neighbours when flag 1 is set.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        if (state.m_60713_(Blocks.AIR)) blocks.remove(pos); else blocks.put(pos.m_7949_(), state);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        BlockEntity blockEntity = m_7702_(pos);
        if (blockEntity != null) {
            blockEntity.setBlockState(state);
        } else if (state.m_60734_() instanceof EntityBlock entityBlock && (blockEntity = entityBlock.m_142194_(pos, state)) != null) {
            blockEntity.setLevel(this);
            blockEntities.put(pos.m_7949_(), blockEntity);
        }
        blockChanged(pos, state);
        if ((flags & 2) != 0) m_7260_(pos, old, state, flags);
        return true;
    }

    protected void blockChanged(BlockPos pos, BlockState state) {}
    /**
     * Always writes air and ignores moving; the game's removal leaves a fluid's block in place and
     * adds flag 64 when moving.
     */
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.AIR.m_49966_(), 3); }
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {}
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }
    public long m_46467_() { return gameTime; }
    public List<Drop> drops() { return drops; }
    public List<SoundEvent> sounds() { return sounds; }

    public record Drop(double x, double y, double z, ItemStack stack) {}
}
