// Stand-in for Minecraft's ClientLevel: animates blocks, records particles.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final List<Particle> particles = new ArrayList<>();

    public ClientLevel() { super(true); }

    public void tick(RandomSource random) {
        gameTime++;
        // Animates every stored block each tick, whereas Minecraft's client animates random blocks
        // near the player.
        for (Map.Entry<BlockPos, BlockState> block : List.copyOf(blocks.entrySet())) block.getValue().m_60734_().m_214162_(block.getValue(), this, block.getKey(), random);
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { particles.add(new Particle(particle, x, y, z)); }

    public List<Particle> particles() { return particles; }

    public record Particle(ParticleOptions type, double x, double y, double z) {}
}
