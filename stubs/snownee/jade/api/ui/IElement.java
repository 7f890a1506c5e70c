// Stand-in for Jade 15 IElement.
package snownee.jade.api.ui;

public interface IElement {}
