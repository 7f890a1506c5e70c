// Stand-in for Jade 15 IElement.
package snownee.jade.api.ui;

/** One piece of a Jade tooltip (text, progress bar, ...). */
public interface IElement {}
