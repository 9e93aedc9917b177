/*
 * One item class serves both anchor kinds, chosen by the perpetual flag, and keeps a
 * WorldAnchorUnbound boolean in a perpetual stack's tag. m_7836_ either charges
 * PERPETUAL_LEVEL_COST levels or, when the player has too few, marks the stack unbound. m_6225_
 * then handles an unbound perpetual stack by charging the cost and clearing the mark, and it does
 * not place the block on that use. The tooltip and placement both rely on isUnbound.
 */
package com.belbenor.worldanchor.item;

import com.belbenor.worldanchor.config.WorldAnchorConfig;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public final class AnchorBlockItem extends BlockItem
{
    /**
     * When this key is absent or false, the stack counts as bound.
     */
    private static final String TAG_UNBOUND = "WorldAnchorUnbound";

    private final boolean perpetual;

    public AnchorBlockItem(final Block block, final boolean perpetual, final Item.Properties properties)
    {
        super(block, properties);
        this.perpetual = perpetual;
    }

    public boolean isPerpetualAnchor()
    {
        return this.perpetual;
    }

    @Override
    public void m_7836_(final ItemStack stack, final Level level, final Player player)
    {
        // The superclass behaviour runs first on every path, even those that return early below.
        super.m_7836_(stack, level, player);

        // Basic anchors return here, as do calls where level.f_46443_ or the player's f_35937_
        // flag is set. On these paths the stack's tag stays unchanged.
        if (!this.perpetual || level.f_46443_ || player.m_150110_().f_35937_)
        {
            return;
        }

        final int cost = WorldAnchorConfig.PERPETUAL_LEVEL_COST.get();
        // Example with cost 20: a player at 25 levels drops to 5 and the stack is bound, while a
        // player at 19 pays nothing and the stack is marked unbound. A cost of 0 always takes the
        // first branch.
        if (player.f_36078_ >= cost)
        {
            player.m_6749_(-cost);
            stack.m_41749_(TAG_UNBOUND);
            player.m_5661_(Component.m_237110_("message.worldanchor.bound_on_craft", cost).m_130940_(ChatFormatting.GOLD), true);
        }
        else
        {
            // Storing true makes isUnbound report the stack as unbound, so m_6225_ asks for
            // payment before the block can be placed.
            stack.m_41784_().m_128379_(TAG_UNBOUND, true);
            player.m_5661_(Component.m_237110_("message.worldanchor.needs_levels", cost).m_130940_(ChatFormatting.RED), true);
        }
    }

    @Override
    public InteractionResult m_6225_(final UseOnContext context)
    {
        final ItemStack stack = context.m_43722_();
        // Basic anchors and bound perpetual stacks get the normal BlockItem use. Only unbound
        // perpetual stacks reach the binding path below.
        if (!this.perpetual || !isUnbound(stack))
        {
            return super.m_6225_(context);
        }

        final Player player = context.m_43723_();
        // With no player, there is nobody to charge, so the use fails.
        if (player == null)
        {
            return InteractionResult.FAIL;
        }

        // Charging and clearing the tag happen only when f_46443_ is false. Otherwise the method
        // goes straight to the return.
        if (!context.m_43725_().f_46443_)
        {
            final int cost = WorldAnchorConfig.PERPETUAL_LEVEL_COST.get();
            // A player with f_35937_ set skips both the level check and the charge, but still gets
            // the stack bound.
            if (!player.m_150110_().f_35937_ && player.f_36078_ < cost)
            {
                player.m_5661_(Component.m_237110_("message.worldanchor.needs_levels", cost).m_130940_(ChatFormatting.RED), true);
                return InteractionResult.FAIL;
            }

            if (!player.m_150110_().f_35937_)
            {
                player.m_6749_(-cost);
            }
            stack.m_41749_(TAG_UNBOUND);
            player.m_5661_(Component.m_237110_("message.worldanchor.bound", cost).m_130940_(ChatFormatting.GOLD), true);
            context.m_43725_().m_5594_(null, context.m_8083_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.9F, 1.1F);
        }
        // The result passed to m_19078_ depends on the level's f_46443_ flag.
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }

    @Override
    public void m_7373_(final ItemStack stack, @Nullable final Level level, final List<Component> tooltip, final TooltipFlag flag)
    {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_(this.perpetual ? "tooltip.worldanchor.perpetual.description" : "tooltip.worldanchor.basic.description")
                .m_130940_(ChatFormatting.GRAY));
        // Both dimensions come from DEFAULT_RADIUS (3x3 with the default of 1), not from the
        // server's configured or effective radius.
        tooltip.add(Component.m_237110_("tooltip.worldanchor.area_default", WorldAnchorConfig.DEFAULT_RADIUS * 2 + 1,
                        WorldAnchorConfig.DEFAULT_RADIUS * 2 + 1)
                .m_130940_(ChatFormatting.DARK_GRAY));
        if (this.perpetual)
        {
            tooltip.add(Component.m_237115_("tooltip.worldanchor.energy_infinite").m_130940_(ChatFormatting.GOLD));
            // With no level, the literal 20 is shown, which equals the spec's default cost;
            // otherwise the current config value is shown.
            final int cost = level == null ? 20 : WorldAnchorConfig.PERPETUAL_LEVEL_COST.get();
            if (isUnbound(stack))
            {
                tooltip.add(Component.m_237110_("tooltip.worldanchor.unbound", cost).m_130940_(ChatFormatting.RED));
            }
            else
            {
                tooltip.add(Component.m_237110_("tooltip.worldanchor.level_cost", cost).m_130940_(ChatFormatting.DARK_PURPLE));
            }
        }
        else
        {
            // The number shown is a fixed 5; it is not taken from REDSTONE_BLOCK_DURATION_SECONDS.
            tooltip.add(Component.m_237110_("tooltip.worldanchor.fuel", 5).m_130940_(ChatFormatting.RED));
            tooltip.add(Component.m_237115_("tooltip.worldanchor.remaining_gui").m_130940_(ChatFormatting.DARK_GRAY));
        }
        tooltip.add(Component.m_237115_("tooltip.worldanchor.server_configurable").m_130940_(ChatFormatting.DARK_GRAY));

        // A stack can carry a saved RemainingTicks under BlockEntityTag. Negative values are
        // clamped to 0 and then divided by 20 ticks per second, so 72000 ticks shows as 01:00:00.
        final CompoundTag blockEntityTag = stack.m_41737_("BlockEntityTag");
        if (blockEntityTag != null && blockEntityTag.m_128441_("RemainingTicks"))
        {
            final long remainingSeconds = Math.max(0L, blockEntityTag.m_128454_("RemainingTicks")) / 20L;
            tooltip.add(Component.m_237110_("tooltip.worldanchor.saved_remaining", formatSeconds(remainingSeconds)).m_130940_(ChatFormatting.AQUA));
        }
    }

    public static boolean isUnbound(final ItemStack stack)
    {
        // The m_41782_ check comes before m_41783_ is read, so a stack with no tag counts as
        // bound.
        return stack.m_41782_() && stack.m_41783_().m_128471_(TAG_UNBOUND);
    }

    /**
     * Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05. Hours have
     * no cap and can take more than two digits.
     */
    private static String formatSeconds(final long totalSeconds)
    {
        final long hours = totalSeconds / 3600L;
        final long minutes = (totalSeconds % 3600L) / 60L;
        final long seconds = totalSeconds % 60L;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }
}
