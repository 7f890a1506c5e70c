// Stand-in for Ponder net.createmod.ponder.api.registration.PonderPlugin: a plain replacement written from the mod's callers.
package net.createmod.ponder.api.registration;

import net.minecraft.resources.ResourceLocation;

public interface PonderPlugin {
    String getModId();

    default void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
    }
}
