// Stand-in for Flywheel 1.0 dev.engine_room.flywheel.api.visualization.VisualizationContext: a plain replacement written from the mod's callers.
package dev.engine_room.flywheel.api.visualization;

public interface VisualizationContext {
}
