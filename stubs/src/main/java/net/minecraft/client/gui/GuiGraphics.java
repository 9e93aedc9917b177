// Stand-in for Minecraft's GuiGraphics: records what is drawn.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final List<Drawn> drawn = new ArrayList<>();
    private int offsetX;
    private int offsetY;

    public List<Drawn> drawn() { return drawn; }
    public void translate(int x, int y) { offsetX += x; offsetY += y; }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // Throws when the texture is missing from the classpath, whereas Minecraft's blit draws
        // without this check.
        if (GuiGraphics.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) == null) throw new IllegalStateException("Missing texture " + texture);
        drawn.add(new Drawn("blit", texture.toString(), x + offsetX, y + offsetY, 0));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) { drawn.add(new Drawn("fill", null, x1 + offsetX, y1 + offsetY, argb)); }

    public int m_280614_(Font font, Component text, int x, int y, int rgb, boolean shadow) {
        String string = text.getString();
        drawn.add(new Drawn("text", string, x + offsetX, y + offsetY, rgb));
        return x + font.width(string);
    }

    public void m_280653_(Font font, Component text, int centreX, int y, int rgb) { m_280614_(font, text, centreX - font.width(text.getString()) / 2, y, rgb, true); }

    public record Drawn(String kind, String text, int x, int y, int color) {}
}
