// Stand-in for Minecraft's client: level, player, pause.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public boolean paused;

    public static Minecraft m_91087_() { return INSTANCE; }
    /**
     * A plain field anyone may set; the game works out pausing on each tick.
     */
    public boolean m_91104_() { return paused; }
}
