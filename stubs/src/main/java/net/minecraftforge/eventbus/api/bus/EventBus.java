// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.minecraftforge.eventbus.api.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** The bus of one event type in one group: listeners called in the order added. */
public final class EventBus<T> {
    private final List<Consumer<T>> listeners = new CopyOnWriteArrayList<>();

    EventBus() {}

    /** The bus of the type in the game's group. */
    public static <T> EventBus<T> create(Class<T> type) { return create(BusGroup.DEFAULT, type); }

    public static <T> EventBus<T> create(BusGroup group, Class<T> type) { return group.bus(type); }

    public Consumer<T> addListener(Consumer<T> listener) {
        listeners.add(listener);
        return listener;
    }

    /** Calls every listener with the event and returns it. */
    public T post(T event) {
        for (Consumer<T> l : listeners) l.accept(event);
        return event;
    }
}
