// Stand-in for Minecraft 1.21.1 SynchedEntityData.
package net.minecraft.network.syncher;

/** Nothing is synced in the stand-in; entities receive an empty builder to define into. */
public class SynchedEntityData {
    public static class Builder {}
}
