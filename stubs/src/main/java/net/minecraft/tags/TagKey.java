// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** A tag with its member ids (filled by the stand-in's vanilla data). */
public final class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final Identifier location;
    private final Set<Identifier> members = new HashSet<>();

    private TagKey(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new TagKey<>(registry, location);
    }

    /** Builds a vanilla tag from member paths. */
    public static <T> TagKey<T> of(ResourceKey<? extends Registry<T>> registry, String name, String... members) {
        TagKey<T> t = create(registry, Identifier.withDefaultNamespace(name));
        for (String m : members) t.members.add(Identifier.parse(m));
        return t;
    }

    public boolean contains(Identifier id) { return members.contains(id); }
    public Identifier location() { return location; }
    public ResourceKey<? extends Registry<T>> registry() { return registry; }
}
