/*
 * Formats goggle tooltip lines with a four-space indent: a title line, colored text lines, and a
 * stored-energy line showing amount, capacity and percent.
 */
package com.quaratec.block;

import com.quaratec.energy.Energy;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Shared Engineer's Goggle tooltip helpers for magnetism blocks. */
final class Goggles {
    private Goggles() {
    }

    static void title(List<Component> tooltip, Component name) {
        tooltip.add(Component.literal("    ").append(name));
    }

    /** Adds one indented, colored goggle line. */
    static void line(List<Component> tooltip, MutableComponent text, ChatFormatting style) {
        tooltip.add(Component.literal("    ").append(text.withStyle(style)));
    }

    static void stored(List<Component> tooltip, int energy, int capacity) {
        // The percent divides by max(1, capacity) so a zero capacity cannot divide by zero, then
        // rounds: 250,000 of 1,000,000 shows 25.
        line(tooltip, Component.translatable("goggles.magnetism.stored",
                        Energy.format(energy), Energy.format(capacity),
                        Math.round(100f * energy / Math.max(1, capacity))),
                ChatFormatting.AQUA);
    }
}
