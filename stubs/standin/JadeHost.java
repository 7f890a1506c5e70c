// Stand-in host for Jade: calls the mod's Jade plugin with recording registrations and builds tooltips on request.
package standin;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import snownee.jade.api.*;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.*;

public final class JadeHost {

    /** A provider and the class (block entity, block or entity) it was registered for. */
    public record Registered<P>(P provider, Class<?> target) {}

    public static final List<Registered<IServerDataProvider<BlockAccessor>>> BLOCK_DATA = new ArrayList<>();
    public static final List<Registered<IServerDataProvider<EntityAccessor>>> ENTITY_DATA = new ArrayList<>();
    public static final List<Registered<IBlockComponentProvider>> BLOCK_COMPONENTS = new ArrayList<>();
    public static final List<Registered<IEntityComponentProvider>> ENTITY_COMPONENTS = new ArrayList<>();

    /** What IElementHelper.get() hands out. */
    public static final IElementHelper ELEMENTS = new IElementHelper() {
        @Override public IElement text(Component text) { return new Text(text); }
        @Override public IElement progress(float progress, Component text, ProgressStyle style, BoxStyle box,
                                           boolean canDecrease) { return new Progress(progress, text, style, box); }
        @Override public ProgressStyle progressStyle() { return new ProgressStyle(); }
    };

    private static final IPluginConfig CONFIG = new IPluginConfig() {};

    private JadeHost() {}

    public static void load(IWailaPlugin plugin) {
        plugin.register(new IWailaCommonRegistration() {
            @Override public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> p,
                    Class<? extends BlockEntity> c) { BLOCK_DATA.add(new Registered<>(p, c)); }
            @Override public void registerEntityDataProvider(IServerDataProvider<EntityAccessor> p,
                    Class<? extends Entity> c) { ENTITY_DATA.add(new Registered<>(p, c)); }
        });
        plugin.registerClient(new IWailaClientRegistration() {
            @Override public void registerBlockComponent(IBlockComponentProvider p,
                    Class<? extends Block> c) { BLOCK_COMPONENTS.add(new Registered<>(p, c)); }
            @Override public void registerEntityComponent(IEntityComponentProvider p,
                    Class<? extends Entity> c) { ENTITY_COMPONENTS.add(new Registered<>(p, c)); }
        });
    }

    /**
     * Jade looking at the block at pos: the data providers registered for its block entity's class fill the
     * server data, then the components registered for its block's class write the tooltip.
     */
    public static Tooltip block(Level level, BlockPos pos) {
        Tooltip tooltip = new Tooltip();
        BlockAccessor accessor = new BlockAccessor() {
            @Override public Level getLevel() { return level; }
            @Override public CompoundTag getServerData() { return tooltip.serverData; }
            @Override public BlockPos getPosition() { return pos; }
            @Override public BlockState getBlockState() { return level.getBlockState(pos); }
            @Override public BlockEntity getBlockEntity() { return level.getBlockEntity(pos); }
        };
        BlockEntity be = accessor.getBlockEntity();
        for (Registered<IServerDataProvider<BlockAccessor>> r : BLOCK_DATA) {
            if (r.target.isInstance(be)) r.provider.appendServerData(tooltip.serverData, accessor);
        }
        for (Registered<IBlockComponentProvider> r : BLOCK_COMPONENTS) {
            if (r.target.isInstance(accessor.getBlock())) r.provider.appendTooltip(tooltip, accessor, CONFIG);
        }
        return tooltip;
    }

    /** Jade looking at an entity: as block, by the entity's class. */
    public static Tooltip entity(Entity entity) {
        Tooltip tooltip = new Tooltip();
        EntityAccessor accessor = new EntityAccessor() {
            @Override public Level getLevel() { return entity.level(); }
            @Override public CompoundTag getServerData() { return tooltip.serverData; }
            @Override public Entity getEntity() { return entity; }
        };
        for (Registered<IServerDataProvider<EntityAccessor>> r : ENTITY_DATA) {
            if (r.target.isInstance(entity)) r.provider.appendServerData(tooltip.serverData, accessor);
        }
        for (Registered<IEntityComponentProvider> r : ENTITY_COMPONENTS) {
            if (r.target.isInstance(entity)) r.provider.appendTooltip(tooltip, accessor, CONFIG);
        }
        return tooltip;
    }

    public record Text(Component text) implements IElement {}

    public record Progress(float progress, Component text, ProgressStyle style, BoxStyle box) implements IElement {}

    /** A recorded tooltip: the server data it was built from and its elements in order. */
    public static final class Tooltip implements ITooltip {
        public final CompoundTag serverData = new CompoundTag();
        public final List<IElement> elements = new ArrayList<>();

        @Override public void add(IElement element) { elements.add(element); }

        /** Each element's text, resolved. */
        public List<String> lines() {
            return elements.stream().map(e -> e instanceof Progress p ? p.text : ((Text) e).text)
                    .map(Component::getString).toList();
        }

        public List<Progress> progress() {
            return elements.stream().filter(Progress.class::isInstance).map(Progress.class::cast).toList();
        }
    }
}
