// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.neoforged.fml.event;

/** Marker of the events posted on a mod's own bus. */
public interface IModBusEvent {
}
