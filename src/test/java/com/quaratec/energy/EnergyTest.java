/*
 * Tests energy handling: copper cable networks that pool and split energy, the battery block and
 * item, the creative generator, the order a network serves sinks and buffers, and the EnergyBuffer
 * rules. Each world test places blocks, ticks, and compares stored energy with per-tick limits
 * multiplied by the tick count. The storage helper always queries through Energy.storageAt from
 * the UP side. lit reads a cable's ENERGIZED state.
 */
package com.quaratec.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaratec.GameTest;
import com.quaratec.block.BatteryBlock;
import com.quaratec.block.BatteryBlockEntity;
import com.quaratec.block.CableBlock;
import com.quaratec.block.CableBlockEntity;
import com.quaratec.item.BatteryItem;
import com.quaratec.machine.PoweredMachineBlockEntity;
import com.quaratec.registry.ModBlocks;
import com.quaratec.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.junit.jupiter.api.Test;

class EnergyTest extends GameTest {

    private static final BlockPos O = new BlockPos(0, 0, 0);

    private static BlockPos at(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    private IEnergyStorage storage(BlockPos pos) {
        return Energy.storageAt(level, pos, Direction.UP);
    }

    private boolean lit(BlockPos pos) {
        // Minecraft's getValue throws if the block there has no ENERGIZED property, so this is
        // only for cable positions.
        return level.getBlockState(pos).getValue(CableBlock.ENERGIZED);
    }

    @Test
    void j17CopperCableNetwork() {
        // Cables at x 1 to 3, the generator at the origin, the magnetizer at the far end and the
        // battery on top of the middle cable.
        for (int x = 1; x <= 3; x++) {
            place(at(x, 0, 0), ModBlocks.COPPER_CABLE.get());
        }
        place(O, ModBlocks.CREATIVE_GENERATOR.get());
        BlockPos magnetizer = at(4, 0, 0);
        BlockPos battery = at(2, 1, 0);
        place(magnetizer, ModBlocks.MAGNETIZER.get());
        place(battery, ModBlocks.BATTERY.get());
        tick(10);
        // After ten ticks each sink holds ten times its own input limit. The network therefore
        // supplies at least both limits every tick.
        assertEquals(10 * PoweredMachineBlockEntity.MAX_INPUT, storage(magnetizer).getEnergyStored());
        assertEquals(10 * BatteryBlockEntity.MAX_IO, storage(battery).getEnergyStored());
        assertTrue(lit(at(1, 0, 0)) && lit(at(3, 0, 0)));

        BlockPos added = at(2, -1, 0);
        // Clicking the middle cable's bottom face with a cable item places the new cable at (2,
        // -1, 0), joining the network.
        click(player(Vec3.atCenterOf(at(2, -1, 2)), new ItemStack(ModBlocks.COPPER_CABLE.get())), at(2, 0, 0), Direction.DOWN);
        tick(10);
        assertTrue(lit(added), "a cable joining a charged network lights up");

        // The magnetizer is full by now, so nothing drains the halves after the split.
        CableBlockEntity right = be(at(3, 0, 0));
        // With four cables, share is the network total divided by four. Removing the middle cable
        // leaves (3, 0, 0) and (2, -1, 0) each alone, so each must keep exactly one share.
        int share = storage(at(3, 0, 0)).getEnergyStored() / right.networkSize();
        assertTrue(share > 0);
        level.destroyBlock(at(2, 0, 0), false);
        tick(1);
        assertEquals(share, storage(at(3, 0, 0)).getEnergyStored());
        assertEquals(share, storage(added).getEnergyStored());
    }

    @Test
    void j18Battery() {
        BlockPos pos = at(0, 1, 0);
        // The iron block gives a surface to place the dropped battery back on later.
        place(O, Blocks.IRON_BLOCK);
        place(pos, ModBlocks.BATTERY.get());
        IEnergyStorage battery = storage(pos);
        // Offered the full capacity, one call still accepts only MAX_IO.
        assertEquals(BatteryBlockEntity.MAX_IO, battery.receiveEnergy(BatteryBlockEntity.CAPACITY, false));
        // Together with the first call this makes 183 receives of MAX_IO each.
        for (int i = 1; i < 183; i++) {
            battery.receiveEnergy(BatteryBlockEntity.MAX_IO, false);
        }
        int stored = battery.getEnergyStored();
        assertEquals(183 * BatteryBlockEntity.MAX_IO, stored);
        tick(10);
        // About three quarters full gives charge level 3 and comparator signal 11.
        assertEquals(3, level.getBlockState(pos).getValue(BatteryBlock.CHARGE));
        assertEquals(11, level.getBlockState(pos).getAnalogOutputSignal(level, pos));

        // Destroying with drops yields a battery item that carries the stored energy.
        level.destroyBlock(pos, true);
        ItemStack dropped = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).get(0).getItem();
        assertTrue(dropped.is(ModItems.BATTERY.get()));
        assertEquals(stored, BatteryItem.energy(dropped));
        assertTrue(dropped.getItem().isBarVisible(dropped));
        assertEquals(10, dropped.getItem().getBarWidth(dropped));
        List<Component> tooltip = new ArrayList<>();
        dropped.getItem().appendHoverText(dropped, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        // The stored amount and capacity are abbreviated with k and M suffixes.
        assertEquals("749.6k / 1.00M FE", tooltip.get(0).getString());
        ItemStack empty = new ItemStack(ModItems.BATTERY.get());
        assertFalse(empty.getItem().isBarVisible(empty));

        // Clicking the iron block's top with the charged item places it back at pos with the same
        // energy.
        click(player(Vec3.atCenterOf(at(0, 1, -2)), dropped), O, Direction.UP);
        assertEquals(stored, storage(pos).getEnergyStored());
        // Extraction is capped at MAX_IO per call, like receiving.
        assertEquals(BatteryBlockEntity.MAX_IO, storage(pos).extractEnergy(BatteryBlockEntity.CAPACITY, false));
    }

    @Test
    void j19CreativeGenerator() {
        place(at(1, 0, 0), ModBlocks.COPPER_CABLE.get());
        place(O, ModBlocks.CREATIVE_GENERATOR.get());
        place(at(2, 0, 0), ModBlocks.BATTERY.get());
        tick(10);
        // One cable pools at most its capacity per tick, and the generator fills it every tick.
        assertEquals(10 * CableTier.COPPER.capacityPerCable(), storage(at(2, 0, 0)).getEnergyStored());
        IEnergyStorage generator = storage(O);
        // The generator hands out any amount asked for and accepts nothing.
        assertEquals(Integer.MAX_VALUE, generator.extractEnergy(Integer.MAX_VALUE, false));
        assertEquals(0, generator.receiveEnergy(1000, false));
    }

    /** Sinks are split fairly and served before buffers; buffers are drawn only to cover a shortfall. */
    @Test
    void networkServesSinksBeforeBuffers() {
        // One cable with the generator to the west, magnetizers east and north, and the battery
        // south.
        place(O, ModBlocks.COPPER_CABLE.get());
        place(at(-1, 0, 0), ModBlocks.CREATIVE_GENERATOR.get());
        place(at(1, 0, 0), ModBlocks.MAGNETIZER.get());
        place(at(0, 0, -1), ModBlocks.MAGNETIZER.get());
        place(at(0, 0, 1), ModBlocks.BATTERY.get());
        // The two magnetizers split one cable's per-tick capacity, half each, and the battery gets
        // nothing while they still take energy.
        int perTick = CableTier.COPPER.capacityPerCable() / 2;
        tick(10);
        assertEquals(10 * perTick, storage(at(1, 0, 0)).getEnergyStored());
        assertEquals(10 * perTick, storage(at(0, 0, -1)).getEnergyStored());
        assertEquals(0, storage(at(0, 0, 1)).getEnergyStored());
        tick(10);
        // After 20 ticks the north magnetizer is full, yet the battery is still empty.
        assertEquals(PoweredMachineBlockEntity.CAPACITY, storage(at(0, 0, -1)).getEnergyStored());
        assertEquals(0, storage(at(0, 0, 1)).getEnergyStored());
        tick(5);
        // Energy reaches the battery only once the sinks stop taking all of it.
        int banked = storage(at(0, 0, 1)).getEnergyStored();
        assertTrue(banked > 0);

        // Without the generator a fresh sink is fed from the battery.
        level.destroyBlock(at(-1, 0, 0), false);
        // The east magnetizer is replaced by an empty one, giving a fresh sink with no generator
        // left.
        level.destroyBlock(at(1, 0, 0), false);
        place(at(1, 0, 0), ModBlocks.MAGNETIZER.get());
        tick(5);
        int fed = storage(at(1, 0, 0)).getEnergyStored();
        assertTrue(fed > 0);
        // The battery's loss shows that the new magnetizer's energy came from the buffer.
        assertTrue(storage(at(0, 0, 1)).getEnergyStored() < banked);
    }

    /** A cable laid between two charged networks pools both, losing and doubling nothing. */
    @Test
    void joiningNetworksKeepsTheirEnergy() {
        // A two-cable network and a lone cable at x 3, with a gap at x 2.
        place(at(0, 0, 0), ModBlocks.COPPER_CABLE.get());
        place(at(1, 0, 0), ModBlocks.COPPER_CABLE.get());
        place(at(3, 0, 0), ModBlocks.COPPER_CABLE.get());
        tick(1);
        int left = 2 * CableTier.COPPER.capacityPerCable();
        // The left network accepts only two cables' capacity. The extra 1000 is refused, not
        // stored.
        assertEquals(left, storage(at(0, 0, 0)).receiveEnergy(left + 1000, false));
        assertEquals(1500, storage(at(3, 0, 0)).receiveEnergy(1500, false));
        // Clicking the east face of (1, 0, 0) places a cable in the gap.
        click(player(Vec3.atCenterOf(at(2, 0, 2)), new ItemStack(ModBlocks.COPPER_CABLE.get())), at(1, 0, 0), Direction.EAST);
        tick(1);
        // Read from the far end, the joined network holds both amounts, no more and no less.
        assertEquals(left + 1500, storage(at(3, 0, 0)).getEnergyStored());
        assertEquals(4, ((CableBlockEntity) be(at(0, 0, 0))).networkSize());
    }

    @Test
    void energyBufferRules() {
        AtomicInteger changes = new AtomicInteger();
        // Judging by the assertions, the arguments are capacity 100, receive limit 30, extract
        // limit 20, and a callback run on each change.
        EnergyBuffer buffer = new EnergyBuffer(100, 30, 20, changes::incrementAndGet);
        // A simulated receive reports the capped amount but stores nothing and fires no callback.
        assertEquals(30, buffer.receiveEnergy(50, true));
        assertEquals(0, buffer.getEnergyStored());
        assertEquals(0, changes.get());
        assertEquals(30, buffer.receiveEnergy(50, false));
        assertEquals(0, buffer.receiveEnergy(-5, false));
        assertEquals(20, buffer.extractEnergy(50, false));
        assertEquals(10, buffer.extractEnergy(50, false));
        assertEquals(0, buffer.extractEnergy(50, false));
        // Three changes: receiving 30 and extracting 20 then 10. The calls that moved nothing
        // fired no callback.
        assertEquals(3, changes.get());
        buffer.setEnergy(90);
        // With 90 stored, only 10 of the 30 offered fit.
        assertEquals(10, buffer.receiveEnergy(30, false));
        // setEnergy clamps into 0 to capacity, in both directions.
        buffer.setEnergy(500);
        assertEquals(100, buffer.getEnergyStored());
        buffer.setEnergy(-5);
        assertEquals(0, buffer.getEnergyStored());

        EnergyBuffer sealed = new EnergyBuffer(100, 0, 0, () -> {});
        assertFalse(sealed.canReceive() || sealed.canExtract());
        assertEquals(0, sealed.receiveEnergy(10, false));
        // With zero rates the buffer refuses external transfer, but generate and consume still
        // work, clamped at capacity and at zero.
        sealed.generate(150);
        assertEquals(100, sealed.getEnergyStored());
        assertEquals(0, sealed.extractEnergy(10, false));
        sealed.consume(40);
        assertEquals(60, sealed.getEnergyStored());
        sealed.consume(100);
        assertEquals(0, sealed.getEnergyStored());

        sealed.setEnergy(75);
        CompoundTag tag = new CompoundTag();
        sealed.save(tag);
        // save writes the amount under the "Energy" key.
        assertEquals(75, tag.getInt("Energy"));
        changes.set(0);
        buffer.load(tag);
        assertEquals(75, buffer.getEnergyStored());
        assertEquals(0, changes.get(), "loading is not a change");
        tag.putInt("Energy", 1000);
        // Loading also clamps to capacity: 1000 becomes 100.
        buffer.load(tag);
        assertEquals(100, buffer.getEnergyStored());
    }
}
