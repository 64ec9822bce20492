package net.minecraftforge.client.gui.overlay;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/** Stand-in for Forge's layered HUD draw: named layers, drawn in the order they were added. */
public final class ForgeLayeredDraw {

    /** One HUD layer. */
    public interface Layer {
        void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker);
    }

    private final Map<Identifier, Layer> layers = new LinkedHashMap<>();

    /** Adds {@code layer} on top of the layers added before, under the name {@code id}. */
    public void add(Identifier id, Layer layer) {
        layers.put(id, layer);
    }

    /** Draws every layer. */
    public void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        for (Layer layer : layers.values()) {
            layer.render(graphics, deltaTracker);
        }
    }
}
