/*
 * Client container screen for the anchor menu that paints a textured panel, then either a fuel
 * socket frame or a crystal glyph depending on whether the menu reports a perpetual anchor. It
 * also paints a hand-built button that toggles the anchor's area outline in ClientAnchorOverlay.
 * Every label is rebuilt from the menu's getters on each frame: status, area in chunks, and either
 * remaining time with per-fuel duration or the perpetual texts. Button hit-testing and drawing
 * share the same offsets from the panel corner.
 */
package com.belbenor.worldanchor.client;

import com.belbenor.worldanchor.menu.AnchorMenu;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public final class AnchorScreen extends AbstractContainerScreen<AnchorMenu> {
    private static final ResourceLocation BACKGROUND = new ResourceLocation("worldanchor", "textures/gui/anchor.png");
    /**
     * Offsets from the panel's top-left corner, read by both isAreaButtonHovered and
     * drawAreaButton, so clicks and visuals stay aligned.
     */
    private static final int BUTTON_X = 134;
    private static final int BUTTON_Y = 34;
    private static final int BUTTON_WIDTH = 76;
    private static final int BUTTON_HEIGHT = 18;

    public AnchorScreen(AnchorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The panel is 226 by 220 pixels; the next two values place the label drawn from f_169604_
        // at the end of m_280003_.
        this.f_97726_ = 226;
        this.f_97727_ = 220;
        this.f_97730_ = 32;
        this.f_97731_ = 119;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 inside the button box toggles the overlay and consumes the click; anything
        // else falls through to the default handling.
        if (button == 0 && isAreaButtonHovered(mouseX, mouseY)) {
            // The overlay stores the radius and perpetual flag at toggle time, so a later radius
            // change shows only after toggling off and on.
            ClientAnchorOverlay.toggle(this.f_97732_.getAnchor().m_58899_(), this.f_97732_.getRadius(), this.f_97732_.isPerpetual());
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    private Component areaButtonText() {
        // Recomputed on every frame from the overlay's state, so the label flips as soon as a
        // click toggles it.
        return Component.m_237115_(ClientAnchorOverlay.isEnabled(this.f_97732_.getAnchor().m_58899_()) ? "screen.worldanchor.hide_area" : "screen.worldanchor.show_area");
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Called in this order so each call draws over the output of the previous one.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_;
        int top = this.f_97736_;
        // Copies the panel-sized region from the texture's top-left corner, treating the texture
        // as 256 by 256.
        graphics.m_280163_(BACKGROUND, left, top, 0.0F, 0.0F, this.f_97726_, this.f_97727_, 256, 256);

        // Fuel-powered anchors get the socket frame; perpetual ones get the crystal glyph in its
        // place.
        if (!this.f_97732_.isPerpetual()) {
            drawFuelSocket(graphics, left + 41, top + 63);
        } else {
            drawInfiniteCrystal(graphics, left + 49, top + 72);
        }

        drawAreaButton(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Title centred on half the panel width.
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_97726_ / 2, 11, 0xFFE6AE);

        Component status;
        int statusColor;
        // Perpetual wins over remaining time, and any positive remaining ticks count as active;
        // zero or below is inactive.
        if (this.f_97732_.isPerpetual()) {
            status = Component.m_237115_("screen.worldanchor.status_perpetual").m_130940_(ChatFormatting.AQUA);
            statusColor = 0x62F3FF;
        } else if (this.f_97732_.getRemainingTicks() > 0) {
            status = Component.m_237115_("screen.worldanchor.status_active").m_130940_(ChatFormatting.RED);
            statusColor = 0xFF7777;
        } else {
            status = Component.m_237115_("screen.worldanchor.status_inactive").m_130940_(ChatFormatting.DARK_GRAY);
            statusColor = 0xBCA9C8;
        }

        graphics.m_280614_(this.f_96547_, status, 67, 38, statusColor, false);
        // The diameter fills both width and depth, then its square gives the chunk count, so
        // diameter 3 yields 3, 3 and 9.
        Component area = Component.m_237110_(
                "screen.worldanchor.area",
                this.f_97732_.getDiameter(),
                this.f_97732_.getDiameter(),
                this.f_97732_.getDiameter() * this.f_97732_.getDiameter()
        );
        graphics.m_280614_(this.f_96547_, area, 67, 52, 0xF6E7FF, false);

        if (this.f_97732_.isPerpetual()) {
            graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.worldanchor.energy_infinite"), 67, 66, 0xFFE6AE, false);
            graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.worldanchor.magic_stable"), 67, 80, 0xAEEFF5, false);
        } else {
            String time = formatTicks(this.f_97732_.getRemainingTicks());
            graphics.m_280614_(this.f_96547_, Component.m_237110_("screen.worldanchor.remaining", time), 67, 66, 0xF6E7FF, false);
            // Fuel seconds become ticks at 20 per second for formatTicks; 600 seconds becomes
            // 12000 ticks and shows as 00:10:00.
            String fuelDuration = formatTicks(this.f_97732_.getFuelSeconds() * 20);
            graphics.m_280614_(this.f_96547_, Component.m_237110_("screen.worldanchor.fuel_help", fuelDuration), 67, 80, 0xFFE6AE, false);
        }

        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0x2B113A, false);
    }

    private boolean isAreaButtonHovered(double mouseX, double mouseY) {
        int x = this.f_97735_ + BUTTON_X;
        int y = this.f_97736_ + BUTTON_Y;
        // Half-open bounds: the box spans x to x+75 and y to y+17 inclusive, matching the outer
        // rectangle drawn below.
        return mouseX >= x && mouseX < x + BUTTON_WIDTH && mouseY >= y && mouseY < y + BUTTON_HEIGHT;
    }

    private void drawAreaButton(GuiGraphics graphics, int mouseX, int mouseY) {
        int x = this.f_97735_ + BUTTON_X;
        int y = this.f_97736_ + BUTTON_Y;
        boolean hovered = isAreaButtonHovered(mouseX, mouseY);
        int border = hovered ? 0xFF72EAF3 : 0xFFD3A24A;
        int fill = hovered ? 0xFF54266E : 0xFF321442;

        // Three nested rectangles give a dark 1-pixel edge, a 1-pixel coloured ring and the inner
        // fill; hovering swaps the ring and fill colours.
        graphics.m_280509_(x, y, x + BUTTON_WIDTH, y + BUTTON_HEIGHT, 0xFF16091F);
        graphics.m_280509_(x + 1, y + 1, x + BUTTON_WIDTH - 1, y + BUTTON_HEIGHT - 1, border);
        graphics.m_280509_(x + 2, y + 2, x + BUTTON_WIDTH - 2, y + BUTTON_HEIGHT - 2, fill);
        // Centred horizontally, and 5 pixels down to sit inside the 18-pixel-tall button.
        graphics.m_280653_(this.f_96547_, areaButtonText(), x + BUTTON_WIDTH / 2, y + 5, 0xFFF8E8FF);
    }

    private static void drawFuelSocket(GuiGraphics graphics, int x, int y) {
        // Layered rectangles, outermost first, framing a 17 by 17 dark square at (x, y).
        graphics.m_280509_(x - 4, y - 4, x + 21, y + 21, 0xFF16091F);
        graphics.m_280509_(x - 3, y - 3, x + 20, y + 20, 0xFFD3A24A);
        graphics.m_280509_(x - 1, y - 1, x + 18, y + 18, 0xFF4C1F63);
        graphics.m_280509_(x, y, x + 17, y + 17, 0xFF24102F);
    }

    private static void drawInfiniteCrystal(GuiGraphics graphics, int x, int y) {
        // Overlapping squares around (x, y); the small white square is drawn last so it sits on
        // top of the others.
        graphics.m_280509_(x - 8, y, x, y + 8, 0xFFD3A24A);
        graphics.m_280509_(x, y - 8, x + 8, y, 0xFFD3A24A);
        graphics.m_280509_(x, y, x + 8, y + 8, 0xFF3DE1EF);
        graphics.m_280509_(x - 6, y, x, y + 6, 0xFF238DAD);
        graphics.m_280509_(x - 1, y - 6, x + 6, y, 0xFF8AFFFF);
        graphics.m_280509_(x - 2, y - 2, x + 2, y + 2, 0xFFFFFFFF);
    }

    /**
     * Negative input clamps to zero and integer division drops partial seconds: 72030 ticks is
     * 3601 seconds, shown as 01:00:01. Hours are not capped, so 100 or more print three digits.
     */
    private static String formatTicks(int ticks) {
        long totalSeconds = Math.max(0, ticks) / 20L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }
}
