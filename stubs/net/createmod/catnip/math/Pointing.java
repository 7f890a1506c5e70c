// Stand-in for Catnip Pointing.
package net.createmod.catnip.math;

public enum Pointing { UP, LEFT, DOWN, RIGHT }
