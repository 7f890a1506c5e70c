// Stand-in for Minecraft 1.21.1 Advancement.
package net.minecraft.advancements;

import java.util.Set;

/** Only the criterion names; every criterion is required (the game's default requirements). */
public record Advancement(Set<String> criteria) {}
