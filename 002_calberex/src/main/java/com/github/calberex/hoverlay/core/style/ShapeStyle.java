/*
 * An immutable drawing style: line colour and width, an optional fill, a see-through flag, and at
 * most one of two hidden-line finishes. Builder starts from an opaque white, depth-tested line of
 * width 1 with no fill and no hidden finish. Its hidden(...) and hiddenAuto() setters overwrite
 * each other, so a style built through it never has both. The with-methods copy every other
 * component unchanged.
 */
package com.github.calberex.hoverlay.core.style;

/**
 * How a shape is drawn: line colour (ARGB) and width, an optional fill, whether it shows through
 * blocks, and how its hidden line pieces are finished (an explicit {@link Hidden} style, the
 * automatic finish, or none).
 *
 * @param fillArgb   fill colour, or null for lines only
 * @param hidden     explicit hidden-line style, or null
 * @param hiddenAuto whether hidden line pieces get the automatic finish
 */
public record ShapeStyle(int argb, float lineWidth, Integer fillArgb, boolean seeThrough, Hidden hidden,
        boolean hiddenAuto)
{
    /** The style of line pieces hidden behind blocks. */
    public record Hidden(int argb, float lineWidth)
    {
    }

    /** A depth-tested line with no fill. */
    public static ShapeStyle of(int argb, float lineWidth)
    {
        // Equivalent to a builder with only line set: fill is null, seeThrough is false and there
        // is no hidden finish.
        return builder().line(argb, lineWidth).build();
    }

    public static Builder builder()
    {
        return new Builder();
    }

    public boolean hasFill()
    {
        return fillArgb != null;
    }

    public boolean hasHidden()
    {
        return hidden != null;
    }

    public ShapeStyle withArgb(int argb)
    {
        return new ShapeStyle(argb, lineWidth, fillArgb, seeThrough, hidden, hiddenAuto);
    }

    public ShapeStyle withFill(Integer fillArgb)
    {
        // Takes a boxed Integer so that passing null removes the fill, which makes hasFill()
        // false.
        return new ShapeStyle(argb, lineWidth, fillArgb, seeThrough, hidden, hiddenAuto);
    }

    public ShapeStyle withSeeThrough(boolean seeThrough)
    {
        return new ShapeStyle(argb, lineWidth, fillArgb, seeThrough, hidden, hiddenAuto);
    }

    /** Builds a {@link ShapeStyle}; unset, it is an opaque white line of width 1, depth-tested. */
    public static final class Builder
    {
        /**
         * In ARGB order, 0xFFFFFFFF puts alpha, red, green and blue all at full.
         */
        private int argb = 0xFFFFFFFF;
        private float lineWidth = 1f;
        private Integer fillArgb;
        private boolean seeThrough;
        private Hidden hidden;
        private boolean hiddenAuto;

        private Builder() {}

        public Builder line(int argb, float lineWidth)
        {
            this.argb = argb;
            this.lineWidth = lineWidth;
            return this;
        }

        public Builder fill(int fillArgb)
        {
            this.fillArgb = fillArgb;
            return this;
        }

        public Builder seeThrough(boolean seeThrough)
        {
            this.seeThrough = seeThrough;
            return this;
        }

        /** An explicit hidden-line style; replaces the automatic finish. */
        public Builder hidden(int argb, float lineWidth)
        {
            this.hidden = new Hidden(argb, lineWidth);
            // Clearing hiddenAuto keeps the two finishes exclusive, so whichever of hidden(...)
            // and hiddenAuto() is called last wins.
            this.hiddenAuto = false;
            return this;
        }

        /** The automatic hidden-line finish; replaces an explicit hidden style. */
        public Builder hiddenAuto()
        {
            // The same rule from the other side: choosing the automatic finish drops any explicit
            // hidden style.
            this.hidden = null;
            this.hiddenAuto = true;
            return this;
        }

        public ShapeStyle build()
        {
            return new ShapeStyle(argb, lineWidth, fillArgb, seeThrough, hidden, hiddenAuto);
        }
    }
}
