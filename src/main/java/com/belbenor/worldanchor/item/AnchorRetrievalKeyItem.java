/*
 * Used on a block whose block entity is an AnchorBlockEntity, this item removes the block and
 * drops the stack that the anchor builds from its own state. Other blocks are left alone. The
 * order in m_6225_ matters: the drop is created and the tickets are released while the block
 * entity still exists, and only then is the block removed. Afterwards the key takes one point of
 * damage unless the player's f_35937_ flag is set.
 */
package com.belbenor.worldanchor.item;

import com.belbenor.worldanchor.blockentity.AnchorBlockEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public final class AnchorRetrievalKeyItem extends Item
{
    public AnchorRetrievalKeyItem(final Properties properties)
    {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(final UseOnContext context)
    {
        final Level level = context.m_43725_();
        final BlockPos position = context.m_8083_();
        // Any other block returns PASS, so this item takes no action there.
        if (!(level.m_7702_(position) instanceof AnchorBlockEntity anchor))
        {
            return InteractionResult.PASS;
        }
        // When f_46443_ is set, the method returns SUCCESS without touching the anchor; the
        // removal runs only where f_46443_ is false.
        if (level.f_46443_)
        {
            return InteractionResult.SUCCESS;
        }

        final Player player = context.m_43723_();
        // The drop stack is captured first, because the block entity is gone after m_7471_.
        final ItemStack intactAnchor = anchor.createIntactDrop();
        anchor.releaseTickets();
        level.m_7471_(position, false);
        Block.m_49840_(level, position, intactAnchor);
        level.m_5594_(null, position, SoundEvents.f_11887_, SoundSource.BLOCKS, 0.8F, 0.8F);

        // With no player in the context there is nobody to charge, so the key takes no damage.
        if (player != null && !player.m_150110_().f_35937_)
        {
            // The callback passes the context's hand, m_43724_, to m_21190_ on the player holding
            // the key.
            context.m_43722_().m_41622_(1, player, user -> user.m_21190_(context.m_43724_()));
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7373_(final ItemStack stack, @Nullable final Level level, final List<Component> tooltip, final TooltipFlag flag)
    {
        tooltip.add(Component.m_237115_("tooltip.worldanchor.retrieval_key").m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_("tooltip.worldanchor.retrieval_key_fuel").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
