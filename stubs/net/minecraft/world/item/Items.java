// Stand-in for Minecraft 1.21.1 Items: the vanilla items the mod (code and recipe files) names, registered as minecraft:<id>.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AIR = register("air");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item IRON_NUGGET = register("iron_nugget");
    public static final Item SAND = register("sand");
    public static final Item COBBLESTONE = register("cobblestone");
    public static final Item WHEAT_SEEDS = register("wheat_seeds");
    public static final Item WHEAT = register("wheat");
    public static final Item CARROT = register("carrot");
    public static final Item ROTTEN_FLESH = register("rotten_flesh");
    // named by the mod's recipe files
    public static final Item QUARTZ = register("quartz");
    public static final Item LODESTONE = register("lodestone");
    // named by the mod's ferromagnetic item tag
    public static final Item IRON_CHESTPLATE = register("iron_chestplate");
    private static Item register(String id) { return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(id), new Item(new Item.Properties())); }
}
