/*
 * Menu for an anchor block entity. Non-perpetual anchors get one fuel slot backed by the anchor's
 * fuel handler, followed by 27 inventory slots and 9 hotbar slots. Three DataSlots copy remaining
 * ticks, configured radius and fuel seconds from the anchor into fields that the getters read. The
 * buffer constructor finds the anchor from a block position read from the buffer, and m_7648_
 * moves stacks using a slot layout that shifts by one when the fuel slot exists.
 */
package com.belbenor.worldanchor.menu;

import com.belbenor.worldanchor.blockentity.AnchorBlockEntity;
import com.belbenor.worldanchor.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public final class AnchorMenu extends AbstractContainerMenu
{
    private final AnchorBlockEntity anchor;
    /**
     * These three fields start at 0 and change only through the DataSlot m_6422_ callbacks below.
     */
    private int remainingTicks;
    private int radius;
    private int fuelSeconds;

    public AnchorMenu(final int id, final Inventory inventory, final FriendlyByteBuf buffer)
    {
        this(id, inventory, requireAnchor(inventory, buffer));
    }

    public AnchorMenu(final int id, final Inventory inventory, final AnchorBlockEntity anchor)
    {
        super(ModMenus.ANCHOR.get(), id);
        this.anchor = anchor;

        // The fuel slot must be added first so that it is index 0, which m_7648_ assumes whenever
        // machineSlots is 1.
        if (!anchor.isPerpetual())
        {
            this.m_38897_(new SlotItemHandler(anchor.getFuelHandler(), 0, 42, 64));
        }
        this.addPlayerInventory(inventory);

        // Each DataSlot reads its value from the anchor in m_6501_ and stores the received value
        // in m_6422_. The three are registered in a fixed order.
        this.m_38895_(new DataSlot()
        {
            @Override
            public int m_6501_()
            {
                return anchor.getRemainingTicksForMenu();
            }

            @Override
            public void m_6422_(final int value)
            {
                remainingTicks = value;
            }
        });
        this.m_38895_(new DataSlot()
        {
            @Override
            public int m_6501_()
            {
                return anchor.getConfiguredRadius();
            }

            @Override
            public void m_6422_(final int value)
            {
                radius = value;
            }
        });
        this.m_38895_(new DataSlot()
        {
            @Override
            public int m_6501_()
            {
                return anchor.getFuelSecondsForMenu();
            }

            @Override
            public void m_6422_(final int value)
            {
                fuelSeconds = value;
            }
        });
    }

    /**
     * This looks up the block entity at the position read from the buffer. Anything other than an
     * AnchorBlockEntity throws, so the menu's anchor field is never null.
     */
    private static AnchorBlockEntity requireAnchor(final Inventory inventory, final FriendlyByteBuf buffer)
    {
        if (inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_()) instanceof AnchorBlockEntity anchor)
        {
            return anchor;
        }
        throw new IllegalStateException("World Anchor menu opened without an anchor block entity");
    }

    private void addPlayerInventory(final Inventory inventory)
    {
        for (int row = 0; row < 3; row++)
        {
            for (int column = 0; column < 9; column++)
            {
                // Rows use inventory indices 9 to 35. For example, row 2 column 8 maps to index
                // 35, drawn at x 176 and y 168.
                this.m_38897_(new Slot(inventory, column + row * 9 + 9, 32 + column * 18, 132 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++)
        {
            // Hotbar indices 0 to 8 sit in one row at y 192, below the three inventory rows.
            this.m_38897_(new Slot(inventory, column, 32 + column * 18, 192));
        }
    }

    public AnchorBlockEntity getAnchor()
    {
        return anchor;
    }

    public int getRemainingTicks()
    {
        return remainingTicks;
    }

    public int getRadius()
    {
        return radius;
    }

    public int getFuelSeconds()
    {
        return fuelSeconds;
    }

    public int getDiameter()
    {
        // Example: a radius of 2 gives a diameter of 5.
        return radius * 2 + 1;
    }

    public boolean isPerpetual()
    {
        return anchor.isPerpetual();
    }

    @Override
    public boolean m_6875_(final Player player)
    {
        return anchor.stillValid(player);
    }

    @Override
    public ItemStack m_7648_(final Player player, final int index)
    {
        ItemStack copy = ItemStack.f_41583_;
        final Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_())
        {
            return copy;
        }

        final ItemStack source = slot.m_7993_();
        copy = source.m_41777_();
        // With a fuel slot, player slots start at 1; without one, they start at 0. Main inventory
        // spans 27 slots and the hotbar follows it.
        final int machineSlots = anchor.isPerpetual() ? 0 : 1;
        if (index < machineSlots)
        {
            // A stack leaving the fuel slot goes into any player slot, searched with the reverse
            // flag set.
            if (!this.m_38903_(source, machineSlots, this.f_38839_.size(), true))
            {
                return ItemStack.f_41583_;
            }
        }
        else if (machineSlots == 1 && anchor.getFuelHandler().isItemValid(0, source))
        {
            // A stack that the fuel handler accepts for slot 0 is moved only into that slot.
            if (!this.m_38903_(source, 0, 1, false))
            {
                return ItemStack.f_41583_;
            }
        }
        else if (index < machineSlots + 27)
        {
            // A stack from the main inventory moves to the hotbar range.
            if (!this.m_38903_(source, machineSlots + 27, this.f_38839_.size(), false))
            {
                return ItemStack.f_41583_;
            }
        }
        else if (!this.m_38903_(source, machineSlots, machineSlots + 27, false))
        {
            // The only case left is a hotbar stack, which moves into the main inventory range.
            return ItemStack.f_41583_;
        }

        if (source.m_41619_())
        {
            slot.m_5852_(ItemStack.f_41583_);
        }
        else
        {
            slot.m_6654_();
        }
        // If the count did not change, nothing moved, so the method returns EMPTY instead of the
        // copy.
        if (source.m_41613_() == copy.m_41613_())
        {
            return ItemStack.f_41583_;
        }
        slot.m_142406_(player, source);
        return copy;
    }
}
