package com.quaratec.client;

import com.quaratec.Magnetism;
import com.quaratec.registry.ModBlocks;
import com.simibubi.create.AllPartialModels;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.world.level.block.state.BlockState;

/** Partial models for the mod's machines. {@link #init()} is called to force the class to load. */
public final class ModPartialModels {

    public static final PartialModel INDUSTRIAL_ROTOR = PartialModel.of(Magnetism.id("block/industrial_rotor"));
    public static final PartialModel TURBINE_BLADES = PartialModel.of(Magnetism.id("block/wind_turbine_blades"));
    public static final PartialModel COIL_WINDER_ROTOR = PartialModel.of(Magnetism.id("block/coil_winder_rotor"));
    public static final PartialModel SEPARATOR_ROTOR = PartialModel.of(Magnetism.id("block/magnetic_separator_rotor"));

    private ModPartialModels() {}

    /** The rotating part a kinetic machine spins, by the block it belongs to — a half shaft
     * for machines without a model of their own. */
    public static PartialModel machineRotor(BlockState state) {
        if (state.is(ModBlocks.COIL_WINDER.get())) return COIL_WINDER_ROTOR;
        if (state.is(ModBlocks.MAGNETIC_SEPARATOR.get())) return SEPARATOR_ROTOR;
        return AllPartialModels.SHAFT_HALF;
    }

    public static void init() {
        // Referencing the class creates the models; nothing else to do.
    }
}
