// Stand-in for NeoForge 1.21.1 net.neoforged.neoforge.capabilities.BlockCapability: a plain replacement written from the mod's callers.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A block lookup answered by the providers RegisterCapabilitiesEvent stored per block entity type. */
public final class BlockCapability<T, C> {
    private final String name;
    /** Stand-in: the registered providers, by block entity type. */
    public final Map<BlockEntityType<?>, List<ICapabilityProvider<BlockEntity, C, T>>> providers = new LinkedHashMap<>();

    BlockCapability(String name) { this.name = name; }

    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        if (blockEntity == null) blockEntity = level.getBlockEntity(pos);
        if (blockEntity == null) return null;
        for (ICapabilityProvider<BlockEntity, C, T> provider : providers.getOrDefault(blockEntity.getType(), List.of())) {
            T found = provider.getCapability(blockEntity, context);
            if (found != null) return found;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    void register(BlockEntityType<?> type, ICapabilityProvider<?, C, T> provider) {
        providers.computeIfAbsent(type, t -> new ArrayList<>()).add((ICapabilityProvider<BlockEntity, C, T>) provider);
    }

    @Override public String toString() { return name; }
}
