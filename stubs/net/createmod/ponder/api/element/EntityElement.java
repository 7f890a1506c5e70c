// Stand-in for Ponder EntityElement.
package net.createmod.ponder.api.element;

public interface EntityElement {}
