package net.minecraft.client;

import net.minecraft.resources.Identifier;

/**
 * Stand-in for Minecraft's KeyMapping: a named action whose presses queue up until consumed. The
 * stand-in has no keyboard nor controls screen, so the default key code and the category are not
 * kept; the host presses keys by name.
 */
public class KeyMapping {
    private final String name;
    private int clickCount;

    public KeyMapping(String name, int keyCode, Category category) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Queues one press (the host calls this for {@code key <name>} on the next tick). */
    public void click() {
        clickCount++;
    }

    /** Hands out one queued press; false when none is left. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** A group of key mappings on the controls screen; its label key is {@code key.category.<ns>.<path>}. */
    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
