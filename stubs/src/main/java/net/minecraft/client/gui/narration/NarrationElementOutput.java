package net.minecraft.client.gui.narration;

/** Stand-in for Minecraft's NarrationElementOutput: where widgets describe themselves (no narrator here). */
public interface NarrationElementOutput {
}
