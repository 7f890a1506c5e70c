/*
 * Checks how the active lightning rod catches strikes, with a battery under it and a player
 * nearby. During a thunderstorm, a bolt landing 40 blocks away with no cause must be moved onto
 * the rod. The strike must charge the rod and earn the player the mod's lightning advancement. The
 * rod then hands energy down to the battery. Rain alone, a strike called down by a player, or a
 * block three above the rod must each leave the bolt where it landed.
 */
package com.quaratec.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaratec.GameTest;
import com.quaratec.Magnetism;
import com.quaratec.MagnetismConfig;
import com.quaratec.energy.Energy;
import com.quaratec.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class LightningRodTest extends GameTest {

    private static final BlockPos ROD = new BlockPos(0, 0, 0);
    private static final BlockPos BATTERY = new BlockPos(0, -1, 0);
    /**
     * 40 blocks east of the rod along x, at the rod's height.
     */
    private static final Vec3 AWAY = new Vec3(40.5, 0, 0.5);

    /** A natural strike 40 blocks from the rod, or one called down by the given player. */
    private LightningBolt strike(ServerPlayer cause) {
        // The bolt is placed and has its cause set before it is added, so any move is visible in
        // position() right after addFreshEntity.
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
        bolt.setPos(AWAY.x, AWAY.y, AWAY.z);
        bolt.setCause(cause);
        level.addFreshEntity(bolt);
        return bolt;
    }

    private int rodEnergy() {
        // Reads the rod's storage through its bottom face, the side facing the battery.
        return Energy.storageAt(level, ROD, Direction.DOWN).getEnergyStored();
    }

    private boolean earned(ServerPlayer player) {
        // Reads whether the player completed the mod's "lightning" advancement.
        return player.getAdvancements()
                .getOrStartProgress(player.server.getAdvancements().get(Magnetism.id("lightning"))).isDone();
    }

    @Test
    void j22ActiveLightningRod() {
        place(ROD, ModBlocks.ACTIVE_LIGHTNING_ROD.get());
        place(BATTERY, ModBlocks.BATTERY.get());
        ServerPlayer player = player(new Vec3(5, 0, 5), ItemStack.EMPTY);
        // Arguments are clear time 0, weather time 6000, raining and thundering.
        level.setWeatherParameters(0, 6000, true, true);
        tick(1);

        LightningBolt bolt = strike(null);
        // The bolt ends on the bottom centre of the block above the rod, (0.5, 1, 0.5).
        assertEquals(Vec3.atBottomCenterOf(ROD.above()), bolt.position());
        // The expected charge is the per-strike energy clamped to the rod's capacity.
        int strikeEnergy = Math.min(ActiveLightningRodBlockEntity.CAPACITY, MagnetismConfig.rodEnergyPerStrike());
        assertEquals(strikeEnergy, rodEnergy());
        assertTrue(earned(player));

        tick(9);
        // Whatever the rod lost over the 9 ticks is exactly what the battery holds, so no energy
        // is lost in the transfer.
        assertEquals(strikeEnergy - rodEnergy(), Energy.storageAt(level, BATTERY, Direction.UP).getEnergyStored());
        assertTrue(rodEnergy() < strikeEnergy);
        assertEquals(4, level.getBlockState(ROD).getValue(ActiveLightningRodBlock.CHARGE));
        // With the rod charged, the comparator output reads the full 15.
        assertEquals(15, level.getBlockState(ROD).getAnalogOutputSignal(level, ROD));
    }

    /** Rain without thunder, a strike with a causing player, and a roof over the rod each leave the bolt where it struck. */
    @Test
    void rodIgnoresStrikesItShouldNotCatch() {
        place(ROD, ModBlocks.ACTIVE_LIGHTNING_ROD.get());
        ServerPlayer player = player(new Vec3(5, 0, 5), ItemStack.EMPTY);
        // Rain without thunder, so the first strike must stay at AWAY.
        level.setWeatherParameters(0, 6000, true, false);
        tick(1);
        assertEquals(AWAY, strike(null).position());

        level.setWeatherParameters(0, 6000, true, true);
        // Thunder is on now, and the only reason this bolt stays put is its causing player.
        assertEquals(AWAY, strike(player).position());

        // The iron block three above the rod forms the roof for the last case.
        place(ROD.above(3), Blocks.IRON_BLOCK);
        assertEquals(AWAY, strike(null).position());
        // No strike charged the rod, and the nearby player did not earn the advancement.
        assertEquals(0, rodEnergy());
        assertFalse(earned(player));
    }
}
