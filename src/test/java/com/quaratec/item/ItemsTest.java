/*
 * Tests the hand-held items: the hand magnet pulling or pushing dropped items and its filter menu
 * and screen, the field meter's readings, and the railgun's energy, ammo and line-of-fire rules.
 * onFloor lays an iron floor and places a player on it. gunner charges a railgun and optionally
 * puts nuggets in slot 5. zombie adds a target along z. last reads the newest message and throws
 * on an empty list.
 */
package com.quaratec.item;

import static org.junit.jupiter.api.Assertions.*;

import com.quaratec.GameTest;
import com.quaratec.block.AbstractMagnetBlock;
import com.quaratec.block.MagnetBlockEntity;
import com.quaratec.magnet.MagneticField;
import com.quaratec.menu.HandMagnetMenu;
import com.quaratec.registry.ModBlocks;
import com.quaratec.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.junit.jupiter.api.Test;

class ItemsTest extends GameTest {

    private static String last(List<Component> messages) {
        return messages.get(messages.size() - 1).getString();
    }

    /** A floor along x under the player at the origin, so dropped items rest at y 0. */
    private ServerPlayer onFloor(ItemStack held) {
        // Twenty-one iron blocks from x -10 to 10 at y -1.
        for (int x = -10; x <= 10; x++) place(new BlockPos(x, -1, 0), Blocks.IRON_BLOCK);
        return player(new Vec3(0.5, 0, 0.5), held);
    }

    @Test
    void j15HandMagnet() {
        ServerPlayer player = onFloor(new ItemStack(ModItems.HAND_MAGNET.get()));
        // Using the magnet toggles it on and reports this on the action bar.
        use(player);
        assertTrue(HandMagnetItem.isActive(player.getMainHandItem()));
        assertEquals("Magnet on", last(player.actionBarMessages));
        ItemEntity near = drop(new ItemStack(Items.IRON_INGOT), new Vec3(4.5, 0, 0.5));
        ItemEntity far = drop(new ItemStack(Items.IRON_INGOT), new Vec3(8.5, 0, 0.5));
        tick(20);
        assertTrue(near.getX() < 4, "pulled in " + near.getX());
        // In 20 ticks the item four blocks away was pulled in while the one at eight did not move,
        // so the range reaches the first but not the second.
        assertEquals(8.5, far.getX(), 1e-9);
        use(player);
        assertEquals("Magnet off", last(player.actionBarMessages));
        // Clearing leftover velocity ensures any later movement would come from the magnet, not
        // from the earlier pull.
        near.setDeltaMovement(Vec3.ZERO);
        double x = near.getX();
        tick(5);
        assertEquals(x, near.getX(), 1e-9);
    }

    @Test
    void handMagnetMenuSetsFilterAndModeShownOnItsScreen() {
        ServerPlayer player = onFloor(new ItemStack(ModItems.HAND_MAGNET.get()));
        // The first use turns the magnet on. A second use while sneaking opens its menu.
        use(player);
        player.setShiftKeyDown(true);
        use(player);
        player.setShiftKeyDown(false);
        HandMagnetMenu menu = (HandMagnetMenu) player.containerMenu;
        // Clicking slot 0 while carrying an iron ingot puts it in the filter. The carried stack is
        // then cleared.
        menu.setCarried(new ItemStack(Items.IRON_INGOT));
        menu.clicked(0, 0, ClickType.PICKUP, player);
        menu.setCarried(ItemStack.EMPTY);
        Minecraft mc = Minecraft.getInstance();
        // The client player must be set for the menu screen to open.
        mc.player = player;
        Screen screen = mc.openMenuScreen(player.clientMenu, player.getInventory(), player.getMainHandItem().getHoverName());
        // the mode (1) and list (3) buttons, pressed as a player would
        ((Button) screen.children().get(HandMagnetMenu.BUTTON_MODE)).onPress();
        ((Button) screen.children().get(HandMagnetMenu.BUTTON_LIST)).onPress();
        screen.tick();
        GuiGraphics gui = new GuiGraphics();
        screen.render(gui, 0, 0, 0);
        // After both presses the screen shows repel mode and a blacklist.
        assertTrue(gui.texts().containsAll(List.of("North", "Repel", "On", "Blacklist")), gui.texts().toString());

        ItemEntity listed = drop(new ItemStack(Items.IRON_INGOT), new Vec3(4.5, 0, 0.5));
        ItemEntity other = drop(new ItemStack(ModItems.COPPER_WIRE.get()), new Vec3(-3.5, 0, 0.5));
        tick(5);
        // The blacklisted iron ingot stays put, while the copper wire on the other side is pushed
        // away in repel mode.
        assertEquals(4.5, listed.getX(), 1e-9);
        assertTrue(other.getX() < -3.5, "pushed away " + other.getX());

        // the held magnet's own number key over another hand magnet swaps nothing
        ItemStack held = player.getMainHandItem();
        player.getInventory().setItem(9, new ItemStack(ModItems.NEODYMIUM_HAND_MAGNET.get()));
        // The SWAP click targets the hotbar index of the magnet's own slot.
        menu.clicked(9, player.getInventory().selected, ClickType.SWAP, player);
        assertSame(held, player.getMainHandItem());
    }

    @Test
    void j16FieldMeter() {
        BlockPos pos = new BlockPos(0, 0, 0);
        // An upward-facing neodymium magnet with the near player standing on it.
        place(pos, ModBlocks.NEODYMIUM_MAGNET_BLOCK.get().defaultBlockState().setValue(AbstractMagnetBlock.FACING, Direction.UP));
        ServerPlayer near = player(new Vec3(0.5, 1, 0.5), new ItemStack(ModItems.FIELD_METER.get()));
        ServerPlayer far = player(new Vec3(100.5, 0, 0.5), new ItemStack(ModItems.FIELD_METER.get()));
        // Four magnetite ore blocks under the far player give the ore anomaly reading beside
        // Earth's field.
        for (int x = 0; x < 4; x++) place(new BlockPos(100 + x, -2, 0), ModBlocks.MAGNETITE_ORE.get());
        tick(10);
        // The expected text comes from the same sample at the player's eye, so the exact tesla
        // value need not be known.
        String tesla = FieldMeterItem.formatTesla(MagneticField.sample(level, near.getEyePosition()).tesla());
        assertEquals("Field: " + tesla + " (North)", last(near.actionBarMessages));
        assertEquals("Earth's field: 50 \u00b5T  |  Moderate ore anomaly", last(far.actionBarMessages));

        click(near, pos, Direction.UP);
        MagnetBlockEntity magnet = be(pos);
        List<String> lines = near.chatMessages.stream().map(Component::getString).toList();
        assertEquals(List.of("Neodymium Magnet Block", "Pole North facing up",
                "Strength " + FieldMeterItem.formatTesla(magnet.strength()) + ", range "
                        + String.format("%.1f", magnet.range()) + " blocks"), lines.subList(0, 3));
        // Clicking the magnet adds five chat lines. Only the first three are checked exactly.
        assertEquals(5, lines.size());
    }

    private ServerPlayer gunner(int energy, int nuggets) {
        ServerPlayer player = player(new Vec3(0.5, 0, 0.5), new ItemStack(ModItems.RAILGUN.get()));
        IEnergyStorage cell = player.getMainHandItem().getCapability(Capabilities.EnergyStorage.ITEM);
        while (cell.getEnergyStored() < energy) cell.receiveEnergy(energy - cell.getEnergyStored(), false);
        if (nuggets > 0) player.getInventory().setItem(5, new ItemStack(Items.IRON_NUGGET, nuggets));
        return player;
    }

    private Zombie zombie(double z) {
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        zombie.setPos(0.5, 0, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void j36Railgun() {
        ServerPlayer player = gunner(50_000, 2);
        IEnergyStorage cell = player.getMainHandItem().getCapability(Capabilities.EnergyStorage.ITEM);
        assertEquals(50_000, cell.getEnergyStored());
        // Extracting from the railgun's cell returns nothing, so energy only leaves it by firing.
        assertEquals(0, cell.extractEnergy(5_000, false));
        Zombie zombie = zombie(20.5);
        use(player);
        assertTrue(zombie.getHealth() < zombie.getMaxHealth());
        assertTrue(zombie.getDeltaMovement().z > 0, "knocked back");
        // One shot costs 5000 FE, one nugget, and starts the cooldown.
        assertEquals(45_000, BatteryItem.energy(player.getMainHandItem()));
        assertEquals(1, player.getInventory().getItem(5).getCount());
        assertTrue(player.getCooldowns().isOnCooldown(ModItems.RAILGUN.get()));
    }

    @Test
    void railgunNeedsChargeAndAmmoAndIsStoppedByBlocks() {
        Zombie zombie = zombie(20.5);
        ServerPlayer weak = gunner(4_000, 1);
        // 4000 FE is below one shot's 5000, so nothing is spent.
        use(weak);
        assertEquals(4_000, BatteryItem.energy(weak.getMainHandItem()));
        assertEquals(1, weak.getInventory().getItem(5).getCount());
        ServerPlayer unarmed = gunner(50_000, 0);
        // With no nuggets, nothing is spent and no cooldown starts.
        use(unarmed);
        assertEquals(50_000, BatteryItem.energy(unarmed.getMainHandItem()));
        assertFalse(unarmed.getCooldowns().isOnCooldown(ModItems.RAILGUN.get()));
        // An iron block at z 10 stands between the shooter and the zombie.
        place(new BlockPos(0, 1, 10), Blocks.IRON_BLOCK);
        ServerPlayer shielded = gunner(50_000, 1);
        use(shielded);
        // A blocked shot still costs its energy, but the zombie keeps full health.
        assertEquals(45_000, BatteryItem.energy(shielded.getMainHandItem()));
        assertEquals(zombie.getMaxHealth(), zombie.getHealth());
    }
}
