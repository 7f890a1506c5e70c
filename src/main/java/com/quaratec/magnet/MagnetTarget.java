/*
 * Decides which entities a magnet may pull, cycles through the modes in declaration order, and
 * builds a translation key from each constant's lower-cased name.
 */
package com.quaratec.magnet;

import java.util.Locale;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

/** What a magnet is allowed to pull. */
public enum MagnetTarget {
    EVERYTHING,
    ITEMS,
    MOBS,
    PLAYERS;

    public boolean accepts(Entity entity) {
        return switch (this) {
            case EVERYTHING -> true;
            // ITEMS also takes experience orbs; MOBS is any living entity that is not a player.
            case ITEMS -> entity instanceof ItemEntity || entity instanceof ExperienceOrb;
            case MOBS -> entity instanceof LivingEntity && !(entity instanceof Player);
            case PLAYERS -> entity instanceof Player;
        };
    }

    /**
     * The modulo wraps PLAYERS back to EVERYTHING, so reordering the constants changes the cycle.
     */
    public MagnetTarget next() {
        MagnetTarget[] values = values();
        return values[(ordinal() + 1) % values.length];
    }

    public String getTranslationKey() {
        // For example, ITEMS yields "magnetism.magnet_target.items".
        return "magnetism.magnet_target." + name().toLowerCase(Locale.ROOT);
    }
}
