// Stand-in for Minecraft 1.21.1 ItemCooldowns.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** A player's per-item cooldowns, counted down by the player's tick. */
public class ItemCooldowns {
    private final Map<Item, Integer> remaining = new HashMap<>();
    public boolean isOnCooldown(Item item) { return remaining.containsKey(item); }
    public void addCooldown(Item item, int ticks) { remaining.put(item, ticks); }
    public void tick() { remaining.replaceAll((item, ticks) -> ticks - 1); remaining.values().removeIf(ticks -> ticks <= 0); }
}
