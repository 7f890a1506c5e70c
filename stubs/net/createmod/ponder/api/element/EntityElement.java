// Stand-in for Ponder net.createmod.ponder.api.element.EntityElement: a plain replacement written from the mod's callers.
package net.createmod.ponder.api.element;

public interface EntityElement {
}
