package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.eventbus.api.bus.EventBus;

/** Stand-in for Forge's AddGuiOverlayLayersEvent: posted once at start so mods add their HUD layers. */
public final class AddGuiOverlayLayersEvent {

    public static final EventBus<AddGuiOverlayLayersEvent> BUS = new EventBus<>();

    private final ForgeLayeredDraw layeredDraw;

    public AddGuiOverlayLayersEvent(ForgeLayeredDraw layeredDraw) {
        this.layeredDraw = layeredDraw;
    }

    /** The HUD's layers, which the game draws every frame. */
    public ForgeLayeredDraw getLayeredDraw() {
        return layeredDraw;
    }
}
