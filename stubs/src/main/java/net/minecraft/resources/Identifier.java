// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.resources;

public record Identifier(String namespace, String path) implements Comparable<Identifier> {
    public static Identifier fromNamespaceAndPath(String ns, String path) { return new Identifier(ns, path); }
    public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }
    public static Identifier parse(String s) {
        int i = s.indexOf(':');
        return i < 0 ? withDefaultNamespace(s) : new Identifier(s.substring(0, i), s.substring(i + 1));
    }
    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    @Override public String toString() { return namespace + ":" + path; }
    /**
     * Sorts by the whole "namespace:path" text, where the game sorts by path and then by
     * namespace.
     */
    @Override public int compareTo(Identifier o) { return toString().compareTo(o.toString()); }
}
