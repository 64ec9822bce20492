/*
 * An immutable record of which borders to draw around one chunk column, built through a fluent
 * Builder. The Builder has no defaults and no checks: an unset chunk, mode or style becomes null,
 * and unset heights become 0.
 */
package com.github.calberex.hoverlay.core.shape.composite;

import com.github.calberex.hoverlay.core.math.Vec2i;
import com.github.calberex.hoverlay.core.style.ShapeStyle;

/**
 * The chunk borders around a chunk, from {@code minY} to {@code maxY}.
 *
 * @param chunk the chunk's coordinates (chunk units)
 */
public record ChunkBorder(Vec2i chunk, int minY, int maxY, Mode mode, Style style) implements Composite
{
    /** Which borders are drawn. */
    public enum Mode
    {
        OFF,
        SURROUND,
        COMPLETE
    }

    /** Styles of the chunk borders, the grid on them and the height marks. */
    public record Style(ShapeStyle chunk, ShapeStyle grid, ShapeStyle height)
    {
    }

    public static Builder builder()
    {
        return new Builder();
    }

    /** Builds a {@link ChunkBorder}. */
    public static final class Builder
    {
        private Vec2i chunk;
        private int minY;
        private int maxY;
        private Mode mode;
        private Style style;

        private Builder() {}

        public Builder chunk(int chunkX, int chunkZ)
        {
            // The values are chunk coordinates, not block coordinates. In FabricClientTest a
            // player at block x 40, z -20 gets chunk (2, -2), since 40/16 = 2.5 floors to 2 and
            // -20/16 = -1.25 floors to -2.
            this.chunk = new Vec2i(chunkX, chunkZ);
            return this;
        }

        public Builder height(int minY, int maxY)
        {
            this.minY = minY;
            this.maxY = maxY;
            return this;
        }

        public Builder mode(Mode mode)
        {
            this.mode = mode;
            return this;
        }

        public Builder style(Style style)
        {
            this.style = style;
            return this;
        }

        public ChunkBorder build()
        {
            return new ChunkBorder(chunk, minY, maxY, mode, style);
        }
    }
}
