// Stand-in for Minecraft's DataSlot: an int synced to the client.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    public abstract int m_6501_();
    public abstract void m_6422_(int value);
}
