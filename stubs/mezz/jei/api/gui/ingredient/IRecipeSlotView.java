// Stand-in for JEI 19 IRecipeSlotView.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotView {}
