// Stand-in for Minecraft's Screen: a titled window the client shows.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected final Font f_96547_ = new Font();
    protected int width;
    protected int height;

    protected Screen(Component title) { f_96539_ = title; }

    public void init(int width, int height) { this.width = width; this.height = height; }
    /**
     * Draws nothing here, whereas Minecraft's Screen darkens the background.
     */
    public void m_280273_(GuiGraphics graphics) {}
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
    public boolean m_6375_(double mouseX, double mouseY, int button) { return false; }
}
