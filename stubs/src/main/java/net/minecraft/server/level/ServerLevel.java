// Stand-in for Minecraft's ServerLevel: ticks, tickets, saves, client mirror.
package net.minecraft.server.level;

import java.util.*;
import it.unimi.dsi.fastutil.longs.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.world.ForgeChunkManager;

public class ServerLevel extends Level {
    private final Set<ForgeChunkManager.Ticket> tickets = new HashSet<>();
    private ClientLevel client;

    public ServerLevel() { super(false); }

    public Set<ForgeChunkManager.Ticket> tickets() { return tickets; }
    public LongSet forcedChunks() { LongSet chunks = new LongOpenHashSet(); tickets.forEach(ticket -> chunks.add(ticket.chunk())); return chunks; }

    /**
     * Advances time and runs only block entity tickers, fetched anew on each tick; the game also
     * ticks entities, chunks and scheduled updates.
     */
    @SuppressWarnings("unchecked")
    public void tick() {
        gameTime++;
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockPos pos = blockEntity.m_58899_();
            BlockState state = getBlockState(pos);
            if (m_7702_(pos) != blockEntity || !(state.m_60734_() instanceof EntityBlock block)) continue;
            BlockEntityTicker<BlockEntity> ticker = block.m_142354_(this, state, (BlockEntityType<BlockEntity>) blockEntity.getType());
            if (ticker != null) ticker.m_155252_(this, pos, state, blockEntity);
        }
    }

    // Connects the client and sends it every block the server holds.
    public void connect(ClientLevel client) {
        this.client = client;
        blocks.forEach(this::blockChanged);
    }

    @Override
    protected void blockChanged(BlockPos pos, BlockState state) {
        if (client == null) return;
        BlockEntity before = client.m_7702_(pos);
        client.m_7731_(pos, state, 0);
        BlockEntity serverEntity = m_7702_(pos);
        BlockEntity clientEntity = client.m_7702_(pos);
        if (serverEntity != null && clientEntity != null && clientEntity != before) clientEntity.m_142466_(serverEntity.m_5995_());
    }

    /**
     * Hands the update packet straight to the client's block entity with a null connection; the
     * game sends the packet over the network to the players who track the chunk.
     */
    @Override
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {
        BlockEntity serverEntity = m_7702_(pos);
        BlockEntity clientEntity = client == null ? null : client.m_7702_(pos);
        if (serverEntity != null && clientEntity != null && serverEntity.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) clientEntity.onDataPacket(null, packet);
    }

    public Saved save() {
        Map<BlockPos, CompoundTag> entities = new HashMap<>();
        blockEntities.forEach((pos, blockEntity) -> entities.put(pos, blockEntity.m_187482_()));
        return new Saved(Map.copyOf(blocks), entities, Set.copyOf(tickets), gameTime);
    }

    // Loads a saved world: blocks, then block entities, then tickets, which each mod's callback validates.
    public void load(Saved saved) {
        gameTime = saved.gameTime();
        saved.states().forEach((pos, state) -> m_7731_(pos, state, 0));
        saved.entities().forEach((pos, tag) -> { BlockEntity blockEntity = m_7702_(pos); if (blockEntity != null) blockEntity.m_142466_(tag); });
        tickets.addAll(saved.tickets());
        ForgeChunkManager.validateTickets(this);
    }

    public record Saved(Map<BlockPos, BlockState> states, Map<BlockPos, CompoundTag> entities, Set<ForgeChunkManager.Ticket> tickets, long gameTime) {}
}
