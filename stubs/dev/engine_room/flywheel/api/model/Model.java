// Stand-in for Flywheel 1.0 dev.engine_room.flywheel.api.model.Model: a plain replacement written from the mod's callers.
package dev.engine_room.flywheel.api.model;

public interface Model {
}
