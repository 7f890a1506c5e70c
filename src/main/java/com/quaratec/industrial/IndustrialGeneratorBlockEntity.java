package com.quaratec.industrial;

import com.quaratec.energy.Energy;
import com.quaratec.energy.EnergyBuffer;
import com.quaratec.fx.Fx;
import com.quaratec.multiblock.EnergyPort;
import com.quaratec.multiblock.MultiblockShape;
import com.quaratec.registry.ModSounds;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Kinetic consumer that converts the stress it draws from the network into energy,
 * stores it in an internal buffer and pushes it out through the structure's outer faces.
 */
public class IndustrialGeneratorBlockEntity extends KineticBlockEntity implements EnergyPort {

    /** Fraction of the absorbed stress that ends up as energy. */
    public static final double EFFICIENCY = 0.92;

    /**
     * Buffer size in FE.
     */
    public static final int CAPACITY = 200_000;

    /** Max FE pushed per face per tick. */
    public static final int MAX_OUTPUT = 16_384;

    /**
     * Nothing can insert. Extraction is capped at MAX_OUTPUT. Every change calls setChanged so the
     * stored charge is saved.
     */
    private final EnergyBuffer buffer = new EnergyBuffer(CAPACITY, 0, MAX_OUTPUT, this::setChanged);

    /** The output face list, computed once from the structure. */
    private List<StructureOutputs.Face> outputs;

    public IndustrialGeneratorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** FE generated per tick from the current speed and stress impact; 0 when over-stressed. */
    public int generationRate() {
        if (isOverStressed()) return 0;
        // The sign of the speed is ignored, so either direction generates.
        double stress = Math.abs(getSpeed()) * BlockStressValues.getImpact(getBlockState().getBlock());
        // Truncated toward zero. For example, speed 64 with impact 8 gives 512 × 0.25 × 0.92 =
        // 117.76, so 117 FE/t.
        return (int) (stress * Energy.FE_PER_SU * EFFICIENCY);
    }

    @Override
    public void tick() {
        super.tick();
        // Energy is only generated and moved on the server.
        if (level == null || level.isClientSide) return;

        buffer.generate(generationRate());

        // Built once on the first server tick and cached afterwards. The facing's axis is passed
        // so shaft-end faces get no output.
        if (outputs == null) {
            outputs = StructureOutputs.of(worldPosition, MultiblockShape.CUBE_3,
                    getBlockState().getValue(LargeKineticBlock.HORIZONTAL_FACING).getAxis());
        }
        for (StructureOutputs.Face f : outputs) {
            // Stop once the buffer is empty rather than polling the remaining faces.
            if (buffer.getEnergyStored() <= 0) break;
            Energy.push(level, f.pos(), f.side(), buffer, MAX_OUTPUT);
        }
    }

    /**
     * Electric hum and occasional arcs while spinning. Silent when over-stressed.
     */
    @Override
    public void tickAudio() {
        super.tickAudio();
        float absSpeed = Math.abs(getSpeed());
        // Nothing plays while stopped or over-stressed.
        if (absSpeed == 0 || isOverStressed() || level == null) return;

        RandomSource random = level.random;
        Vec3 center = Vec3.atCenterOf(worldPosition);
        if (random.nextInt(45) == 0) {
            // The hum plays on about 1 tick in 45. Pitch rises with speed: 0.45 at rest, 1.05 at
            // 256.
            Fx.local(level, center, ModSounds.ELECTRIC_HUM.get(), 0.6F, 0.45F + absSpeed / 256.0F * 0.6F);
        }
        // arcs crackle more often as it spins faster
        int arcChance = Math.max(3, 30 - (int) absSpeed / 8);
        // The cast binds before the division. Speed 64 gives 30 − 8 = 22, about 1 in 22 ticks. At
        // 216 and above the chance bottoms out at 1 in 3.
        if (random.nextInt(arcChance) == 0) {
            // Radius 1.5 places arcs on the faces of the 3×3×3 structure around this block.
            Fx.sparks(level, center, 1.5, random, 1);
        }
    }

    @Override
    public IEnergyStorage structureEnergy(Direction side) {
        // Every side shares one buffer.
        return buffer;
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        super.addToGoggleTooltip(tooltip, isPlayerSneaking);
        tooltip.add(Component.literal("    ")
                .append(Component.translatable("goggles.magnetism.generating",
                        Energy.format(generationRate()))
                        .withStyle(ChatFormatting.AQUA)));
        // Returning true makes the tooltip show.
        return true;
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        // Only the charge is stored. The output face list is rebuilt after loading.
        buffer.save(tag);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        buffer.load(tag);
    }
}
