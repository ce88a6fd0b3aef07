// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** The game's folders, set by the loader. */
public enum FMLPaths {
    CONFIGDIR;

    private Path path;

    /** The folder; created if it went missing. */
    public Path get() {
        if (path == null) throw new IllegalStateException(name() + " is not set before the loader ran");
        try {
            return Files.createDirectories(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Called by the loader. */
    public void set(Path path) {
        this.path = path;
        get();
    }
}
