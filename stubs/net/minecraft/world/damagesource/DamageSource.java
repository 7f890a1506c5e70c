// Stand-in for Minecraft 1.21.1 net.minecraft.world.damagesource.DamageSource: a plain replacement written from the mod's callers.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** The damage type is kept as its message id ("lightningBolt", "player", ...). */
public class DamageSource {
    private final String msgId;
    private final Entity causingEntity;

    public DamageSource(String msgId, Entity causingEntity) {
        this.msgId = msgId;
        this.causingEntity = causingEntity;
    }

    public String getMsgId() { return msgId; }
    public Entity getEntity() { return causingEntity; }
}
