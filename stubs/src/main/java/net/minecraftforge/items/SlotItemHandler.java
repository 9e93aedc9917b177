// Stand-in for Forge's SlotItemHandler.
package net.minecraftforge.items;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler handler;
    private final int index;

    public SlotItemHandler(IItemHandler handler, int index, int x, int y) { super(null, index, x, y); this.handler = handler; this.index = index; }

    @Override
    public ItemStack m_7993_() { return handler.getStackInSlot(index); }
    @Override
    public void m_5852_(ItemStack stack) { ((ItemStackHandler) handler).setStackInSlot(index, stack); }
    /**
     * Empty stacks pass here; Forge's slot refuses them before asking the handler.
     */
    @Override
    public boolean mayPlace(ItemStack stack) { return handler.isItemValid(index, stack); }
    @Override
    public int getMaxStackSize(ItemStack stack) { return Math.min(handler.getSlotLimit(index), stack.getMaxStackSize()); }
}
