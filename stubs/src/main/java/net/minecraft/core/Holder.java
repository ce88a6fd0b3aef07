// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** A registered value with its key; tags are looked up by key. */
public class Holder<T> {
    private final ResourceKey<T> key;
    private final T value;

    public Holder(ResourceKey<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public T value() { return value; }
    public ResourceKey<T> key() { return key; }
    public boolean is(ResourceKey<T> other) { return key == other; }
    public boolean is(TagKey<T> tag) { return tag.contains(key.location()); }
}
