/*
 * Block entity behind both anchor variants, holding a one-slot fuel inventory, a countdown of
 * remaining ticks and the radius of the chunk area it currently forces. Each server tick,
 * serverTick refills the countdown from fuel when it reaches zero and decides whether the anchor
 * is active. It then claims or releases forced chunks through ChunkLoadingManager via
 * ensureTickets and releaseTickets, and syncs the block's LIT state. Perpetual anchors skip fuel,
 * reject fuel items and hide the item-handler capability. Countdown, fuel and radius are saved,
 * and ticketsClaimed resets on load, so the area is forced again on the next active tick.
 */
package com.belbenor.worldanchor.blockentity;

import com.belbenor.worldanchor.block.WorldAnchorBlock;
import com.belbenor.worldanchor.chunk.ChunkLoadingManager;
import com.belbenor.worldanchor.config.WorldAnchorConfig;
import com.belbenor.worldanchor.menu.AnchorMenu;
import com.belbenor.worldanchor.registry.ModBlockEntities;
import com.belbenor.worldanchor.registry.ModItems;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AnchorBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * TAG_REMAINING and TAG_FUEL are also written into the BlockEntityTag built by
     * createIntactDrop, matching the keys read back in m_142466_.
     */
    private static final String TAG_REMAINING = "RemainingTicks";
    private static final String TAG_FUEL = "FuelInventory";
    private static final String TAG_TICKET_RADIUS = "TicketRadius";

    /**
     * Accepts only the Items.f_42153_ item, and nothing at all on a perpetual anchor; every
     * content change calls m_6596_.
     */
    private final ItemStackHandler fuel = new ItemStackHandler(1) {
        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return stack.m_150930_(Items.f_42153_) && !isPerpetual();
        }

        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }
    };

    /**
     * Replaced in reviveCaps because invalidateCaps invalidates this LazyOptional and it cannot be
     * revalidated.
     */
    private LazyOptional<ItemStackHandler> fuelCapability = LazyOptional.of(() -> fuel);
    /**
     * Ticks left in the current fuelled period; clamped to at least 0 on load and decreased only
     * while active.
     */
    private long remainingTicks;
    /**
     * Radius of the area currently forced, or -1 when none is held; ensureTickets uses it to
     * unforce the old area when the configured radius changes.
     */
    private int ticketRadius = -1;
    /**
     * False after load even when ticketRadius was saved, which makes the next active tick force
     * the area again.
     */
    private boolean ticketsClaimed;

    public AnchorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ANCHOR.get(), pos, state);
    }

    /**
     * Refuelling happens only when the countdown is at zero. One item adds seconds × 20 ticks, so
     * 60 s gives 1200. The tick that reaches zero already counts as inactive unless more fuel is
     * waiting.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, AnchorBlockEntity anchor) {
        // Extra guard; WorldAnchorBlock already attaches the ticker only on the server side.
        if (!(level instanceof ServerLevel)) {
            return;
        }

        boolean active;
        if (anchor.isPerpetual()) {
            active = true;
        } else {
            // One item is consumed per exhausted period, and setChangedAndSync pushes the refilled
            // countdown to clients immediately.
            if (anchor.remainingTicks <= 0L && anchor.consumeFuel()) {
                anchor.remainingTicks = WorldAnchorConfig.REDSTONE_BLOCK_DURATION_SECONDS.get() * 20L;
                anchor.setChangedAndSync();
            }
            active = anchor.remainingTicks > 0L;
            if (active) {
                anchor.remainingTicks--;
                // Marks the entity changed only once per 20 ticks; counting down from 1200, the
                // marks fall at 1180, 1160 and so on down to 0.
                if (anchor.remainingTicks % 20L == 0L) {
                    anchor.m_6596_();
                }
                // On the final tick the anchor stays active only if shouldLoadChunks still holds,
                // meaning another fuel item waits to be consumed next tick. This avoids releasing
                // and re-forcing chunks between consecutive items.
                if (anchor.remainingTicks == 0L && !anchor.shouldLoadChunks()) {
                    active = false;
                }
            }
        }

        if (active) {
            anchor.ensureTickets();
        } else if (anchor.ticketsClaimed || anchor.ticketRadius >= 0) {
            anchor.releaseTickets();
        }

        boolean visuallyActive = state.m_61143_(WorldAnchorBlock.LIT);
        // The state is rewritten with flag 2 only when LIT differs, not on every tick.
        if (visuallyActive != active) {
            level.m_7731_(pos, state.m_61124_(WorldAnchorBlock.LIT, active), 2);
        }
    }

    private boolean consumeFuel() {
        if (fuel.getStackInSlot(0).m_150930_(Items.f_42153_)) {
            fuel.extractItem(0, 1, false);
            return true;
        }
        return false;
    }

    public boolean isPerpetual() {
        // False if the current block is not a WorldAnchorBlock.
        return m_58900_().m_60734_() instanceof WorldAnchorBlock anchor && anchor.isPerpetual();
    }

    public boolean shouldLoadChunks() {
        // Also true at zero countdown when fuel is waiting, which is what lets serverTick bridge
        // the tick between items.
        return isPerpetual() || remainingTicks > 0L || fuel.getStackInSlot(0).m_150930_(Items.f_42153_);
    }

    public int getConfiguredRadius() {
        // Taken from WorldAnchorConfig on every call, so a config change reaches ensureTickets on
        // the next active tick.
        return WorldAnchorConfig.effectiveRadius(isPerpetual());
    }

    public void ensureTickets() {
        if (!(f_58857_ instanceof ServerLevel serverLevel)) {
            return;
        }

        int desiredRadius = getConfiguredRadius();
        // If the radius changed while tickets are held, the old area is unforced first; a held
        // radius of 2 with a new radius of 3 unforces radius 2, then the next block forces 3.
        if (ticketRadius != desiredRadius && ticketRadius >= 0) {
            ChunkLoadingManager.setAreaForced(serverLevel, f_58858_, ticketRadius, false);
            ticketsClaimed = false;
        }

        // Forces only when not yet claimed or the radius differs, so repeated active ticks do
        // nothing.
        if (!ticketsClaimed || ticketRadius != desiredRadius) {
            ChunkLoadingManager.setAreaForced(serverLevel, f_58858_, desiredRadius, true);
            ticketRadius = desiredRadius;
            ticketsClaimed = true;
            m_6596_();
        }
    }

    public void releaseTickets() {
        // Unforces only when a radius is recorded, but always resets both fields and marks the
        // entity changed.
        if (f_58857_ instanceof ServerLevel serverLevel && ticketRadius >= 0) {
            ChunkLoadingManager.setAreaForced(serverLevel, f_58858_, ticketRadius, false);
        }
        ticketRadius = -1;
        ticketsClaimed = false;
        m_6596_();
    }

    public Optional<ItemStack> takeFuelForDrop() {
        // Empties the slot up to its limit; an empty result becomes Optional.empty, so the caller
        // drops nothing.
        ItemStack stack = fuel.extractItem(0, fuel.getSlotLimit(0), false);
        return stack.m_41619_() ? Optional.empty() : Optional.of(stack);
    }

    /**
     * For the fuelled variant, countdown and fuel go into the item's BlockEntityTag and are then
     * zeroed here, so a later takeFuelForDrop finds an empty slot and the fuel exists only on the
     * item.
     */
    public ItemStack createIntactDrop() {
        ItemStack stack = new ItemStack(isPerpetual() ? ModItems.PERPETUAL_WORLD_ANCHOR.get() : ModItems.WORLD_ANCHOR.get());
        if (!isPerpetual()) {
            CompoundTag blockEntityTag = new CompoundTag();
            blockEntityTag.m_128356_(TAG_REMAINING, remainingTicks);
            blockEntityTag.m_128365_(TAG_FUEL, fuel.serializeNBT());
            stack.m_41700_("BlockEntityTag", blockEntityTag);
            fuel.setStackInSlot(0, ItemStack.f_41583_);
            remainingTicks = 0L;
        }
        return stack;
    }

    public ItemStackHandler getFuelHandler() {
        return fuel;
    }

    public int getRemainingTicksForMenu() {
        // Clamps the long countdown into the int range the menu uses.
        return (int) Math.min(Integer.MAX_VALUE, Math.max(0L, remainingTicks));
    }

    public int getFuelSecondsForMenu() {
        return WorldAnchorConfig.REDSTONE_BLOCK_DURATION_SECONDS.get();
    }

    public int getComparatorLevel() {
        if (isPerpetual()) {
            return 15;
        }
        // Duration is floored at 1 so 0 configured seconds cannot divide by zero. For example, 700
        // of 1200 ticks gives ceil(8.75) = 9; an empty countdown gives 1 with fuel waiting,
        // otherwise 0.
        long duration = Math.max(1L, WorldAnchorConfig.REDSTONE_BLOCK_DURATION_SECONDS.get() * 20L);
        if (remainingTicks <= 0L) {
            return fuel.getStackInSlot(0).m_41619_() ? 0 : 1;
        }
        return Math.max(1, Math.min(15, (int) Math.ceil(remainingTicks * 15.0D / duration)));
    }

    public boolean stillValid(Player player) {
        // Usable only while this exact entity is still at its position and m_20275_ for the block
        // centre is at most 64.
        return f_58857_ != null
            && f_58857_.m_7702_(f_58858_) == this
            && player.m_20275_(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 0.5D, f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_(isPerpetual() ? "container.worldanchor.perpetual_world_anchor" : "container.worldanchor.world_anchor");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new AnchorMenu(id, inventory, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128356_(TAG_REMAINING, remainingTicks);
        tag.m_128365_(TAG_FUEL, fuel.serializeNBT());
        // The saved radius tells ensureTickets which old area to unforce if the configured radius
        // differs after load.
        tag.m_128405_(TAG_TICKET_RADIUS, ticketRadius);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Negative counts clamp to 0, fuel is read only when its key exists, and a missing radius
        // means -1.
        remainingTicks = Math.max(0L, tag.m_128454_(TAG_REMAINING));
        if (tag.m_128441_(TAG_FUEL)) {
            fuel.deserializeNBT(tag.m_128469_(TAG_FUEL));
        }
        ticketRadius = tag.m_128441_(TAG_TICKET_RADIUS) ? tag.m_128451_(TAG_TICKET_RADIUS) : -1;
        ticketsClaimed = false;
    }

    private void setChangedAndSync() {
        m_6596_();
        if (f_58857_ != null) {
            // Sends identical old and new states with flag 2, only to push this entity's data to
            // clients.
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        }
    }

    @Override
    public CompoundTag m_5995_() {
        // The same m_187482_ tag is what onDataPacket feeds back into m_142466_ on the receiving
        // side.
        return m_187482_();
    }

    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        CompoundTag tag = packet.m_131708_();
        // A null tag is ignored; otherwise loading overwrites countdown, fuel and radius and
        // resets ticketsClaimed.
        if (tag != null) {
            m_142466_(tag);
        }
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> capability, @Nullable Direction side) {
        // Perpetual anchors expose no item handler; fuelled ones return the same handler for every
        // side.
        if (capability == ForgeCapabilities.ITEM_HANDLER && !isPerpetual()) {
            return fuelCapability.cast();
        }
        return super.getCapability(capability, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidates the handler so holders of the old LazyOptional stop using it.
        fuelCapability.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        fuelCapability = LazyOptional.of(() -> fuel);
    }

    @Nullable
    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
