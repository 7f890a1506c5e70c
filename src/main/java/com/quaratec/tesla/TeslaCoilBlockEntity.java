/*
 * Runs a tesla coil that spends stored energy on staggered schedules: every 10 ticks it zaps the
 * nearest living monster, and every 20 ticks, offset by 5, it pushes energy into carried items and
 * battery blocks. Each zap or transfer records an arc target and the game time, then syncs them to
 * clients so the renderer can draw the discharge. A charged flag, true while at least one zap's
 * worth is stored, is synced only when it flips and gates the client-side buzz and sparks. Energy
 * enters through the buffer exposed to the multiblock port, and all state round-trips through save
 * and load.
 */
package com.quaratec.tesla;

import com.quaratec.block.BatteryBlockEntity;
import com.quaratec.energy.EnergyBuffer;
import com.quaratec.fx.Fx;
import com.quaratec.multiblock.EnergyPort;
import com.quaratec.registry.ModBlockEntities;
import com.quaratec.registry.ModSounds;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Energy goes in; what comes out depends on what is near. Periodic arcs
 * damage the nearest monster in range, and once a second energy flows
 * wirelessly at 70% efficiency into chargeable items carried by nearby
 * players and into nearby battery blocks.
 */
public class TeslaCoilBlockEntity extends BlockEntity implements EnergyPort {

    public static final int CAPACITY = 100_000;
    public static final int MAX_INPUT = 8_192;
    public static final double RANGE = 8.0;
    public static final int ZAP_COST = 2_000;
    public static final float ZAP_DAMAGE = 8f;
    public static final int WIRELESS_PER_SECOND = 10_000;
    public static final double WIRELESS_EFFICIENCY = 0.7;

    /** The arc origin, in block-local space. */
    public static final Vec3 ELECTRODE = new Vec3(0.5, 1.7, 0.5);

    private final EnergyBuffer buffer = new EnergyBuffer(CAPACITY, MAX_INPUT, 0, this::setChanged);
    /**
     * World-space end of the latest arc (monster, player or battery centre); stays null until the
     * first arc or until loaded from a tag.
     */
    private Vec3 arcTarget;
    /**
     * Game tick of the latest arc; the renderer compares it with the current time to fade the arc
     * out.
     */
    private long arcTime;
    private boolean charged;
    private boolean ponderArc;

    public TeslaCoilBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TESLA_COIL.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, TeslaCoilBlockEntity coil) {
        // Zaps run on ticks 0, 10, 20…, wireless on 5, 25, 45…, so the two never share a tick.
        long time = level.getGameTime();
        if (time % 10 == 0) {
            coil.zapNearestMonster((ServerLevel) level);
        }
        if (time % 20 == 5) {
            coil.chargeBatteries();
        }

        // Sync the "charged" visual flip when it changes.
        boolean charged = coil.buffer.getEnergyStored() >= ZAP_COST;
        // Syncing only on change avoids a block update packet every tick.
        if (charged != coil.charged) {
            coil.charged = charged;
            coil.sync();
        }
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, TeslaCoilBlockEntity coil) {
        // The client uses only the synced flag to decide whether to show effects.
        if (!coil.charged) {
            return;
        }
        RandomSource random = level.random;
        Vec3 top = coil.electrode();
        // A 1-in-50 chance per tick gives a buzz about every 2.5 seconds at 20 ticks a second, at
        // pitch 0.9 to 1.2.
        if (random.nextInt(50) == 0) {
            Fx.local(level, top, ModSounds.TESLA_BUZZ.get(), 0.5f, 0.9f + random.nextFloat() * 0.3f);
        }
        if (random.nextInt(5) == 0) {
            // Sparks appear within ±0.4 horizontally and ±0.2 vertically of the electrode and
            // drift mostly upward.
            level.addParticle(ParticleTypes.ELECTRIC_SPARK,
                    top.x + (random.nextDouble() - 0.5) * 0.8,
                    top.y + (random.nextDouble() - 0.5) * 0.4,
                    top.z + (random.nextDouble() - 0.5) * 0.8,
                    (random.nextDouble() - 0.5) * 0.2,
                    random.nextDouble() * 0.1,
                    (random.nextDouble() - 0.5) * 0.2);
        }
    }

    private Vec3 electrode() {
        // Moves the block-local electrode to world space, e.g. block (10, 64, -3) gives (10.5,
        // 65.7, -2.5).
        return Vec3.atLowerCornerOf(worldPosition).add(ELECTRODE);
    }

    private void zapNearestMonster(ServerLevel level) {
        // Checked before the entity search, so an underpowered coil does no scan at all.
        if (buffer.getEnergyStored() < ZAP_COST) {
            return;
        }
        Vec3 origin = electrode();
        // The box query takes a cube of ±RANGE around the block, the filter trims it to a sphere
        // of radius RANGE around the electrode, and min picks the closest by squared distance,
        // which sorts the same as true distance.
        Optional<Monster> target = level.getEntitiesOfClass(Monster.class,
                new AABB(worldPosition).inflate(RANGE), LivingEntity::isAlive).stream()
                .filter(m -> m.position().distanceTo(origin) <= RANGE)
                .min(Comparator.comparingDouble(m -> m.position().distanceToSqr(origin)));
        if (target.isEmpty()) {
            return;
        }

        Monster monster = target.get();
        // Energy is taken only once a target exists, so nothing is spent when no monster is near.
        buffer.consume(ZAP_COST);
        monster.hurt(level.damageSources().lightningBolt(), ZAP_DAMAGE);
        monster.igniteForSeconds(2);
        Vec3 hit = monster.getBoundingBox().getCenter();
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK, hit.x, hit.y, hit.z, 25, 0.3, 0.4, 0.3, 0.3);
        // A null player plays the sound for every nearby listener.
        level.playSound(null, worldPosition, SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.BLOCKS, 0.6f, 1.8f);
        arc(hit);
    }

    private void chargeBatteries() {
        // Runs once a second, so this caps the outflow at WIRELESS_PER_SECOND/s.
        int budget = Math.min(WIRELESS_PER_SECOND, buffer.getEnergyStored());
        if (budget <= 0 || level == null) {
            return;
        }
        // Carried items first, then placed batteries in the surrounding area.
        for (Player player : level.getEntitiesOfClass(Player.class, new AABB(worldPosition).inflate(RANGE))) {
            // Only the main inventory list is scanned, so armour and offhand slots are never
            // charged.
            for (ItemStack stack : player.getInventory().items) {
                // Returning instead of breaking means that once the budget runs out, batteries are
                // skipped too.
                if (budget <= 0) {
                    return;
                }
                IEnergyStorage storage = stack.getCapability(Capabilities.EnergyStorage.ITEM);
                if (storage == null || !storage.canReceive()) {
                    continue;
                }
                // Offers 70% of what is left; e.g. with a budget of 10,000 it offers 7,000, and if
                // the item accepts 3,500, spent is ceil(3,500 / 0.7) = 5,000, leaving 5,000 for
                // the next receiver.
                int arriving = storage.receiveEnergy((int) (budget * WIRELESS_EFFICIENCY), false);
                if (arriving > 0) {
                    int spent = (int) Math.ceil(arriving / WIRELESS_EFFICIENCY);
                    // Clamped to the stored amount so that rounding spent up never asks the buffer
                    // for more than it holds.
                    buffer.consume(Math.min(spent, buffer.getEnergyStored()));
                    budget -= spent;
                    arc(player.getBoundingBox().getCenter());
                }
            }
        }
        // Scans a cube from -8 to +8 on each axis, 17³ = 4,913 positions, whenever budget remains
        // after the players.
        int r = (int) RANGE;
        for (BlockPos pos : BlockPos.betweenClosed(worldPosition.offset(-r, -r, -r),
                worldPosition.offset(r, r, r))) {
            if (budget <= 0) {
                return;
            }
            // The pattern match also skips positions with no block entity.
            if (!(level.getBlockEntity(pos) instanceof BatteryBlockEntity battery)) {
                continue;
            }
            IEnergyStorage storage = battery.energy(null);
            int arriving = storage.receiveEnergy((int) (budget * WIRELESS_EFFICIENCY), false);
            if (arriving > 0) {
                int spent = (int) Math.ceil(arriving / WIRELESS_EFFICIENCY);
                buffer.consume(Math.min(spent, buffer.getEnergyStored()));
                budget -= spent;
                arc(Vec3.atCenterOf(pos));
            }
        }
    }

    /**
     * Each call overwrites the previous target, so when several receivers are charged in one pass
     * only the last arc is drawn; every call also sends a block update.
     */
    private void arc(Vec3 target) {
        this.arcTarget = target;
        this.arcTime = level.getGameTime();
        sync();
    }

    /**
     * setChanged marks the chunk for saving; the block update sends the packet built by
     * getUpdatePacket to clients.
     */
    private void sync() {
        setChanged();
        if (level != null) {
            // UPDATE_CLIENTS sends the change to clients without neighbour updates.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    /** Ponder-only hook: hold a fixed arc without any game logic. */
    public void showArcForPonder(Vec3 target) {
        // Sets fields directly with no setChanged or sync, so the change stays on this instance
        // only; passing null clears the held arc but leaves charged set.
        this.arcTarget = target;
        this.ponderArc = target != null;
        this.charged = true; // also show the idle discharges
    }

    public boolean ponderArc() {
        return ponderArc;
    }

    public Vec3 arcTarget() {
        return arcTarget;
    }

    public long arcTime() {
        return arcTime;
    }

    public boolean charged() {
        return charged;
    }

    @Override
    public IEnergyStorage structureEnergy(Direction side) {
        return buffer;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        buffer.save(tag);
        tag.putBoolean("Charged", charged);
        // Arc fields are written only once an arc exists; load treats ArcTime as the marker, so a
        // tag without it leaves the current arc values unchanged.
        if (arcTarget != null) {
            tag.putDouble("ArcX", arcTarget.x);
            tag.putDouble("ArcY", arcTarget.y);
            tag.putDouble("ArcZ", arcTarget.z);
            tag.putLong("ArcTime", arcTime);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        buffer.load(tag);
        // A missing key reads as false.
        charged = tag.getBoolean("Charged");
        if (tag.contains("ArcTime")) {
            arcTarget = new Vec3(tag.getDouble("ArcX"), tag.getDouble("ArcY"), tag.getDouble("ArcZ"));
            arcTime = tag.getLong("ArcTime");
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Sends the full saved state (energy, charged flag and arc) to clients, both on chunk load
        // and inside each update packet.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
