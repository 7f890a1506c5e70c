// Stand-in for Ponder PonderSceneRegistrationHelper.
package net.createmod.ponder.api.registration;

import net.createmod.ponder.api.scene.PonderStoryBoard;

/** Registers storyboards for components (item ids); the schematic path names the scene's structure. */
public interface PonderSceneRegistrationHelper<T> {
    void addStoryBoard(T component, String schematicPath, PonderStoryBoard storyBoard);
}
