// Stand-in for Ponder net.createmod.ponder.api.element.ElementLink: a plain replacement written from the mod's callers.
package net.createmod.ponder.api.element;

public class ElementLink<T> {
    public final Class<T> type;

    public ElementLink(Class<T> type) {
        this.type = type;
    }
}
