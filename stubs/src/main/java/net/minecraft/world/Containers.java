// Stand-in for Minecraft's Containers: drops a stack into the world.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) { level.drops().add(new Level.Drop(x, y, z, stack)); }
}
