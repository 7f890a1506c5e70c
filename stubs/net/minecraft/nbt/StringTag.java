// Stand-in for Minecraft 1.21.1 StringTag: a string tag.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) { this.value = value; }

    public static StringTag valueOf(String value) { return new StringTag(value); }
    @Override public byte getId() { return TAG_STRING; }
    @Override public StringTag copy() { return this; }
    @Override public String getAsString() { return value; }
    @Override public boolean equals(Object o) { return o instanceof StringTag t && t.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * Backslashes stay unescaped here, unlike the game's SNBT quoting.
     */
    @Override public String toString() { return '"' + value.replace("\"", "\\\"") + '"'; }
}
