package com.quaratec;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

/** Grants the mod's code-driven advancements, whose only criterion can never trigger by itself. */
public final class MagnetismAdvancements {

    private MagnetismAdvancements() {}

    /**
     * Completes advancement magnetism:{@code name} for the player. Callers may repeat this every
     * tick: a missing or finished advancement costs two lookups.
     */
    public static void award(ServerPlayer player, String name) {
        AdvancementHolder advancement = player.server.getAdvancements().get(Magnetism.id(name));
        if (advancement == null) {
            return;
        }
        PlayerAdvancements advancements = player.getAdvancements();
        AdvancementProgress progress = advancements.getOrStartProgress(advancement);
        if (progress.isDone()) {
            return;
        }
        for (String criterion : progress.getRemainingCriteria()) {
            advancements.award(advancement, criterion);
        }
    }
}
