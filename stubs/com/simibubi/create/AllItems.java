// Stand-in for Create 6 AllItems.
package com.simibubi.create;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Create's items the mod names, each made and registered as create:<id> when first asked for. */
public class AllItems {
    public static final Supplier<Item> CRUSHED_IRON = item("crushed_raw_iron");

    private static Supplier<Item> item(String id) {
        Item[] made = new Item[1];
        return () -> made[0] != null ? made[0] : (made[0] = Registry.register(BuiltInRegistries.ITEM,
                ResourceLocation.fromNamespaceAndPath("create", id), new Item(new Item.Properties())));
    }
}
