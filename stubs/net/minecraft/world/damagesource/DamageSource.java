// Stand-in for Minecraft 1.21.1 DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causingEntity;
    /**
     * msgId is dropped; nothing records it.
     */
    public DamageSource(String msgId, Entity causingEntity) { this.causingEntity = causingEntity; }
    public Entity getEntity() { return causingEntity; }
}
