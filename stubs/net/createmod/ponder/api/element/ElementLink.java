// Stand-in for Ponder ElementLink.
package net.createmod.ponder.api.element;

public class ElementLink<T> {}
