// Stand-in of the game's class for the stand-in host (stubs/): only what the mod calls.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The en_us strings of every namespace on the class path, loaded once. */
public final class Language {
    private static final Logger LOGGER = LoggerFactory.getLogger(Language.class);
    private static final String FILE = "lang/en_us.json";
    private static volatile Language instance;

    private final Map<String, String> storage;

    private Language(Map<String, String> storage) {
        this.storage = Map.copyOf(storage);
    }

    public static Language getInstance() {
        Language l = instance;
        if (l == null) {
            synchronized (Language.class) {
                if (instance == null) instance = load();
                l = instance;
            }
        }
        return l;
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public String getOrDefault(String key, String fallback) {
        return storage.getOrDefault(key, fallback);
    }

    public boolean has(String key) {
        return storage.containsKey(key);
    }

    /**
     * Reads lang/en_us.json from every namespace under assets on the class path, and later files
     * overwrite keys already read. The game's own default language reads only the minecraft
     * namespace.
     */
    private static Language load() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = Language.class.getClassLoader();
        Map<String, String> map = new HashMap<>();
        try {
            Enumeration<URL> roots = loader.getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                try {
                    if ("file".equals(root.getProtocol())) loadDirectory(Paths.get(root.toURI()), map);
                    else if ("jar".equals(root.getProtocol())) loadJar(root, map);
                    else LOGGER.warn("Skipping language files under {}: unsupported URL", root);
                } catch (IOException | URISyntaxException | RuntimeException e) {
                    LOGGER.error("Could not read language files under {}", root, e);
                }
            }
        } catch (IOException e) {
            LOGGER.error("Could not list the assets folders", e);
        }
        LOGGER.debug("Loaded {} translations", map.size());
        return new Language(map);
    }

    private static void loadDirectory(Path assets, Map<String, String> map) throws IOException {
        List<Path> namespaces = new ArrayList<>();
        try (Stream<Path> s = Files.list(assets)) {
            s.filter(Files::isDirectory).sorted().forEach(namespaces::add);
        }
        for (Path ns : namespaces) {
            Path file = ns.resolve(FILE);
            if (!Files.isRegularFile(file)) continue;
            try (InputStream in = Files.newInputStream(file)) {
                parse(in, file.toString(), map);
            }
        }
    }

    private static void loadJar(URL assets, Map<String, String> map) throws IOException {
        URLConnection connection = assets.openConnection();
        if (!(connection instanceof JarURLConnection jar)) return;
        jar.setUseCaches(false);
        try (JarFile file = jar.getJarFile()) {
            List<JarEntry> langs = new ArrayList<>();
            Enumeration<JarEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                JarEntry e = entries.nextElement();
                String[] parts = e.getName().split("/");
                // assets/<namespace>/lang/en_us.json
                if (parts.length == 4 && parts[0].equals("assets") && e.getName().endsWith("/" + FILE)) langs.add(e);
            }
            langs.sort((a, b) -> a.getName().compareTo(b.getName()));
            for (JarEntry e : langs) {
                try (InputStream in = file.getInputStream(e)) {
                    parse(in, file.getName() + "!/" + e.getName(), map);
                }
            }
        }
    }

    private static void parse(InputStream in, String where, Map<String, String> map) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
                else LOGGER.warn("{}: value of '{}' is not a string, skipped", where, e.getKey());
            }
        } catch (RuntimeException e) {
            LOGGER.error("{}: not a JSON object of strings", where, e);
        }
    }
}
