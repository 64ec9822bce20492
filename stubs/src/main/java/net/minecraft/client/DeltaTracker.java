package net.minecraft.client;

/** Stand-in for Minecraft's DeltaTracker: the frame timing handed to HUD layers (not read here). */
public interface DeltaTracker {
    /** A tracker for a whole tick, as used outside the render loop. */
    DeltaTracker ONE = new DeltaTracker() {};
}
