// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.entity.BlockEntity: type, position, state, level, saving and item components.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level level;
    protected final BlockPos worldPosition;
    protected boolean remove;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; this.worldPosition = pos.immutable(); this.blockState = state; }

    public BlockEntityType<?> getType() { return type; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public boolean hasLevel() { return level != null; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public void setBlockState(BlockState state) { this.blockState = state; }
    public void setChanged() {} // nothing to mark dirty: the stand-in never saves
    public boolean isRemoved() { return remove; }
    public void setRemoved() { remove = true; }
    public void onChunkUnloaded() {} // NeoForge

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {}
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {}
    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) { CompoundTag tag = new CompoundTag(); saveAdditional(tag, registries); return tag; }
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }
    public Packet<ClientGamePacketListener> getUpdatePacket() { return null; }

    // Item components: collected onto a dropped item (loot copy_components), applied back when the item places the block.
    protected void collectImplicitComponents(DataComponentMap.Builder components) {}
    protected void applyImplicitComponents(DataComponentInput input) {}
    public void removeComponentsFromTag(CompoundTag tag) {}

    /**
     * Holds only what collectImplicitComponents adds; the game also includes components the block
     * entity itself keeps.
     */
    public final DataComponentMap collectComponents() { DataComponentMap.Builder builder = DataComponentMap.builder(); collectImplicitComponents(builder); return builder.build(); }
    /**
     * Only hands the stack's components to applyImplicitComponents; the game also stores the
     * components left over.
     */
    public final void applyComponentsFromItemStack(ItemStack stack) { applyImplicitComponents(stack::getOrDefault); }

    protected interface DataComponentInput { <T> T getOrDefault(DataComponentType<? extends T> type, T fallback); }
}
