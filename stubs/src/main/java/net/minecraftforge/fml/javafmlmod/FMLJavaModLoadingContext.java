// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.bus.BusGroup;

/** What the loader hands a mod class: its mod-bus group. */
public class FMLJavaModLoadingContext {
    private final BusGroup modBusGroup;

    public FMLJavaModLoadingContext(BusGroup modBusGroup) { this.modBusGroup = modBusGroup; }

    public BusGroup getModBusGroup() { return modBusGroup; }
}
