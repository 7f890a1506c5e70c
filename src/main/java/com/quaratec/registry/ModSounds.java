/*
 * Registers the mod's sound events under dotted names such as block.spark, with one shared helper
 * so every entry is built the same way. Block sounds and the single item sound differ only by
 * prefix. Each holder resolves once SOUNDS is attached to the mod event bus, and callers such as
 * the tesla coil play them with a volume and pitch of their choice.
 */
package com.quaratec.registry;

import com.quaratec.Magnetism;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "magnetism");

    /**
     * The dot is part of the resource path, not a namespace separator.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> ELECTRIC_HUM = register("block.electric_hum");
    public static final DeferredHolder<SoundEvent, SoundEvent> SPARK = register("block.spark");
    public static final DeferredHolder<SoundEvent, SoundEvent> TESLA_BUZZ = register("block.tesla_buzz");
    public static final DeferredHolder<SoundEvent, SoundEvent> TURBINE_SWOOSH = register("block.turbine_swoosh");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAGLEV_HUM = register("block.maglev_hum");
    public static final DeferredHolder<SoundEvent, SoundEvent> COIL_WINDING = register("block.coil_winding");
    public static final DeferredHolder<SoundEvent, SoundEvent> SEPARATOR_RATTLE = register("block.separator_rattle");
    public static final DeferredHolder<SoundEvent, SoundEvent> BATTERY_CHARGE = register("block.battery_charge");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAGNET_SNAP = register("block.magnet_snap");
    public static final DeferredHolder<SoundEvent, SoundEvent> MULTIBLOCK_ASSEMBLE = register("block.multiblock_assemble");
    public static final DeferredHolder<SoundEvent, SoundEvent> FIELD_METER_BEEP = register("item.field_meter_beep");

    /**
     * A variable-range event has no fixed hearing distance; how far it carries grows with the
     * volume passed when it is played, so a louder call reaches farther.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        // Distance-attenuated: local machine tones, not world broadcasts.
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(Magnetism.id(name)));
    }

    /**
     * Holds constants only and is never instantiated.
     */
    private ModSounds() {}
}
