// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.minecraftforge.eventbus.api.bus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A group of buses, one per event type. */
public final class BusGroup {
    /** The game's events. */
    public static final BusGroup DEFAULT = new BusGroup("default");

    private final String name;
    private final Map<Class<?>, EventBus<?>> buses = new ConcurrentHashMap<>();

    public BusGroup(String name) { this.name = name; }

    /** This group's bus for an event type, made on first use. */
    @SuppressWarnings("unchecked")
    <T> EventBus<T> bus(Class<T> type) { return (EventBus<T>) buses.computeIfAbsent(type, t -> new EventBus<>()); }

    @Override public String toString() { return "BusGroup[" + name + "]"; }
}
