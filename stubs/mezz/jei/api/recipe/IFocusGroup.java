// Stand-in for JEI 19 IFocusGroup.
package mezz.jei.api.recipe;

/** Passed to setRecipe; nothing in the mod reads it. */
public interface IFocusGroup {}
