/*
 * Holds tag keys that data packs fill to mark which items and which entity types count as
 * ferromagnetic; both use the same id but live in separate registries, so they never clash.
 */
package com.quaratec.registry;

import com.quaratec.Magnetism;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class ModTags {

    /** Things a magnet can pull. */
    public static class Items {
        public static final TagKey<Item> FERROMAGNETIC =
                ItemTags.create(Magnetism.id("ferromagnetic"));
    }

    public static class Entities {
        public static final TagKey<EntityType<?>> FERROMAGNETIC =
                TagKey.create(Registries.ENTITY_TYPE, Magnetism.id("ferromagnetic"));
    }
}
