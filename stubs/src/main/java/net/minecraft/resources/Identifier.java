package net.minecraft.resources;

/** Stand-in for Minecraft's Identifier: a {@code namespace:path} name. */
public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        // Unlike Minecraft, this accepts any characters; the real one throws on a namespace or
        // path it does not allow.
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
