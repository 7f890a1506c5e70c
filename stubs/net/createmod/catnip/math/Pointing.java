// Stand-in for Catnip net.createmod.catnip.math.Pointing: a plain replacement written from the mod's callers.
package net.createmod.catnip.math;

public enum Pointing {
    UP, LEFT, DOWN, RIGHT
}
