/*
 * Declares the floating platform entity type in a deferred entity register under the "magnetism"
 * namespace.
 */
package com.quaratec.registry;

import com.quaratec.entity.FloatingPlatformEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Our entity types.
 */
public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "magnetism");

    /**
     * The entity is one block wide and half a block tall. Clients track it within 10 chunks, and
     * updateInterval(1) sends its position every tick.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FloatingPlatformEntity>> FLOATING_PLATFORM =
            ENTITIES.register("floating_platform", () -> EntityType.Builder
                    .<FloatingPlatformEntity>of(FloatingPlatformEntity::new, MobCategory.MISC)
                    .sized(1.0F, 0.5F)
                    .clientTrackingRange(10)
                    .updateInterval(1)
                    .build("floating_platform"));

    /**
     * The constructor is private because the class only holds static registry fields.
     */
    private ModEntities() {
    }
}
