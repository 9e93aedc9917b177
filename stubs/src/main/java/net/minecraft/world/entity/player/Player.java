// Stand-in for Minecraft's Player: levels, abilities, inventory, messages.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public int f_36078_;
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory(this);
    private final List<String> messages = new ArrayList<>();

    protected Player(Level level) { super(level); }

    public Abilities m_150110_() { return abilities; }
    public void m_6749_(int levels) { f_36078_ = Math.max(0, f_36078_ + levels); }
    public void m_5661_(Component message, boolean actionBar) { messages.add(message.getString()); }
    public Inventory getInventory() { return inventory; }
    /**
     * The off hand is always empty here; the game returns the stack in the offhand slot.
     */
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getItem(inventory.selected) : ItemStack.f_41583_; }
    public List<String> messages() { return messages; }
}
