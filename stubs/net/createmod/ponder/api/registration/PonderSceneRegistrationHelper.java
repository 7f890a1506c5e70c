// Stand-in for Ponder net.createmod.ponder.api.registration.PonderSceneRegistrationHelper: a plain replacement written from the mod's callers.
package net.createmod.ponder.api.registration;

import net.createmod.ponder.api.scene.PonderStoryBoard;

/** Registers storyboards for components (item ids); the schematic path names the scene's structure. */
public interface PonderSceneRegistrationHelper<T> {
    void addStoryBoard(T component, String schematicPath, PonderStoryBoard storyBoard);
}
