// Stand-in for Minecraft 1.21.1 CreativeModeTab.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final DisplayItemsGenerator displayItemsGenerator;

    private CreativeModeTab(Builder builder) { displayName = builder.displayName; displayItemsGenerator = builder.displayItemsGenerator; }

    public static Builder builder() { return new Builder(); }

    public Component getDisplayName() { return displayName; }

    /** Stand-in: the generator's entries in order; as in the game, a stack equal to one already in the tab is refused. */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        // The list is built anew on each call, with permissions always granted; the game builds it
        // once when tab contents are refreshed and caches it.
        displayItemsGenerator.accept(new ItemDisplayParameters(true), stack -> {
            if (stack.getCount() != 1) throw new IllegalArgumentException("The stack count must be 1");
            if (items.stream().anyMatch(there -> ItemStack.isSameItemSameComponents(there, stack)))
                throw new IllegalStateException("Accidentally adding the same item stack twice " + stack + " to a Creative Mode Tab: " + displayName.getString());
            items.add(stack);
        });
        return items;
    }

    public record ItemDisplayParameters(boolean hasPermissions) {}

    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }

    public interface Output {
        void accept(ItemStack stack);
        default void accept(ItemLike item) { accept(new ItemStack(item)); }
    }

    public static class Builder {
        private Component displayName = Component.empty();
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {};

        public Builder title(Component title) { displayName = title; return this; }
        /**
         * The icon is dropped, so tabs here have none, unlike the game.
         */
        public Builder icon(Supplier<ItemStack> icon) { return this; }
        public Builder displayItems(DisplayItemsGenerator generator) { displayItemsGenerator = generator; return this; }
        /** Tab order only matters on screen, so the stand-in ignores it. */
        public Builder withTabsBefore(ResourceLocation... tabs) { return this; }
        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }
}
