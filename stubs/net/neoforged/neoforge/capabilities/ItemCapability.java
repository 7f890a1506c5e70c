// Stand-in for NeoForge 1.21.1 net.neoforged.neoforge.capabilities.ItemCapability: a plain replacement written from the mod's callers.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A stack lookup answered by the providers RegisterCapabilitiesEvent stored per item. */
public final class ItemCapability<T, C> {
    private final String name;
    /** Stand-in: the registered providers, by item. */
    public final Map<Item, List<ICapabilityProvider<ItemStack, C, T>>> providers = new LinkedHashMap<>();

    ItemCapability(String name) { this.name = name; }

    public T getCapability(ItemStack stack, C context) {
        if (stack.isEmpty()) return null;
        for (ICapabilityProvider<ItemStack, C, T> provider : providers.getOrDefault(stack.getItem(), List.of())) {
            T found = provider.getCapability(stack, context);
            if (found != null) return found;
        }
        return null;
    }

    void register(Item item, ICapabilityProvider<ItemStack, C, T> provider) {
        providers.computeIfAbsent(item, i -> new ArrayList<>()).add(provider);
    }

    @Override public String toString() { return name; }
}
