// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.Level: a flat, fully loaded world of block states, block entities and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class Level implements LevelAccessor {
    private static final Direction[] UPDATE_ORDER = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};
    private static RecipeManager recipeManager;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private long gameTime;
    protected boolean raining, thundering;
    // Recorded instead of heard or drawn.
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();

    private record ScheduledTick(BlockPos pos, Block block, long due) {}

    public Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    public RandomSource getRandom() { return random; }
    public long getGameTime() { return gameTime; }
    /**
     * Only height is checked, against the overworld's fixed range; the game reads the range from
     * the dimension and also bounds x and z.
     */
    public boolean isInWorldBounds(BlockPos pos) { return pos.getY() >= -64 && pos.getY() < 320; }
    public boolean isLoaded(BlockPos pos) { return isInWorldBounds(pos); }
    public MinecraftServer getServer() { return isClientSide ? null : MinecraftServer.standIn(); }
    /**
     * One RecipeManager, made on the first call, is shared by every Level; the game's level gets
     * it from its server.
     */
    public RecipeManager getRecipeManager() { return recipeManager != null ? recipeManager : (recipeManager = new RecipeManager()); }
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    public DamageSources damageSources() { return new DamageSources(); }

    /**
     * Positions outside the height range read as air here; the game returns void air there.
     */
    @Override public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

    /** As the game: old onRemove, new onPlace, block entity creation, then neighbour and shape updates. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        if (!isInWorldBounds(pos)) return false;
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) states.remove(pos); else states.put(pos, state);
        if (!isClientSide) old.onRemove(this, pos, state, false);
        else if (!old.is(state.getBlock()) && old.hasBlockEntity()) removeBlockEntity(pos);
        // The game compares only the block here and has setBlock return false when onRemove
        // replaced it; this stub compares the exact state and returns true.
        if (getBlockState(pos) != state) return true;
        if (!isClientSide) state.onPlace(this, pos, old, false);
        if (state.hasBlockEntity()) {
            BlockEntity be = blockEntities.get(pos);
            if (be != null && be.getType().isValid(state)) be.setBlockState(state);
            else if ((be = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state)) != null) setBlockEntity(be);
        }
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) updateNeighborsAt(pos, old.getBlock());
        // Shape updates recurse here without the depth limit of 512 that the game passes down.
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0) {
            int shapeFlags = flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS);
            for (Direction dir : UPDATE_ORDER) {
                BlockPos np = pos.relative(dir);
                BlockState neighbor = getBlockState(np);
                BlockState updated = neighbor.updateShape(dir.getOpposite(), state, this, np, pos);
                if (updated == neighbor) continue;
                if (updated.isAir() && !neighbor.isAir()) destroyBlock(np, (shapeFlags & Block.UPDATE_SUPPRESS_DROPS) == 0);
                else setBlock(np, updated, shapeFlags);
            }
        }
        return true;
    }

    public void setBlockEntity(BlockEntity be) {
        BlockEntity old = blockEntities.put(be.getBlockPos(), be);
        if (old != null && old != be) old.setRemoved();
        be.setLevel(this);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop) Block.dropResources(state, this, pos, getBlockEntity(pos));
        // Always leaves air; the game leaves the block's fluid, such as water for a waterlogged
        // block, and plays break effects.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        if (!isClientSide) for (Direction dir : UPDATE_ORDER) getBlockState(pos.relative(dir)).handleNeighborChanged(this, pos.relative(dir), block, pos, false);
    }

    /** Only comparators listen here, and the stand-in world has none. */
    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {}
    /** No clients to send to. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /** As the game: one pending tick per position and block. */
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        if (scheduledTicks.stream().noneMatch(t -> t.pos().equals(pos) && t.block() == block)) scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
    }

    public int getSignal(BlockPos pos, Direction direction) {
        BlockState state = getBlockState(pos);
        int signal = state.getSignal(this, pos, direction);
        if (!state.isRedstoneConductor(this, pos)) return signal;
        for (Direction dir : Direction.values()) signal = Math.max(signal, getBlockState(pos.relative(dir)).getDirectSignal(this, pos.relative(dir), dir));
        return signal;
    }

    public boolean hasNeighborSignal(BlockPos pos) { return getBestNeighborSignal(pos) > 0; }

    public int getBestNeighborSignal(BlockPos pos) {
        int best = 0;
        for (Direction dir : Direction.values()) best = Math.max(best, getSignal(pos.relative(dir), dir));
        return best;
    }

    public boolean isRaining() { return raining; }
    public boolean isThundering() { return raining && thundering; }
    /**
     * Any stored block above in the column hides the sky here, whatever its kind; the game judges
     * this by sky light.
     */
    public boolean canSeeSky(BlockPos pos) { return states.keySet().stream().noneMatch(p -> p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() > pos.getY()); }
    /**
     * The game also needs the motion-blocking heightmap to lie below the position and a biome
     * where rain falls there.
     */
    public boolean isRainingAt(BlockPos pos) { return isRaining() && canSeeSky(pos); }

    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        return entities.add(entity);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) { return getEntitiesOfClass(type, area, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(e -> type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(area)).map(type::cast).filter(filter).toList();
    }

    public List<Entity> getEntities(Entity except, AABB area, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, area, e -> e != except && filter.test(e));
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) { sounds.add(sound); }
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { particles.add(particle); }

    public <T, C> T getCapability(BlockCapability<T, C> cap, BlockPos pos, C context) { return cap.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context); }

    /** Steps along the ray in sixteenths of a block until a non-air block (ClipContext's modes are not told apart). */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 delta = ctx.to().subtract(ctx.from());
        for (int i = 0, steps = (int) Math.ceil(delta.length() * 16); i <= steps; i++) {
            Vec3 p = ctx.from().add(delta.scale(steps == 0 ? 0 : (double) i / steps));
            BlockPos pos = BlockPos.containing(p);
            if (!getBlockState(pos).isAir()) return new BlockHitResult(p, Direction.getNearest(-delta.x, -delta.y, -delta.z), pos, false);
        }
        return BlockHitResult.miss(ctx.to(), Direction.getNearest(delta.x, delta.y, delta.z), BlockPos.containing(ctx.to()));
    }

    /** One game tick: time, block entity tickers, due scheduled block ticks, then entities (removed ones are dropped). */
    public void tick() {
        // Block entities tick first here; in the game's server tick, scheduled block ticks and
        // entities run before block entities.
        gameTime++;
        for (BlockEntity be : List.copyOf(blockEntities.values())) if (!be.isRemoved()) tickBlockEntity(be);
        if (this instanceof ServerLevel serverLevel) {
            List<ScheduledTick> due = scheduledTicks.stream().filter(t -> t.due() <= gameTime).toList();
            scheduledTicks.removeAll(due);
            for (ScheduledTick t : due) if (getBlockState(t.pos()).is(t.block())) getBlockState(t.pos()).tick(serverLevel, t.pos(), random);
        }
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T be) {
        BlockState state = getBlockState(be.getBlockPos());
        BlockEntityTicker<T> ticker = be.getType().isValid(state) ? (BlockEntityTicker<T>) state.getTicker(this, be.getType()) : null;
        if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
    }
}
