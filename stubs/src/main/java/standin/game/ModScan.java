// Stand-in host (stubs/): how both stand-in loaders find a mod's @Mod classes without loading them.
package standin.game;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModScan {
    private static final Pattern MOD_ID = Pattern.compile("^modId\\s*=\\s*\"([^\"]*)\"");

    private ModScan() {}

    /** A class annotated @Mod: its name, mod id and the sides named by its dist (empty: all). */
    public record Found(String className, String modId, List<String> dists) {}

    /** The modId values of the [[mods]] entries of a metadata file. */
    public static List<String> modIds(URL metadata) throws IOException {
        List<String> ids = new ArrayList<>();
        String section = "";
        try (InputStream in = metadata.openStream()) {
            // This reads the metadata line by line instead of parsing it as full TOML. An id
            // counts only when its line starts with modId = "..." in double quotes and sits under
            // a header line that is exactly [[mods]]. Other forms that a TOML parser accepts, such
            // as single quotes or a comment after the header, are skipped here.
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                line = line.trim();
                if (line.startsWith("[")) section = line;
                Matcher m = MOD_ID.matcher(line);
                if (section.equals("[[mods]]") && m.find()) ids.add(m.group(1));
            }
        }
        return ids;
    }

    /** Reads the class files of the mod's root (the directory or jar of its metadata file) with ASM. */
    public static List<Found> scan(URL metadata, String annotationDesc) throws IOException {
        List<Found> found = new ArrayList<>();
        String u = metadata.toString();
        if (u.startsWith("jar:")) {
            try (FileSystem fs = FileSystems.newFileSystem(toPath(new URL(u.substring(4, u.indexOf("!/")))), (ClassLoader) null)) {
                scanTree(fs.getPath("/"), annotationDesc, found);
            }
        } else {
            scanTree(toPath(metadata).getParent().getParent(), annotationDesc, found);
        }
        return found;
    }

    /** Builds a mod class with the public constructor whose parameters are all among the given types. */
    public static Object construct(String className, ClassLoader loader, Map<Class<?>, Object> byType) {
        try {
            for (Constructor<?> ctor : Class.forName(className, true, loader).getConstructors()) {
                Class<?>[] params = ctor.getParameterTypes();
                if (!byType.keySet().containsAll(List.of(params))) continue;
                Object[] args = new Object[params.length];
                for (int i = 0; i < params.length; i++) args[i] = byType.get(params[i]);
                return ctor.newInstance(args);
            }
            throw new IllegalStateException(className + " has no public constructor taking only " + byType.keySet());
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to build mod class " + className, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to build mod class " + className, e);
        }
    }

    private static Path toPath(URL url) {
        try {
            return Path.of(url.toURI());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(url.toString(), e);
        }
    }

    private static void scanTree(Path root, String desc, List<Found> found) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String[] name = new String[2];
                List<String> dists = new ArrayList<>();
                new ClassReader(Files.readAllBytes(p)).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(int version, int access, String n, String sig, String sup, String[] itf) { name[0] = n.replace('/', '.'); }

                    @Override
                    public AnnotationVisitor visitAnnotation(String d, boolean visible) {
                        if (!d.equals(desc)) return null;
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String key, Object value) { if (key.equals("value")) name[1] = (String) value; }

                            @Override
                            public AnnotationVisitor visitArray(String key) {
                                return !key.equals("dist") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                    @Override
                                    public void visitEnum(String k, String e, String value) { dists.add(value); }
                                };
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                if (name[1] != null) found.add(new Found(name[0], name[1], dists));
            }
        }
    }
}
