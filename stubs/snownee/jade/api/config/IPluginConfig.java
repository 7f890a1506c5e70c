// Stand-in for Jade 15 IPluginConfig.
package snownee.jade.api.config;

public interface IPluginConfig {}
