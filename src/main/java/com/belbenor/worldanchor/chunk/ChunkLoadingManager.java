/*
 * Forces and releases a square of chunks around an anchor block through Forge's forced-chunk API
 * under the "worldanchor" id, and registers a callback that prunes reloaded tickets. Tickets are
 * owned by the anchor's block position and are always added as ticking. validateTickets uses the
 * same square test as setAreaForced, so after reload only ticking tickets inside the anchor's
 * current radius survive.
 */
package com.belbenor.worldanchor.chunk;

import com.mojang.datafixers.util.Pair;
import com.belbenor.worldanchor.blockentity.AnchorBlockEntity;

import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.common.world.ForgeChunkManager;

public final class ChunkLoadingManager {
    private ChunkLoadingManager() {
    }

    public static void registerValidationCallback() {
        ForgeChunkManager.setForcedChunkLoadingCallback("worldanchor", ChunkLoadingManager::validateTickets);
    }

    /**
     * Covers (2*radius+1)^2 chunks centred on the anchor's chunk; radius 1 gives 9 tickets from
     * offset (-1,-1) to (+1,+1), and a negative radius touches nothing. Releasing with
     * forced=false removes only the square for the radius passed, so it needs the radius that was
     * used to force.
     */
    public static void setAreaForced(ServerLevel level, BlockPos anchorPos, int radius, boolean forced) {
        ChunkPos center = new ChunkPos(anchorPos);

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // The final true marks each ticket as ticking, which is why validateTickets
                // removes every non-ticking ticket it finds.
                ForgeChunkManager.forceChunk(level, "worldanchor", anchorPos, center.f_45578_ + dx, center.f_45579_ + dz, forced, true);
            }
        }
    }

    // Drops tickets of missing or inactive anchors; for active ones, drops non-ticking tickets and ticking ones outside the radius.
    private static void validateTickets(ServerLevel level, ForgeChunkManager.TicketHelper ticketHelper) {
        for (Map.Entry<BlockPos, Pair<LongSet, LongSet>> entry : ticketHelper.getBlockTickets().entrySet()) {
            BlockPos anchorPos = entry.getKey();
            if (!(level.m_7702_(anchorPos) instanceof AnchorBlockEntity anchor) || !anchor.shouldLoadChunks()) {
                ticketHelper.removeAllTickets(anchorPos);
                continue;
            }

            int radius = anchor.getConfiguredRadius();
            ChunkPos center = new ChunkPos(anchorPos);

            // The pair's first set holds non-ticking tickets; all of them are dropped, since
            // setAreaForced never creates any.
            for (LongIterator iterator = entry.getValue().getFirst().iterator(); iterator.hasNext(); ) {
                long chunk = iterator.next();
                ticketHelper.removeTicket(anchorPos, chunk, false);
            }

            for (LongIterator iterator = entry.getValue().getSecond().iterator(); iterator.hasNext(); ) {
                long chunk = iterator.next();
                ChunkPos pos = new ChunkPos(chunk);
                // Square distance per axis, matching setAreaForced: if the radius dropped from 2
                // to 1, chunks at offset 2 on either axis lose their tickets.
                if (Math.abs(pos.f_45578_ - center.f_45578_) > radius || Math.abs(pos.f_45579_ - center.f_45579_) > radius) {
                    ticketHelper.removeTicket(anchorPos, chunk, true);
                }
            }
        }
    }
}
