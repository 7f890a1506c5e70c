// Stand-in for JEI 19 IRecipeSlotsView.
package mezz.jei.api.gui.ingredient;

/** Passed to draw; nothing in the mod reads it. */
public interface IRecipeSlotsView {}
