// Stand-in host glue (stubs/): applies the mod's mixins with the real Mixin library.
package standin;

import java.lang.reflect.InvocationTargetException;

import standin.mixin.MixinBoot;

/** Runs the stand-in game inside a class loader that applies the mod's mixins. */
public final class Launch {
    private Launch() {
    }

    public static void main(String[] args) throws Throwable {
        ClassLoader loader = MixinBoot.newGameLoader();
        Class<?> game = Class.forName("standin.game.ExampleGame", true, loader);
        Thread.currentThread().setContextClassLoader(loader);
        try {
            game.getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
