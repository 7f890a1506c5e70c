// Stand-in for Catnip AnimationTickHolder.
package net.createmod.catnip.animation;

import net.minecraft.world.level.LevelAccessor;

/** The client's animation clock; the stand-in's is set by the caller. */
public final class AnimationTickHolder {
    private static int ticks;
    private static float partialTicks;

    /** Stand-in: sets the clock renderers read. */
    public static void set(int ticks, float partialTicks) {
        AnimationTickHolder.ticks = ticks;
        AnimationTickHolder.partialTicks = partialTicks;
    }

    public static int getTicks(LevelAccessor level) { return ticks; }
    public static float getRenderTime(LevelAccessor level) { return ticks + partialTicks; }
}
