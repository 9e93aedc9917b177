// Stand-in for Minecraft's Items: the vanilla item the mod burns.
package net.minecraft.world.item;

public final class Items {
    public static final Item f_42153_ = new Item(new Item.Properties());
}
