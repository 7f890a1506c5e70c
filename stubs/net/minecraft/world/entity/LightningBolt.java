// Stand-in for Minecraft 1.21.1 LightningBolt.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/** A strike that leaves the level after a few ticks; no fire or damage in the stand-in. */
public class LightningBolt extends Entity {
    private ServerPlayer cause;
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }
    public void setCause(ServerPlayer cause) { this.cause = cause; }
    public ServerPlayer getCause() { return cause; }
    public void setVisualOnly(boolean visualOnly) {}
    @Override public void tick() { super.tick(); if (tickCount >= 3) discard(); }
}
