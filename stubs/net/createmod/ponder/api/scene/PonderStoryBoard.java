// Stand-in for Ponder net.createmod.ponder.api.scene.PonderStoryBoard: a plain replacement written from the mod's callers.
package net.createmod.ponder.api.scene;

@FunctionalInterface
public interface PonderStoryBoard {
    void program(SceneBuilder scene, SceneBuildingUtil util);
}
