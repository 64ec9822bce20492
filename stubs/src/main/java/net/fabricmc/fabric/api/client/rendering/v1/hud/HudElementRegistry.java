package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/** Stand-in for Fabric API's HudElementRegistry: the mod HUD elements, drawn in order. */
public final class HudElementRegistry {
    private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

    private HudElementRegistry() {}

    /** Adds an element drawn after the ones already there. */
    public static void addLast(Identifier id, HudElement element) {
        ELEMENTS.put(id, element);
    }

    /** Draws every element (the loader calls this for a HUD frame). */
    public static void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker tickCounter) {
        ELEMENTS.values().forEach(element -> element.extractRenderState(graphics, tickCounter));
    }
}
