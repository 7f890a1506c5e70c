// Stand-in for JEI 19 IRecipeSlotView.
package mezz.jei.api.gui.ingredient;

/** Passed to tooltip callbacks; nothing in the mod reads it. */
public interface IRecipeSlotView {}
