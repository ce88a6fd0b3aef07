// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.core;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

/** The server's data-driven registries: the vanilla damage types plus those of the data packs on the class path. */
public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<T> r = (Registry<T>) registries.get(key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key);
        return r;
    }

    public static RegistryAccess load(ClassLoader loader) {
        RegistryAccess access = new RegistryAccess();
        Registry<DamageType> types = new Registry<>(Registries.DAMAGE_TYPE, null);
        // Only these eight vanilla types are built in, all with the same exhaustion and scaling
        // and with the path as message id; the game registers many more, each with its own values.
        for (String v : new String[]{"generic", "freeze", "dry_out", "lightning_bolt", "in_fire", "on_fire", "drown", "fall"})
            types.register(Identifier.withDefaultNamespace(v), new DamageType(v, 0.1f, "when_caused_by_living_non_player"));
        try {
            Enumeration<URL> roots = loader.getResources("data");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path root = Path.of(url.toURI());
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path f : (Iterable<Path>) files::iterator) {
                            String rel = root.relativize(f).toString().replace('\\', '/');
                            if (rel.matches("[^/]+/damage_type/[^/]+\\.json"))
                                try (InputStream in = Files.newInputStream(f)) { add(types, rel, in); }
                        }
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (JarEntry e : java.util.Collections.list(jar.entries())) {
                        String rel = e.getName().startsWith("data/") ? e.getName().substring(5) : "";
                        if (rel.matches("[^/]+/damage_type/[^/]+\\.json"))
                            try (InputStream in = jar.getInputStream(e)) { add(types, rel, in); }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read data packs", e);
        }
        access.registries.put(Registries.DAMAGE_TYPE, types);
        return access;
    }

    private static void add(Registry<DamageType> types, String rel, InputStream in) {
        String ns = rel.substring(0, rel.indexOf('/'));
        String name = rel.substring(rel.lastIndexOf('/') + 1, rel.length() - 5);
        JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        Identifier id = Identifier.fromNamespaceAndPath(ns, name);
        // An id that is already present is skipped, so a pack can replace neither a built-in type
        // nor one from an earlier pack, whereas in the game a later data pack overrides it.
        if (!types.containsKey(id))
            types.register(id, new DamageType(o.get("message_id").getAsString(), o.get("exhaustion").getAsFloat(),
                    o.has("scaling") ? o.get("scaling").getAsString() : "never"));
    }
}
