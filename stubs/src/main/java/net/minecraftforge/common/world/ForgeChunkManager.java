// Stand-in for Forge's ForgeChunkManager: chunk tickets.
package net.minecraftforge.common.world;

import java.util.*;
import com.mojang.datafixers.util.Pair;
import it.unimi.dsi.fastutil.longs.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public final class ForgeChunkManager {
    private static final Map<String, LoadingValidationCallback> CALLBACKS = new HashMap<>();

    public static void setForcedChunkLoadingCallback(String modId, LoadingValidationCallback callback) { CALLBACKS.put(modId, callback); }

    public static boolean forceChunk(ServerLevel level, String modId, BlockPos owner, int chunkX, int chunkZ, boolean add, boolean ticking) {
        Ticket ticket = new Ticket(modId, owner.m_7949_(), ChunkPos.asLong(chunkX, chunkZ), ticking);
        // Only adds or removes the ticket record; Forge also loads or releases the chunk through
        // the level's chunk source.
        return add ? level.tickets().add(ticket) : level.tickets().remove(ticket);
    }

    public static void validateTickets(ServerLevel level) { CALLBACKS.forEach((modId, callback) -> callback.validateTickets(level, new TicketHelper(level, modId))); }

    public record Ticket(String modId, BlockPos owner, long chunk, boolean ticking) {}

    @FunctionalInterface
    public interface LoadingValidationCallback {
        void validateTickets(ServerLevel level, TicketHelper ticketHelper);
    }

    public static final class TicketHelper {
        private final ServerLevel level;
        private final String modId;

        TicketHelper(ServerLevel level, String modId) { this.level = level; this.modId = modId; }

        // Owner position to its (non-ticking, ticking) chunks, as they stood when asked.
        public Map<BlockPos, Pair<LongSet, LongSet>> getBlockTickets() {
            Map<BlockPos, Pair<LongSet, LongSet>> tickets = new HashMap<>();
            for (Ticket ticket : level.tickets()) {
                if (!ticket.modId().equals(modId)) continue;
                Pair<LongSet, LongSet> chunks = tickets.computeIfAbsent(ticket.owner(), owner -> new Pair<>(new LongOpenHashSet(), new LongOpenHashSet()));
                (ticket.ticking() ? chunks.getSecond() : chunks.getFirst()).add(ticket.chunk());
            }
            return tickets;
        }

        public void removeTicket(BlockPos owner, long chunk, boolean ticking) { level.tickets().remove(new Ticket(modId, owner, chunk, ticking)); }
        public void removeAllTickets(BlockPos owner) { level.tickets().removeIf(ticket -> ticket.modId().equals(modId) && ticket.owner().equals(owner)); }
    }
}
