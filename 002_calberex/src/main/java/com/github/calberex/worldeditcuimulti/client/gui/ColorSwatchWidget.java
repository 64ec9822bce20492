package com.github.calberex.worldeditcuimulti.client.gui;

import com.github.calberex.worldeditcuimulti.core.bridge.CuiColors;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * A small inactive square previewing the colour parsed from a hex string, drawn with a black border.
 */
public final class ColorSwatchWidget extends AbstractWidget {

    private static final int EMPTY = 0xFF555555, BORDER = 0xFF000000;

    /**
     * Read on every render, so the swatch follows the supplier's current value frame by frame.
     */
    private final Supplier<String> hex;

    public ColorSwatchWidget(int x, int y, int size, Supplier<String> hex) {
        super(x, y, size, size, Component.empty());
        this.hex = hex;
        // Inactive, so the swatch only previews and does not respond to clicks.
        this.active = false;
    }

    /** The swatch colour; a grey placeholder when the hex does not parse, including a blank field. */
    private int previewArgb() {
        String value = hex.get();
        if (value == null || value.isBlank()) return EMPTY;
        Integer argb = CuiColors.parse(value);
        return argb == null ? EMPTY : argb;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The border fills the whole square, then the colour is inset one pixel on each side,
        // leaving a 1-pixel frame. A size of 2 or less shows only the border.
        int x0 = getX(), y0 = getY(), x1 = x0 + width, y1 = y0 + height;
        graphics.fill(x0, y0, x1, y1, BORDER);
        graphics.fill(x0 + 1, y0 + 1, x1 - 1, y1 - 1, previewArgb());
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narration) {}
}
