// Stand-in for Jade 15 IPluginConfig.
package snownee.jade.api.config;

/** Passed to the component providers; nothing in the mod reads it. */
public interface IPluginConfig {}
