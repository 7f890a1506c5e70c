/*
 * Registers the magnetism Ponder scenes: Ponder calls registerScenes with its helper, and the
 * helper is handed straight to MagnetismPonderScenes.register.
 */
package com.quaratec.compat.ponder;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

public class MagnetismPonderPlugin implements PonderPlugin {

    @Override
    public String getModId() {
        return "magnetism";
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        MagnetismPonderScenes.register(helper);
    }
}
