package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Stand-in for Minecraft's GuiGraphicsExtractor: records the texts and fills drawn, in order. */
public class GuiGraphicsExtractor {
    private final List<Record> drawn = new ArrayList<>();

    public void fill(int x0, int y0, int x1, int y1, int color) {
        drawn.add(new Fill(x0, y0, x1, y1, color));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        // The font and shadow flag are not recorded, so two drawings that differ only in shadow
        // look the same here.
        drawn.add(new Text(text, x, y, color));
    }

    /** Every {@link Text} and {@link Fill} drawn so far. */
    public List<Record> drawn() {
        return drawn;
    }

    /** A drawn text, shown as {@code text "<text>" at <x>,<y> color #AARRGGBB}. */
    public record Text(String text, int x, int y, int color) {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "text \"%s\" at %d,%d color #%08X", text, x, y, color);
        }
    }

    /** A drawn fill, shown as {@code fill <x0>,<y0>,<x1>,<y1> #AARRGGBB}. */
    public record Fill(int x0, int y0, int x1, int y1, int color) {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "fill %d,%d,%d,%d #%08X", x0, y0, x1, y1, color);
        }
    }
}
