// Stand-in host for Jade: calls the mod's Jade plugin with recording registrations and builds tooltips on request.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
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
    /** The registered providers, each run only for the class it was registered for: server data first, then components. */
    private static final List<BiConsumer<Tooltip, BlockAccessor>> BLOCK = new ArrayList<>();
    private static final List<BiConsumer<Tooltip, EntityAccessor>> ENTITY = new ArrayList<>();
    private static final IPluginConfig CONFIG = new IPluginConfig() {};

    /** What IElementHelper.get() hands out. */
    public static final IElementHelper ELEMENTS = new IElementHelper() {
        @Override public IElement text(Component text) { return new Text(text); }
        // The style, box style and canDecrease arguments are dropped in this stub; only the
        // fraction and text are kept, whereas Jade uses them to draw the bar.
        @Override public IElement progress(float progress, Component text, ProgressStyle style, BoxStyle box, boolean canDecrease) { return new Progress(progress, text); }
        @Override public ProgressStyle progressStyle() { return new ProgressStyle(); }
    };

    public static void load(IWailaPlugin plugin) {
        plugin.register(new IWailaCommonRegistration() {
            @Override
            public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> p, Class<? extends BlockEntity> c) {
                // Server data is written straight into the tooltip's tag in this same call and
                // process, whereas Jade runs these providers on the server and sends the tag to
                // the client.
                BLOCK.add((t, a) -> { if (c.isInstance(a.getBlockEntity())) p.appendServerData(t.serverData, a); });
            }

            @Override
            public void registerEntityDataProvider(IServerDataProvider<EntityAccessor> p, Class<? extends Entity> c) {
                ENTITY.add((t, a) -> { if (c.isInstance(a.getEntity())) p.appendServerData(t.serverData, a); });
            }
        });
        plugin.registerClient(new IWailaClientRegistration() {
            @Override
            public void registerBlockComponent(IBlockComponentProvider p, Class<? extends Block> c) {
                BLOCK.add((t, a) -> { if (c.isInstance(a.getBlock())) p.appendTooltip(t, a, CONFIG); });
            }

            @Override
            public void registerEntityComponent(IEntityComponentProvider p, Class<? extends Entity> c) {
                ENTITY.add((t, a) -> { if (c.isInstance(a.getEntity())) p.appendTooltip(t, a, CONFIG); });
            }
        });
    }

    /** Jade looking at the block at pos: its block entity's server data, then its block's components. */
    public static Tooltip block(Level level, BlockPos pos) {
        Tooltip tooltip = new Tooltip();
        BlockAccessor accessor = new BlockAccessor() {
            @Override public Level getLevel() { return level; }
            @Override public CompoundTag getServerData() { return tooltip.serverData; }
            @Override public BlockPos getPosition() { return pos; }
            @Override public BlockState getBlockState() { return level.getBlockState(pos); }
            @Override public BlockEntity getBlockEntity() { return level.getBlockEntity(pos); }
        };
        BLOCK.forEach(f -> f.accept(tooltip, accessor));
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
        ENTITY.forEach(f -> f.accept(tooltip, accessor));
        return tooltip;
    }

    public record Text(Component text) implements IElement {}
    public record Progress(float progress, Component text) implements IElement {}

    /** A recorded tooltip: the server data it was built from and its elements in order. */
    public static final class Tooltip implements ITooltip {
        public final CompoundTag serverData = new CompoundTag();
        public final List<IElement> elements = new ArrayList<>();

        @Override public void add(IElement element) { elements.add(element); }

        public List<String> lines() {
            return elements.stream().map(e -> e instanceof Progress p ? p.text : ((Text) e).text).map(Component::getString).toList();
        }

        public List<Progress> progress() { return elements.stream().filter(Progress.class::isInstance).map(Progress.class::cast).toList(); }
    }
}
