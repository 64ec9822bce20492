package net.minecraft.network.chat;

/** Stand-in for Minecraft's Component: chat and GUI text, literal or translated. */
public interface Component {
    /** The text as shown: translations resolved, siblings appended. */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** Text from the {@code en_us} language files; {@code %s} and {@code %1$s} take the arguments. */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
