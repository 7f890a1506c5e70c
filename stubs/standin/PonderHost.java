// Stand-in for Ponder's scene loading: calls the plugins in PonderIndex and keeps their storyboards for callers.
package standin;

import java.util.ArrayList;
import java.util.List;
import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.resources.ResourceLocation;

public final class PonderHost {
    private static final List<StoryBoard> STORYBOARDS = new ArrayList<>();

    /** One registered storyboard: the item id it explains, its schematic path and its program. */
    public record StoryBoard(ResourceLocation component, String schematic, PonderStoryBoard program) {
        /** Runs the program into a fresh recording scene. */
        public SceneBuilder build() {
            SceneBuilder scene = new SceneBuilder();
            program.program(scene, new SceneBuildingUtil());
            return scene;
        }
    }

    /** Lets each plugin added to PonderIndex register its scenes. */
    public static void load() {
        PonderIndex.getAllPlugins().forEach(p -> p.registerScenes((component, schematic, program) ->
                STORYBOARDS.add(new StoryBoard(component, schematic, program))));
    }

    public static List<StoryBoard> storyBoards() { return List.copyOf(STORYBOARDS); }
}
