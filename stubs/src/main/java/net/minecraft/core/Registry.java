// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** A registry: ids to values and back. */
public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Identifier defaultId;
    private final Map<Identifier, Holder<T>> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new java.util.IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, Identifier defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public Holder<T> register(Identifier id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        Holder<T> h = new Holder<>(ResourceKey.create(key, id), value);
        byId.put(id, h);
        ids.put(value, id);
        return h;
    }

    /** The id of a value; a defaulted registry answers its default id for unknown values. */
    public Identifier getKey(T value) {
        Identifier id = ids.get(value);
        return id != null ? id : defaultId;
    }

    public T getValue(Identifier id) {
        Holder<T> h = byId.get(id);
        return h != null ? h.value() : null;
    }

    public Holder<T> getOrThrow(ResourceKey<T> key) {
        Holder<T> h = byId.get(key.location());
        if (h == null) throw new IllegalStateException("Missing key in " + this.key.location() + ": " + key.location());
        return h;
    }

    public Holder<T> wrapAsHolder(T value) { return byId.get(getKey(value)); }

    /** Drops an entry, as a data pack reload without it would. */
    public void remove(Identifier id) {
        Holder<T> h = byId.remove(id);
        if (h != null) ids.remove(h.value());
    }

    public boolean containsKey(Identifier id) { return byId.containsKey(id); }
    public Set<Identifier> keySet() { return byId.keySet(); }
}
