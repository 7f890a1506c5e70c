// Stand-in for NeoForge 1.21.1 ItemCapability.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A stack lookup answered by the providers RegisterCapabilitiesEvent stored per item. */
public final class ItemCapability<T, C> {
    public final Map<Item, List<ICapabilityProvider<ItemStack, C, T>>> providers = new HashMap<>();

    public T getCapability(ItemStack stack, C context) {
        return stack.isEmpty() ? null : providers.getOrDefault(stack.getItem(), List.of()).stream()
                .map(p -> p.getCapability(stack, context)).filter(Objects::nonNull).findFirst().orElse(null);
    }
}
