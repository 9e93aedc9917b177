// Stand-in for Minecraft's Inventory: 0-8 hotbar, 9-35 main.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player f_35978_;
    public int selected;
    private final ItemStack[] items = new ItemStack[36];

    public Inventory(Player player) { f_35978_ = player; Arrays.fill(items, ItemStack.f_41583_); }

    @Override
    public ItemStack getItem(int slot) { return items[slot]; }
    @Override
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    /**
     * Takes only the first empty slot and silently drops the stack when none is free; the game
     * first merges into matching stacks.
     */
    public void add(ItemStack stack) {
        for (int slot = 0; slot < items.length; slot++) if (items[slot].m_41619_()) { items[slot] = stack; return; }
    }

    public void replaceWith(Inventory other) {
        for (int slot = 0; slot < items.length; slot++) items[slot] = other.items[slot].m_41777_();
        selected = other.selected;
    }
}
