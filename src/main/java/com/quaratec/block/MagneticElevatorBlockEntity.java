/*
 * Runs a powered lift column on both logical sides every tick. The server derives activity from
 * the POWERED property and the stored energy, writes it into ACTIVE, and every ten game ticks
 * pushes changed energy to clients through the update tag. Both sides then stop unless ACTIVE is
 * set. Each tick with at least one rider costs one usage amount on the server, however many riders
 * there are. Each rider is moved by lift on whichever side simulates it.
 */
package com.quaratec.block;

import com.quaratec.MagnetismAdvancements;
import com.quaratec.MagnetismConfig;
import com.quaratec.energy.EnergyBuffer;
import com.quaratec.registry.ModBlockEntities;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Vertical lift column. Entities in the collision-free span above the block are lifted to
 * hover below the first solid block and sink while sneaking. Consumes energy on each tick
 * it has riders.
 */
public class MagneticElevatorBlockEntity extends BlockEntity implements IHaveGoggleInformation {

  public static final int CAPACITY = 20_000;
  public static final int MAX_INPUT = 2048;

  /**
   * Caps in blocks per tick on the vertical speed lift sets; sneaking always sinks at exactly
   * SINK_SPEED.
   */
  private static final double RISE_SPEED = 0.35;
  private static final double SINK_SPEED = 0.25;

  private final EnergyBuffer buffer = new EnergyBuffer(CAPACITY, MAX_INPUT, 0, this::setChanged);
  /**
   * Stored energy at the last client sync, -1 before the first one.
   */
  private int lastSynced = -1;

  public MagneticElevatorBlockEntity(BlockPos pos, BlockState state) {
    super(ModBlockEntities.MAGNETIC_ELEVATOR.get(), pos, state);
  }

  public static void tick(
      Level level,
      BlockPos pos,
      BlockState state,
      MagneticElevatorBlockEntity elevator) {
    // Read once and used both as the activation threshold and as the amount consumed, so ACTIVE is
    // set only while at least one tick's cost is stored.
    int usage = MagnetismConfig.elevatorEnergy();

    if (!level.isClientSide) {
      boolean active = !state.getValue(MagneticElevatorBlock.POWERED)
          && elevator.buffer.getEnergyStored() >= usage;
      if (active != state.getValue(MagneticElevatorBlock.ACTIVE)) {
        // The local state is reassigned because the ACTIVE check below reads it, so the server
        // acts on the new value in the same tick.
        state = state.setValue(MagneticElevatorBlock.ACTIVE, active);
        level.setBlock(pos, state, Block.UPDATE_CLIENTS);
      }
      // Keep goggle readouts fresh without flooding clients: at most twice a second.
      if (level.getGameTime() % 10 == 0 && elevator.buffer.getEnergyStored() != elevator.lastSynced) {
        elevator.lastSynced = elevator.buffer.getEnergyStored();
        level.sendBlockUpdated(pos, state, state, Block.UPDATE_CLIENTS);
      }
    }

    if (!state.getValue(MagneticElevatorBlock.ACTIVE)) return;

    int top = columnTop(level, pos);
    // Runs from one block above the elevator up to top, the bottom face of the stopping block: an
    // elevator at y 64 under a solid block at y 70 gives 65 to 70.
    AABB column = new AABB(pos.getX(), pos.getY() + 1, pos.getZ(), pos.getX() + 1, top, pos.getZ() + 1);
    List<Entity> riders = level.getEntities(
        (Entity) null, column, e -> e.isAlive() && !e.isSpectator() && !e.isPassenger());
    if (riders.isEmpty()) return;

    if (!level.isClientSide) elevator.buffer.consume(usage);

    for (Entity entity : riders) {
      // Players are driven by their own client for smooth movement;
      // the column charges them regardless. Items/mobs are driven server-side.
      boolean simulatedHere = entity instanceof Player player
          ? level.isClientSide && player.isLocalPlayer()
          : !level.isClientSide;
      if (simulatedHere) lift(entity, top);

      if (!level.isClientSide && entity instanceof ServerPlayer serverPlayer
          && entity.getY() > pos.getY() + 4) {
        MagnetismAdvancements.award(serverPlayer, "elevator");
      }
    }
  }

  /**
   * Y of the hover plane: the first block with a collision shape above the elevator, or one
   * above the maximum height when none is found.
   */
  public static int columnTop(Level level, BlockPos pos) {
    int maxHeight = MagnetismConfig.elevatorMaxHeight();
    BlockPos.MutableBlockPos cursor = pos.mutable();
    for (int i = 1; i <= maxHeight; i++) {
      cursor.setY(pos.getY() + i);
      if (!level.getBlockState(cursor).getCollisionShape(level, cursor).isEmpty()) {
        return cursor.getY();
      }
    }
    // With a max height of 16 and the elevator at y 64, finding no stop returns 81, so the column
    // still covers all 16 blocks from 65 to 80.
    return pos.getY() + maxHeight + 1;
  }

  private static void lift(Entity entity, int top) {
    Vec3 motion = entity.getDeltaMovement();

    double vy;
    if (entity.isShiftKeyDown()) {
      vy = -SINK_SPEED;
    } else {
      // The hover height leaves the rider's top 0.1 below top, and the gap is scaled by 0.3 and
      // clamped. With top 70 and a 1.8-tall rider, hoverY is 68.1. At y 65 the raw 0.93 is capped
      // to 0.35, at 68 it gives 0.03, and at 68.5 it gives -0.12, so riders ease in rather than
      // overshoot.
      double hoverY = top - entity.getBbHeight() - 0.1;
      vy = Mth.clamp((hoverY - entity.getY()) * 0.3, -SINK_SPEED, RISE_SPEED);
    }

    // Damp horizontal drift so riders can't be launched sideways out of the column.
    entity.setDeltaMovement(motion.x * 0.8, vy, motion.z * 0.8);
    // Cleared every tick so a rider held up or sinking builds no fall distance.
    entity.resetFallDistance();
    entity.hasImpulse = true;
  }

  @Override
  public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
    Goggles.title(tooltip, getBlockState().getBlock().getName());
    Goggles.stored(tooltip, buffer.getEnergyStored(), CAPACITY);

    BlockState state = getBlockState();
    // POWERED wins, so a signal-powered elevator reads as off even when charged. Without it, a
    // cleared ACTIVE means too little stored energy.
    if (state.getValue(MagneticElevatorBlock.POWERED)) {
      Goggles.line(tooltip, Component.translatable("goggles.magnetism.elevator_off"), ChatFormatting.RED);
    } else if (!state.getValue(MagneticElevatorBlock.ACTIVE)) {
      Goggles.line(tooltip, Component.translatable("goggles.magnetism.elevator_no_power"), ChatFormatting.RED);
    } else {
      Goggles.line(tooltip, Component.translatable("goggles.magnetism.elevator_on"), ChatFormatting.GREEN);
    }
    if (level != null) {
      // Shows the free span, columnTop minus the elevator's Y minus one: top 70 over an elevator
      // at 64 shows 5.
      Goggles.line(
          tooltip,
          Component.translatable(
              "goggles.magnetism.elevator_height",
              columnTop(level, worldPosition) - worldPosition.getY() - 1,
              MagnetismConfig.elevatorEnergy()),
          ChatFormatting.GRAY);
    }
    return true;
  }

  /** Energy can be fed from any side except top. */
  public IEnergyStorage energy(Direction side) {
    // Every side but UP, a null side included, gets the same buffer.
    return side == Direction.UP ? null : buffer;
  }

  @Override
  protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    super.saveAdditional(tag, registries);
    buffer.save(tag);
  }

  @Override
  protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    super.loadAdditional(tag, registries);
    buffer.load(tag);
  }

  @Override
  public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
    // saveWithoutMetadata runs saveAdditional, so each block update sent from tick carries the
    // buffer's energy to clients.
    return saveWithoutMetadata(registries);
  }

  @Override
  public Packet<ClientGamePacketListener> getUpdatePacket() {
    return ClientboundBlockEntityDataPacket.create(this);
  }
}
