/*
 * Registers item data components for the hand magnet's settings and for stored energy. Every
 * component gets both a persistent codec, used when stacks are saved, and a stream codec, used to
 * send them to clients. As a result, values survive reloads and clients see the same values the
 * server holds.
 */
package com.quaratec.registry;

import com.quaratec.magnet.Polarity;
import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Item data components, persisted and synchronized to clients.
 */
public class ModDataComponents {
    /**
     * registerComponentType returns a holder at once, and each builder lambda runs only when the
     * data component registry is filled. ENERGY is sent as a VarInt, which takes fewer bytes for
     * small values than a fixed four-byte int.
     */
    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "magnetism");

    /** Hand magnet power state. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> MAGNET_ACTIVE =
            COMPONENTS.registerComponentType("magnet_active",
                    builder -> builder.persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL));

    /** Which end of a hand magnet is exposed. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Polarity>> MAGNET_POLARITY =
            COMPONENTS.registerComponentType("magnet_polarity",
                    builder -> builder.persistent(Polarity.CODEC).networkSynchronized(Polarity.STREAM_CODEC));

    /** Whether the hand magnet repels instead of attracting. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> MAGNET_REPEL =
            COMPONENTS.registerComponentType("magnet_repel",
                    builder -> builder.persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL));

    /** Filter mode selector: whitelist or blacklist. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> MAGNET_WHITELIST =
            COMPONENTS.registerComponentType("magnet_whitelist",
                    builder -> builder.persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL));

    /** The magnet's item filter. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ItemContainerContents>> MAGNET_FILTER =
            COMPONENTS.registerComponentType("magnet_filter",
                    builder -> builder.persistent(ItemContainerContents.CODEC)
                            .networkSynchronized(ItemContainerContents.STREAM_CODEC));

    /** Stored energy on item stacks. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> ENERGY =
            COMPONENTS.registerComponentType("energy",
                    builder -> builder.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));

    /**
     * Until this register is attached to the mod event bus, none of these component types exist
     * and holders such as ENERGY cannot be resolved. The creative tab's charged battery and
     * railgun read ENERGY through get().
     */
    public static void register(IEventBus modEventBus) {
        COMPONENTS.register(modEventBus);
    }
}
