// Stand-in for Minecraft 1.21.1 MutableComponent: a component that can be styled and appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String literal, String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(literal != null ? literal : translate());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    /** The lang pattern (or the key, recorded in Language.MISSING) with String.format-style args; a pattern the args do not fit stays as is. */
    private String translate() {
        String pattern = Language.getInstance().getOrDefault(key, null);
        if (pattern == null) {
            Language.MISSING.add(key);
            pattern = key;
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) values[i] = args[i] instanceof Component c ? c.getString() : args[i];
        try {
            return String.format(Locale.ROOT, pattern, values);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    public MutableComponent append(Component c) { siblings.add(c); return this; }

    // Styles are not drawn by the stand-in, so they are not kept.
    public MutableComponent withStyle(ChatFormatting... formats) { return this; }

    @Override public String toString() { return getString(); }
}
