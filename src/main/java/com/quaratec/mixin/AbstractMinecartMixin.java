/*
 * Raises the passenger attachment point that AbstractMinecart has already computed: the hook runs
 * at the method's return and adds the cart's maglev hover height to the point's Y.
 */
package com.quaratec.mixin;

import com.quaratec.block.MaglevRailBlock;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lifts a minecart's passenger attachment point by the cart's maglev hover height, so the rider
 * hovers with the cart.
 */
@Mixin(AbstractMinecart.class)
public abstract class AbstractMinecartMixin {

    @Inject(method = "getPassengerAttachmentPoint", at = @At("RETURN"), cancellable = true)
    private void magnetism$levitatingSeat(Entity passenger, EntityDimensions dimensions, float partialTick,
                                          CallbackInfoReturnable<Vec3> cir) {
        // The double cast lets this mixin pass itself as the AbstractMinecart it is merged into,
        // and partialTick is passed through unchanged.
        float hover = MaglevRailBlock.hoverHeight((AbstractMinecart) (Object) this, partialTick);
        // A hover of zero keeps the original point; otherwise only Y shifts, so (0, 0.6, 0) with
        // hover 0.25 becomes (0, 0.85, 0).
        if (hover != 0.0F) {
            cir.setReturnValue(cir.getReturnValue().add(0.0, hover, 0.0));
        }
    }
}
