// Stand-in for Jade 15 ITooltip.
package snownee.jade.api;

import net.minecraft.network.chat.Component;
import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.IElementHelper;

public interface ITooltip {
    void add(IElement element);

    default void add(Component text) { add(IElementHelper.get().text(text)); }
}
