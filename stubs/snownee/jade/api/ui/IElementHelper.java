// Stand-in for Jade 15 IElementHelper.
package snownee.jade.api.ui;

import net.minecraft.network.chat.Component;

public interface IElementHelper {
    static IElementHelper get() { return standin.JadeHost.ELEMENTS; }

    IElement text(Component text);
    IElement progress(float progress, Component text, ProgressStyle style, BoxStyle boxStyle, boolean canDecrease);
    ProgressStyle progressStyle();
}
