/*
 * Block behind both anchor variants, picked by the perpetual flag given at construction. It
 * carries a LIT boolean state, false by default, which AnchorBlockEntity.serverTick sets to match
 * whether the anchor is loading chunks. The block creates an AnchorBlockEntity, attaches a
 * server-only ticker and opens the entity's menu on use. When the block is replaced by another
 * block, it releases chunk tickets and drops stored fuel. It also reports a comparator level from
 * the entity and spawns random particles while LIT is true.
 */
package com.belbenor.worldanchor.block;

import com.belbenor.worldanchor.blockentity.AnchorBlockEntity;
import com.belbenor.worldanchor.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public final class WorldAnchorBlock extends BaseEntityBlock {
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    /**
     * Fixed per block instance; AnchorBlockEntity reads it through its block state's block to
     * decide fuel handling, radius and capability exposure.
     */
    private final boolean perpetual;

    public WorldAnchorBlock(boolean perpetual, BlockBehaviour.Properties properties) {
        super(properties);
        this.perpetual = perpetual;
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(LIT, false));
    }

    public boolean isPerpetual() {
        return perpetual;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LIT);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AnchorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker when f_46443_ is true. Otherwise m_152132_ ties the lambda to
        // ModBlockEntities.ANCHOR, so serverTick only ever receives an AnchorBlockEntity.
        return level.f_46443_
            ? null
            : m_152132_(type, ModBlockEntities.ANCHOR.get(), (tickLevel, tickPos, tickState, tickEntity) ->
                AnchorBlockEntity.serverTick(tickLevel, tickPos, tickState, tickEntity));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The menu opens only on the server and only when the entity at pos is an anchor; the
        // returned result is derived from f_46443_, so each side reports its own outcome.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer
            && level.m_7702_(pos) instanceof AnchorBlockEntity anchor) {
            NetworkHooks.openScreen(serverPlayer, anchor, pos);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Runs only when the block itself changes, not when only the state changes. Toggling LIT
        // in serverTick therefore never releases tickets or spills fuel. Tickets are released
        // before the whole fuel stack is dropped at the block centre.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof AnchorBlockEntity anchor && !level.f_46443_) {
            anchor.releaseTickets();
            anchor.takeFuelForDrop().ifPresent(stack -> Containers.m_18992_(
                level,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5,
                stack
            ));
        }
        // super is called last, so the anchor entity is still present at pos while tickets and
        // fuel are handled above.
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Override
    public boolean m_7278_(BlockState state) {
        return true;
    }

    @Override
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        // Falls back to 0 when no anchor entity sits at pos.
        return level.m_7702_(pos) instanceof AnchorBlockEntity anchor ? anchor.getComparatorLevel() : 0;
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (!state.m_61143_(LIT)) {
            return;
        }

        // On a zero from m_188503_(2), one particle appears on a ring around the block's vertical
        // axis, 1.12 plus up to 0.45 above its base. Its horizontal velocity is the offset toward
        // the axis times 0.08, so at radius 0.4 it drifts inward at 0.032 while rising at 0.035.
        if (random.m_188503_(2) == 0) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double radius = 0.22D + random.m_188500_() * 0.28D;
            double x = pos.m_123341_() + 0.5D + Math.cos(angle) * radius;
            double y = pos.m_123342_() + 1.12D + random.m_188500_() * 0.45D;
            double z = pos.m_123343_() + 0.5D + Math.sin(angle) * radius;
            level.m_7106_(ParticleTypes.f_123809_, x, y, z,
                (pos.m_123341_() + 0.5D - x) * 0.08D,
                0.035D,
                (pos.m_123343_() + 0.5D - z) * 0.08D);
        }

        // An independent second roll places a slow-rising particle in a 0.24-wide square above the
        // centre; its type differs between the perpetual and fueled variants.
        if (random.m_188503_(5) == 0) {
            double x = pos.m_123341_() + 0.38D + random.m_188500_() * 0.24D;
            double y = pos.m_123342_() + 1.28D + random.m_188500_() * 0.25D;
            double z = pos.m_123343_() + 0.38D + random.m_188500_() * 0.24D;
            level.m_7106_(perpetual ? ParticleTypes.f_123810_ : ParticleTypes.f_123744_, x, y, z, 0.0D, 0.012D, 0.0D);
        }
    }
}
