/*
 * Generates energy into a buffer on every server tick and pushes it out through the faces of a
 * three-block tower. The rate is recomputed once per second from three things: whether the rotor
 * plane is clear, the tower's height and the weather. serverTick drives both the probing and the
 * pushing. The power and obstructed values are saved to NBT and sent to clients through the update
 * tag and packet, so clientTick can pace a swoosh sound at the hub from the server's power.
 */
package com.quaratec.turbine;

import com.quaratec.energy.Energy;
import com.quaratec.energy.EnergyBuffer;
import com.quaratec.fx.Fx;
import com.quaratec.industrial.StructureOutputs;
import com.quaratec.multiblock.EnergyPort;
import com.quaratec.multiblock.MultiblockShape;
import com.quaratec.registry.ModBlockEntities;
import com.quaratec.registry.ModSounds;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Brain of the wind turbine tower. Output depends on altitude (higher base =
 * stronger wind) and weather (rain and thunder boost it), but anything solid
 * in the rotor plane around the hub stops generation entirely.
 */
public class WindTurbineBlockEntity extends BlockEntity implements EnergyPort {

    public static final int CAPACITY = 50_000;
    public static final int MAX_OUTPUT = 2048;
    public static final int BASE_POWER = 60; // per tick, before height and weather scaling
    public static final int BLADE_RADIUS = 2;

    /**
     * The buffer is built with CAPACITY, 0 and MAX_OUTPUT, and calls setChanged as its change
     * callback.
     */
    private final EnergyBuffer buffer = new EnergyBuffer(CAPACITY, 0, MAX_OUTPUT, this::setChanged);
    private List<StructureOutputs.Face> outputs;
    private int power;
    private boolean obstructed;

    public WindTurbineBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WIND_TURBINE.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state,
                                  WindTurbineBlockEntity te) {
        // Re-probe the wind every second.
        if (level.getGameTime() % 20 == 0) {
            te.updatePower(level, state);
        }

        // Generation uses the power from the last probe, so the rate stays fixed between the
        // once-a-second updates.
        te.buffer.generate(te.power);
        if (te.outputs == null) {
            te.outputs = StructureOutputs.of(pos, MultiblockShape.TOWER_3, null);
        }
        for (StructureOutputs.Face face : te.outputs) {
            // Pushing stops once the buffer is empty, so faces earlier in the list are served
            // first that tick.
            if (te.buffer.getEnergyStored() <= 0) {
                break;
            }
            Energy.push(level, face.pos(), face.side(), te.buffer, MAX_OUTPUT);
        }
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state,
                                  WindTurbineBlockEntity te) {
        if (te.power <= 0) {
            return;
        }
        // The line above guarantees power is positive, so this never divides by zero. At power 60,
        // 2400/60 gives 40 ticks. At power 240, 10 is raised to 12. At power 20, 120 is capped at
        // 80.
        int interval = Mth.clamp(2400 / te.power, 12, 80);
        if (level.getGameTime() % interval == 0) {
            BlockPos hub = pos.above().relative(state.getValue(WindTurbineBlock.FACING));
            Fx.local(level, hub, ModSounds.TURBINE_SWOOSH.get(), 0.7f,
                    0.6f + level.random.nextFloat() * 0.15f);
        }
    }

    private void updatePower(Level level, BlockState state) {
        BlockPos hub = worldPosition.above().relative(state.getValue(WindTurbineBlock.FACING));
        Direction.Axis facingAxis = state.getValue(WindTurbineBlock.FACING).getAxis();

        // The wall check: anything with a collision shape in the square
        // rotor plane around the hub zeroes the output.
        boolean blocked = false;
        // Scans a 5x5 square of 25 positions, including the hub itself, perpendicular to the
        // facing axis. The scan exits as soon as one collision shape is found.
        for (int vertical = -BLADE_RADIUS; vertical <= BLADE_RADIUS && !blocked; vertical++) {
            for (int horizontal = -BLADE_RADIUS; horizontal <= BLADE_RADIUS && !blocked; horizontal++) {
                BlockPos check = facingAxis == Direction.Axis.X
                        ? hub.offset(0, vertical, horizontal)
                        : hub.offset(horizontal, vertical, 0);
                blocked = !level.getBlockState(check).getCollisionShape(level, check).isEmpty();
            }
        }

        // At Y=125, (126-62)/64 gives 1.0. At sea-level Y=62 the result is raised to 0.25, and
        // from Y=189 it is capped at 2.0.
        double height = Mth.clamp((worldPosition.getY() + 1 - 62) / 64.0, 0.25, 2.0);
        double weather = level.isThundering() ? 2 : (level.isRaining() ? 1.5 : 1.0);
        // At Y=125 in thunder, 60*1.0*2 gives 120. Clear-plane output ranges from 15 up to 240,
        // and the cast truncates any fraction.
        int newPower = blocked ? 0 : (int) (BASE_POWER * height * weather);

        // Marks the entity dirty and sends a client update only on change, rather than on every
        // probe.
        if (newPower != power || blocked != obstructed) {
            power = newPower;
            obstructed = blocked;
            setChanged();
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    /**
     * Overwrites power without setChanged or a block update. On the server, the next probe
     * replaces it whenever it differs from the computed value.
     */
    public void setDisplayPower(int p) {
        power = p;
    }

    public int power() {
        return power;
    }

    public boolean obstructed() {
        return obstructed;
    }

    @Override
    public IEnergyStorage structureEnergy(Direction side) {
        return buffer;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        buffer.save(tag);
        tag.putInt("Power", power);
        tag.putBoolean("Obstructed", obstructed);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        buffer.load(tag);
        this.power = tag.getInt("Power");
        this.obstructed = tag.getBoolean("Obstructed");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Sends the full saved data to clients, including power, which drives the client sound and
        // the rotor spin.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
