// Stand-in for Minecraft 1.20.1, not the mod's code: Identifier, a namespace and a path.
package net.minecraft;

public record class_2960(String namespace, String path) {
    /** Reads "namespace:path"; without a namespace it is "minecraft". */
    public static class_2960 parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
