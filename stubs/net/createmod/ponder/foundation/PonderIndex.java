// Stand-in for Ponder PonderIndex.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.List;
import net.createmod.ponder.api.registration.PonderPlugin;

/** The Ponder plugins mods added; standin.PonderHost loads them. */
public class PonderIndex {
    private static final List<PonderPlugin> PLUGINS = new ArrayList<>();

    public static void addPlugin(PonderPlugin plugin) { PLUGINS.add(plugin); }
    public static List<PonderPlugin> getAllPlugins() { return List.copyOf(PLUGINS); }
}
