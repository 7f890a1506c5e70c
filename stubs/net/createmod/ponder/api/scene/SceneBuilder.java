// Stand-in for Ponder SceneBuilder.
package net.createmod.ponder.api.scene;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.api.element.InputElementBuilder;
import net.createmod.ponder.api.element.TextElementBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Records a scene: each instruction becomes a Step (its name and arguments, functions included), in
 * order. World changes are recorded, not applied: there is no schematic world.
 */
public class SceneBuilder {
    public record Step(String name, List<Object> args) {}

    private final List<Step> steps;

    public SceneBuilder() { steps = new ArrayList<>(); }
    protected SceneBuilder(SceneBuilder base) { steps = base.steps; }

    public List<Step> steps() { return steps; }
    protected void record(String name, Object... args) { steps.add(new Step(name, List.of(args))); }

    /** Records the step and hands back its element. */
    private <T> T recorded(T element, String name, Object... args) {
        List<Object> all = new ArrayList<>(List.of(args));
        all.add(element);
        steps.add(new Step(name, all));
        return element;
    }

    public void title(String sceneId, String title) { record("title", sceneId, title); }
    public void configureBasePlate(int xOffset, int zOffset, int size) { record("configureBasePlate", xOffset, zOffset, size); }
    public void idle(int ticks) { record("idle", ticks); }
    public WorldInstructions world() { return new WorldInstructions(); }
    public OverlayInstructions overlay() { return new OverlayInstructions(); }
    public EffectInstructions effects() { return new EffectInstructions(); }

    public class WorldInstructions {
        public void showSection(Selection selection, Direction fadeInDirection) { record("showSection", selection, fadeInDirection); }
        public void modifyBlock(BlockPos pos, UnaryOperator<BlockState> f, boolean particles) { record("modifyBlock", pos, f, particles); }
        public void modifyEntity(ElementLink<EntityElement> link, Consumer<Entity> f) { record("modifyEntity", link, f); }
        public <T extends BlockEntity> void modifyBlockEntity(BlockPos pos, Class<T> type, Consumer<T> f) { record("modifyBlockEntity", pos, type, f); }
        /**
         * The returned link names no entity here; in Ponder it names the entity the factory builds
         * in the scene world, which later modifyEntity steps change.
         */
        public ElementLink<EntityElement> createEntity(Function<Level, Entity> factory) { return recorded(new ElementLink<>(), "createEntity", factory); }

        public ElementLink<EntityElement> createItemEntity(Vec3 location, Vec3 motion, ItemStack stack) {
            return recorded(new ElementLink<>(), "createItemEntity", location, motion, stack);
        }
    }

    public class OverlayInstructions {
        public TextElementBuilder showText(int duration) { return recorded(new TextElementBuilder(), "showText", duration); }
        public InputElementBuilder showControls(Vec3 at, Pointing direction, int duration) { return recorded(new InputElementBuilder(), "showControls", at, direction, duration); }
    }

    public class EffectInstructions {}
}
