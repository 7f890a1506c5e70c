// Stand-in for Minecraft 1.21.1 NumericTag: an immutable number tag (the stand-in keeps one class for byte/int/long/float/double tags).
package net.minecraft.nbt;

public final class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    NumericTag(int id, Number value) { this.id = (byte) id; this.value = value; }

    @Override public byte getId() { return id; }
    public Number getAsNumber() { return value; }
    @Override public NumericTag copy() { return this; }
    @Override public boolean equals(Object o) { return o instanceof NumericTag t && t.id == id && t.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return value.toString(); }
}
