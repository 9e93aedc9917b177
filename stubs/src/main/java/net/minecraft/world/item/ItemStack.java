// Stand-in for Minecraft's ItemStack: item, count, damage and tag.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private int damage;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

    public boolean m_41619_() { return item == null || count <= 0; }
    /**
     * Gives null for an empty stack, where the game returns the air item.
     */
    public Item m_41720_() { return m_41619_() ? null : item; }
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    public int m_41613_() { return count; }
    public void setCount(int count) { this.count = count; }
    public void shrink(int amount) { count -= amount; }
    public int getMaxStackSize() { return m_41619_() ? 64 : item.maxStackSize; }
    public int getDamageValue() { return damage; }

    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public ItemStack copyWithCount(int count) { ItemStack copy = m_41777_(); copy.count = count; return copy; }

    public ItemStack split(int amount) { ItemStack part = copyWithCount(Math.min(amount, count)); count -= part.count; return part; }

    /**
     * Ignores damage, which this stub keeps outside the tag; in the game damage lives in the tag,
     * so stacks with different damage differ.
     */
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag); }

    public boolean m_41782_() { return tag != null; }
    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    public void m_41700_(String key, Tag value) { m_41784_().m_128365_(key, value); }
    public CompoundTag m_41737_(String key) { return tag != null && tag.m_128441_(key) ? tag.m_128469_(key) : null; }
    public void m_41749_(String key) { if (tag != null) { tag.remove(key); if (tag.isEmpty()) tag = null; } }

    /**
     * Ignores Unbreaking and creative mode; in the game creative players take no item damage and
     * Unbreaking can cancel each point.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (item.maxDamage <= 0) return;
        damage += amount;
        if (damage >= item.maxDamage) { onBroken.accept(entity); shrink(1); damage = 0; }
    }

    public CompoundTag save() {
        CompoundTag saved = new CompoundTag();
        saved.putString("id", ForgeRegistries.ITEMS.getKey(item).toString());
        saved.m_128405_("Count", count);
        saved.m_128405_("Damage", damage);
        if (tag != null) saved.m_128365_("tag", tag.copy());
        return saved;
    }

    public static ItemStack of(CompoundTag saved) {
        String[] id = saved.getString("id").split(":", 2);
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id[0], id[1])), saved.m_128451_("Count"));
        stack.damage = saved.m_128451_("Damage");
        stack.tag = saved.m_128441_("tag") ? saved.m_128469_("tag").copy() : null;
        return stack;
    }
}
