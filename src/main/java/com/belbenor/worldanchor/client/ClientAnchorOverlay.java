/*
 * Client-side store of anchor areas outlined with particles: a map of toggled areas keyed by
 * anchor position plus a single short-lived preview. clientTick drives everything. It clears all
 * state when the client level is gone or replaced, stops while paused, expires the preview by
 * level time, and on every fourth tick redraws each area as a particle border with corner pillars.
 */
package com.belbenor.worldanchor.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ChunkPos;

public final class ClientAnchorOverlay {
    private static final Map<BlockPos, Area> ACTIVE = new HashMap<>();
    /**
     * Holds at most one preview; each call to preview replaces the previous one.
     */
    private static Area preview;
    /**
     * Counts only unpaused ticks and sets the every-fourth-tick drawing cadence.
     */
    private static int ticks;
    /**
     * Compared by reference against the current level to notice a level switch.
     */
    private static ClientLevel lastLevel;

    private ClientAnchorOverlay() {
    }

    public static void toggle(BlockPos pos, int radius, boolean perpetual) {
        // A present entry is removed; an absent one is added, so two toggles on the same
        // coordinates end disabled. Toggled areas carry expiresAt -1, and ACTIVE entries are never
        // checked for expiry.
        if (ACTIVE.remove(pos) == null) {
            ACTIVE.put(pos.m_7949_(), new Area(pos.m_7949_(), radius, perpetual, -1));
        }
    }

    public static boolean isEnabled(BlockPos pos) {
        return ACTIVE.containsKey(pos);
    }

    public static void preview(BlockPos pos, int radius, boolean perpetual) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            return;
        }

        // Expires 300 units past the value m_46467_ returns now, as checked in clientTick.
        preview = new Area(pos.m_7949_(), radius, perpetual, minecraft.f_91073_.m_46467_() + 300);
        if (minecraft.f_91074_ != null) {
            // Radius 1 gives diameter 3, so the message reports 3, 3 and 9 chunks.
            int diameter = radius * 2 + 1;
            minecraft.f_91074_.m_5661_(Component.m_237110_("message.worldanchor.preview", diameter, diameter, diameter * diameter), true);
        }
    }

    public static void clientTick() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            ACTIVE.clear();
            preview = null;
            lastLevel = null;
            return;
        }

        // A different level object means a new world or dimension, whose outlines would point at
        // unrelated positions, so everything is dropped.
        if (lastLevel != minecraft.f_91073_) {
            ACTIVE.clear();
            preview = null;
            lastLevel = minecraft.f_91073_;
        }

        // Returning before ticks++ freezes the drawing cadence while paused.
        if (minecraft.m_91104_()) {
            return;
        }

        ticks++;
        // The expiresAt >= 0 guard leaves areas marked -1 untouched.
        if (preview != null && preview.expiresAt >= 0 && minecraft.f_91073_.m_46467_() > preview.expiresAt) {
            preview = null;
        }

        // Drawing on one tick in four limits how many particles are spawned.
        if (ticks % 4 != 0) {
            return;
        }

        for (Area area : ACTIVE.values()) {
            draw(area);
        }

        if (preview != null) {
            draw(preview);
        }
    }

    private static void draw(Area area) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            return;
        }

        ChunkPos center = new ChunkPos(area.pos);
        // Bounds in block coordinates, where the max is one past the last block of the outer
        // chunk: radius 1 around chunk 0 gives minX -16 and maxX 32, covering blocks -16 to 31.
        int minX = (center.f_45578_ - area.radius) * 16;
        int maxX = (center.f_45578_ + area.radius + 1) * 16;
        int minZ = (center.f_45579_ - area.radius) * 16;
        int maxZ = (center.f_45579_ + area.radius + 1) * 16;
        double y = area.pos.m_123342_() + 1.15D;

        // Squared distance avoids a square root; anchors beyond 140 blocks from the player are
        // skipped.
        if (minecraft.f_91074_.m_20275_(area.pos.m_123341_(), area.pos.m_123342_(), area.pos.m_123343_()) > 140D * 140D) {
            return;
        }

        // The span is a multiple of 16, so stepping by 4 lands exactly on maxX; the z loop starts
        // at minZ+4 and stops before maxZ so corners are not emitted twice.
        for (int x = minX; x <= maxX; x += 4) {
            particle(area, x, y, minZ);
            particle(area, x, y, maxZ);
        }

        for (int z = minZ + 4; z < maxZ; z += 4) {
            particle(area, minX, y, z);
            particle(area, maxX, y, z);
        }

        // Seven particles stacked at each corner form the vertical pillars.
        for (int height = 0; height <= 6; height++) {
            particle(area, minX, y + height, minZ);
            particle(area, minX, y + height, maxZ);
            particle(area, maxX, y + height, minZ);
            particle(area, maxX, y + height, maxZ);
        }
    }

    private static void particle(Area area, double x, double y, double z) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Offsets by 0.5 to centre on the block, with a slight upward speed; the particle type
        // depends on whether the area is perpetual.
        minecraft.f_91073_.m_7106_(area.perpetual ? ParticleTypes.f_123810_ : ParticleTypes.f_123809_, x + 0.5, y, z + 0.5, 0.0, 0.012, 0.0);
    }

    /**
     * expiresAt of -1 marks an area that never expires.
     */
    private record Area(BlockPos pos, int radius, boolean perpetual, long expiresAt) {
    }
}
