// Stand-in for Flywheel 1.0 Models.
package dev.engine_room.flywheel.lib.model;

import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;

public final class Models {
    public static Model partial(PartialModel partial) { return new Partial(partial); }

    /** The model of one partial (stand-in type, so a caller can see which partial was asked for). */
    public record Partial(PartialModel partial) implements Model {}
}
