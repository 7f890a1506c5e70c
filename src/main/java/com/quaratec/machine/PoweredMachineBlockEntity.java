/*
 * Holds an energy buffer and a MachineCore, and both mark the block entity changed when they
 * alter. Each server tick, a machine whose core can work and whose buffer covers the block's
 * energyPerTick pays that energy and advances the core one step. ACTIVE is mirrored into the block
 * state, and buffer and core are saved into and loaded from the same tag in the same order.
 */
package com.quaratec.machine;

import com.quaratec.energy.EnergyBuffer;
import com.quaratec.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;

/** The buffer and the core, plus the FE each working tick charges. */
public class PoweredMachineBlockEntity extends BlockEntity implements MachineHolder {

    public static final int CAPACITY = 20_000;
    public static final int MAX_INPUT = 1024;

    private final EnergyBuffer buffer = new EnergyBuffer(CAPACITY, MAX_INPUT, 0, this::setChanged);

    private final MachineCore core = new MachineCore(this::setChanged) {
        @Override
        protected MachineLogic logic() {
            // The logic is looked up from the current block on every call, so the block's
            // constructor choice decides it. It is null when the state no longer belongs to a
            // PoweredMachineBlock.
            return getBlockState().getBlock() instanceof PoweredMachineBlock machine
                    ? machine.logic() : null;
        }

        @Override
        protected Level level() {
            return PoweredMachineBlockEntity.this.level;
        }
    };

    public PoweredMachineBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.POWERED_MACHINE.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, PoweredMachineBlockEntity machine) {
        if (!(state.getBlock() instanceof PoweredMachineBlock block)) {
            return;
        }

        int draw = block.energyPerTick();
        // A block built with a draw of 0, such as one from the codec, always passes the energy
        // check.
        boolean working = machine.core.canWork()
                && machine.buffer.getEnergyStored() >= draw;

        if (working) {
            // A tick the buffer cannot pay for does no work.
            machine.buffer.consume(draw);

            // A true result from tick triggers the block's finish sound.
            if (machine.core.tick(level, 1.0f)) {
                block.onFinished(level, pos);
            }
        }

        // The state is written only when the flag changes, not every tick. UPDATE_CLIENTS sends the
        // change to clients without updating neighbours.
        if (state.getValue(PoweredMachineBlock.ACTIVE) != working) {
            level.setBlock(pos, state.setValue(PoweredMachineBlock.ACTIVE, working), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    public MachineCore core() {
        return core;
    }

    /**
     * The side is ignored, so every face and the null side expose the same buffer.
     */
    public IEnergyStorage energy(Direction side) {
        return buffer;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The core is written after the buffer, and loadAdditional reads them in the same order.
        buffer.save(tag);
        core.save(tag, registries);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        buffer.load(tag);
        core.load(tag, registries);
    }
}
