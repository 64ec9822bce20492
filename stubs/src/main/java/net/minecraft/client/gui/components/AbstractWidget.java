package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's AbstractWidget: a rectangle on a screen with a message and a tooltip. */
public abstract class AbstractWidget {
    private final int x;
    private final int y;
    protected int width;
    protected int height;
    /** An inactive widget ignores clicks. */
    public boolean active = true;
    private Component message;
    private Tooltip tooltip;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    /** Called when the widget is clicked while active. */
    public void onClick(double mouseX, double mouseY) {
    }

    public final void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // No visibility or hover check is made here, where Minecraft's widget skips drawing when
        // not visible and updates its hovered state first.
        extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                                                     float partialTick);

    protected void updateWidgetNarration(NarrationElementOutput narration) {
    }
}
