// Stand-in for Minecraft's AbstractContainerMenu: slots and data slots.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = new NonNullList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int id) { this.menuType = menuType; }

    public MenuType<?> getType() { return menuType; }
    public List<DataSlot> dataSlots() { return dataSlots; }
    protected Slot m_38897_(Slot slot) { f_38839_.add(slot); return slot; }
    /**
     * Only records the slot; the game also tracks the slot's value and sends its changes to the
     * client.
     */
    protected DataSlot m_38895_(DataSlot slot) { dataSlots.add(slot); return slot; }
    public abstract boolean m_6875_(Player player);
    public abstract ItemStack m_7648_(Player player, int index);

    // Merges into matching stacks first, then fills the first empty slot that accepts the stack.
    protected boolean m_38903_(ItemStack stack, int from, int to, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int step = 0; step < to - from && !stack.m_41619_(); step++) {
                Slot slot = f_38839_.get(reverse ? to - 1 - step : from + step);
                ItemStack held = slot.m_7993_();
                int limit = slot.getMaxStackSize(stack);
                if (pass == 0 && !held.m_41619_() && ItemStack.isSameItemSameTags(stack, held) && held.m_41613_() < limit) {
                    int amount = Math.min(stack.m_41613_(), limit - held.m_41613_());
                    held.setCount(held.m_41613_() + amount);
                    stack.shrink(amount);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && held.m_41619_() && slot.mayPlace(stack)) {
                    slot.m_5852_(stack.split(limit));
                    slot.m_6654_();
                    return true;
                }
            }
        }
        return moved;
    }
}
