// Stand-in host (stubs/): runs a test method again inside a fresh game class loader, as the game loads the mod.
package standin.game;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import standin.mixin.MixinBoot;

public final class InGame {
    private InGame() {}

    /**
     * Outside a game: runs the calling test method in a fresh game (mixins applied, fresh static
     * state), rethrows what it threw, and answers true. Inside the game: answers false.
     */
    public static boolean outside() {
        StackWalker.StackFrame caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .walk(s -> s.skip(1).findFirst().orElseThrow());
        if (caller.getDeclaringClass().getClassLoader() instanceof MixinBoot.GameLoader) return false;
        ClassLoader game = MixinBoot.newGameLoader();
        Thread t = Thread.currentThread();
        ClassLoader old = t.getContextClassLoader();
        t.setContextClassLoader(game);
        try {
            Class<?> c = Class.forName(caller.getClassName(), true, game);
            Method m = c.getDeclaredMethod(caller.getMethodName());
            m.setAccessible(true);
            var ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            m.invoke(ctor.newInstance());
        } catch (InvocationTargetException e) {
            throw InGame.<RuntimeException>sneaky(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            t.setContextClassLoader(old);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T { throw (T) t; }
}
