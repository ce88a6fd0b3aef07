/*
 * Holds the two instrument items, which are only created when the loader's registration hook calls
 * register. THERMOMETER and BAROMETER stay null until then, and each call builds new instances and
 * reassigns both fields.
 */
package com.obrovel.atmosphera.item;

import com.obrovel.atmosphera.Atmosphera;

import java.util.function.BiConsumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

/** Items registered lazily from the loader's registration hook. */
public final class ModItems {
    public static Item THERMOMETER;
    public static Item BAROMETER;

    private ModItems() {}

    /**
     * @param registrar called with each item's id and instance.
     */
    public static void register(BiConsumer<Identifier, Item> registrar) {
        THERMOMETER = create("thermometer", false, registrar);
        BAROMETER = create("barometer", true, registrar);
    }

    /**
     * The same id serves as the item's registry key in its properties and as the name given to the
     * registrar. Each item is limited to a stack size of 1.
     */
    private static Item create(String name, boolean barometer, BiConsumer<Identifier, Item> registrar) {
        Identifier id = Atmosphera.id(name);
        Item item = new ClimateInstrumentItem(new Item.Properties()
                .setId(ResourceKey.create(Registries.ITEM, id))
                .stacksTo(1), barometer);
        // The item is handed to the registrar before being returned, so the static field holds the
        // same instance that was registered.
        registrar.accept(id, item);
        return item;
    }
}
