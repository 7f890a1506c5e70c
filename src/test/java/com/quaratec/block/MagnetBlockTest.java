/*
 * Checks the permanent magnets and the electromagnet in a live level. Most tests place a magnet at
 * the origin with its pole facing east, put items, mobs or players on its x axis, run a tick or
 * two, and then check the sign of their x velocity or the field sampled at the pole face. Settings
 * change in three ways: directly through pressButton, through clicks on the player's open menu, or
 * through the client screen's widgets. The private helpers fix the shared geometry that every
 * numeric expectation relies on.
 */
package com.quaratec.block;

import static org.junit.jupiter.api.Assertions.*;

import com.quaratec.GameTest;
import com.quaratec.item.FieldMeterItem;
import com.quaratec.magnet.MagneticField;
import com.quaratec.magnet.Polarity;
import com.quaratec.registry.ModBlocks;
import com.quaratec.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

class MagnetBlockTest extends GameTest {

    /**
     * The west block sits at x = -1, beside the magnet, and holds the redstone source in the
     * electromagnet and redstone-mode tests; it is derived from pos, so pos must be initialised
     * first in the same declaration.
     */
    private final BlockPos pos = new BlockPos(0, 0, 0), west = pos.relative(Direction.WEST);

    /** A magnet at the origin with its pole facing east, at x = 1. */
    private MagnetBlockEntity magnet(Block block) {
        // Facing EAST puts the pole face at x = 1, so an entity at x = 4 is in front of the pole
        // and one at x = -3 is behind it.
        place(pos, block.defaultBlockState().setValue(AbstractMagnetBlock.FACING, Direction.EAST));
        return be(pos);
    }

    /** An item on the magnet's axis, its centre at x. */
    private ItemEntity item(Item item, double x) {
        // z = 0.5 keeps the item on the block's centre line, so only its x velocity is expected to
        // change.
        return drop(new ItemStack(item), new Vec3(x, 0.375, 0.5));
    }

    private double fieldAtPole() {
        // (1, 0.5, 0.5) is the centre of the east face, where the pole is; tesla() is the
        // magnitude that the tests compare with the field constants.
        return MagneticField.sample(level, new Vec3(1, 0.5, 0.5)).tesla();
    }

    private ServerPlayer hand() {
        // Stands two and a half blocks south of the magnet with an empty hand, so a click opens
        // the menu or flips the pole rather than using an item.
        return player(new Vec3(0.5, 1, 3), ItemStack.EMPTY);
    }

    @Test
    void j4PermanentMagnets() {
        MagnetBlockEntity magnet = magnet(ModBlocks.NEODYMIUM_MAGNET_BLOCK.get());
        // The ingot in front should be pulled toward -x; the one behind the pole face and the one
        // at x = 30 should get no x velocity at all.
        ItemEntity front = item(Items.IRON_INGOT, 4), behind = item(Items.IRON_INGOT, -3);
        ItemEntity far = item(Items.IRON_INGOT, 30);
        tick(1);
        assertEquals(FerriteMagnetBlock.NEODYMIUM_FIELD, fieldAtPole(), 1e-9);
        assertTrue(front.getDeltaMovement().x < 0, "pulled toward the pole");
        assertEquals(0, behind.getDeltaMovement().x);
        assertEquals(0, far.getDeltaMovement().x);

        // Two presses of the target button cycle it to mobs and one press of the mode button
        // switches to repel, so an ingot at the earlier spot is now ignored while a zombie at x =
        // 4 is pushed toward +x.
        magnet.pressButton(MagnetBlockEntity.BUTTON_TARGET, false);
        magnet.pressButton(MagnetBlockEntity.BUTTON_TARGET, false); // MOBS
        magnet.pressButton(MagnetBlockEntity.BUTTON_MODE, false); // repel
        ItemEntity ignored = item(Items.IRON_INGOT, 4);
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.setPos(4, 0, 0.5);
        level.addFreshEntity(zombie);
        tick(1);
        assertEquals(0, ignored.getDeltaMovement().x);
        assertTrue(zombie.getDeltaMovement().x > 0, "pushed away");
    }

    /** The pole faces the placer, so looking down places it pointing up. */
    @Test
    void placedFacingThePlacer() {
        // The iron block gives the player a surface to click, so the magnet lands at pos.above().
        place(pos, Blocks.IRON_BLOCK);
        ServerPlayer player = player(new Vec3(0.5, 2, 0.5), new ItemStack(ModBlocks.FERRITE_MAGNET_BLOCK.get().asItem()));
        // A pitch of 90 looks straight down, and the assertion expects the pole to face up, toward
        // the placer.
        player.setXRot(90);
        click(player, pos, Direction.UP);
        assertEquals(Direction.UP, level.getBlockState(pos.above()).getValue(AbstractMagnetBlock.FACING));
    }

    @Test
    void j5Electromagnet() {
        magnet(ModBlocks.ELECTROMAGNET.get());
        ItemEntity item = item(Items.IRON_INGOT, 4);
        // Two ticks with no signal leave the ingot still, because an unpowered electromagnet
        // exerts no force.
        tick(2);
        assertEquals(0, item.getDeltaMovement().x);
        // A wire at power 10 beside the magnet must set POWERED and give exactly 1.0 T at the pole
        // after one tick.
        place(west, Blocks.REDSTONE_WIRE.defaultBlockState().setValue(RedStoneWireBlock.POWER, 10));
        tick(1);
        assertTrue(level.getBlockState(pos).getValue(ElectromagnetBlock.POWERED));
        assertEquals(1.0, fieldAtPole(), 1e-9);
        assertTrue(item.getDeltaMovement().x < 0);
    }

    @Test
    void j6Keep() {
        MagnetBlockEntity magnet = magnet(ModBlocks.NEODYMIUM_MAGNET_BLOCK.get());
        // Turns on collecting, so a stack of five at x = 1.3, just off the pole face, is absorbed
        // within one tick.
        magnet.pressButton(MagnetBlockEntity.BUTTON_COLLECT, false);
        ItemEntity item = drop(new ItemStack(Items.IRON_INGOT, 5), new Vec3(1.3, 0.375, 0.5));
        tick(1);
        assertTrue(item.isRemoved());
        // Cycling the pole rewrites the block state; the checks below confirm that the stored
        // ingots survive the change.
        magnet.pressButton(MagnetBlockEntity.BUTTON_POLE, false); // a state change keeps the storage
        IItemHandler hopper = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.DOWN);
        // Taking 3 of the 5 stored ingots leaves 2. An insert into slot 1 returns the whole
        // cobblestone stack of 1 and leaves the slot empty, so the handler accepts no input.
        assertEquals(3, hopper.extractItem(0, 3, false).getCount());
        assertEquals(1, hopper.insertItem(1, new ItemStack(Items.COBBLESTONE), false).getCount());
        assertTrue(hopper.getStackInSlot(1).isEmpty());

        // Breaking the block with drops off still spills its storage: exactly one item entity
        // holding the remaining 2 ingots.
        level.destroyBlock(pos, false);
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos));
        assertEquals(1, drops.size());
        assertEquals(2, drops.get(0).getItem().getCount());
    }

    @Test
    void j7MagnetFilter() {
        magnet(ModBlocks.NEODYMIUM_MAGNET_BLOCK.get());
        ServerPlayer player = hand();
        // With an empty hand and no sneaking, the click opens the magnet's menu.
        click(player, pos, Direction.UP);
        AbstractContainerMenu menu = player.containerMenu;
        // Clicking slot 0 while carrying iron makes iron the filter entry, so only the iron ingot
        // is pulled afterwards.
        menu.setCarried(new ItemStack(Items.IRON_INGOT, 3));
        menu.clicked(0, 0, ClickType.PICKUP, player); // the first ghost slot
        ItemEntity iron = item(Items.IRON_INGOT, 4), stone = item(Items.COBBLESTONE, 4);
        tick(1);
        assertTrue(iron.getDeltaMovement().x < 0);
        assertEquals(0, stone.getDeltaMovement().x);

        // The list button inverts the filter: the iron ingot is now ignored and the cobblestone is
        // pulled.
        menu.clickMenuButton(player, MagnetBlockEntity.BUTTON_LIST);
        iron = item(Items.IRON_INGOT, 5);
        stone = item(Items.COBBLESTONE, 5);
        tick(1);
        assertEquals(0, iron.getDeltaMovement().x);
        assertTrue(stone.getDeltaMovement().x < 0);
    }

    @Test
    void j8MagnetSettings() {
        MagnetBlockEntity magnet = magnet(ModBlocks.NEODYMIUM_MAGNET_BLOCK.get());
        ServerPlayer player = hand();
        assertTrue(click(player, pos, Direction.UP).consumesAction());
        Minecraft minecraft = Minecraft.getInstance();
        // The screen reads the client-side player, so the server player stands in as Minecraft's
        // player before the menu screen opens.
        minecraft.player = player;
        Screen screen = minecraft.openMenuScreen(player.clientMenu, player.getInventory(), magnet.getDisplayName());
        // Widgets in order: pole, mode, target, cone -/+, range -/+, power -/+, redstone, collect, list, clear.
        List<AbstractWidget> buttons = screen.children();
        ((Button) buttons.get(1)).onPress(); // repel
        ((Button) buttons.get(10)).onPress(); // keep on
        ((Button) buttons.get(7)).onPress(); // power -
        // Holding shift makes the cone "-" button step three times. shiftDown is static, so the
        // finally block resets it and it cannot leak into other tests.
        Screen.shiftDown = true;
        try {
            ((Button) buttons.get(3)).onPress(); // cone -, three steps
        } finally {
            Screen.shiftDown = false;
        }
        screen.tick();
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);

        // The default cone is MAX_CONE. The screen test elsewhere shows 90° for it, so three steps
        // giving 75° means each step is 5°; likewise one power "-" takes 100% to 90%.
        assertEquals(MagnetBlockEntity.MAX_CONE - 3 * MagnetBlockEntity.CONE_STEP, magnet.coneAngle());
        List<String> texts = graphics.texts();
        assertTrue(texts.containsAll(List.of("Repel", "Keep: on", "75\u00B0", "90%")), texts::toString);
        String reading = FieldMeterItem.formatTesla(magnet.strength());
        // The readout line starts with the formatted field strength, followed by the range.
        assertTrue(texts.stream().anyMatch(t -> t.startsWith(reading + ", range")), texts::toString);
    }

    @Test
    void j9PolePieces() {
        MagnetBlockEntity magnet = magnet(ModBlocks.NEODYMIUM_MAGNET_BLOCK.get());
        // The player holds 4 pole pieces. Each of the MAX_POLE_PIECES clicks fits one, the next
        // click returns PASS, and one piece is left in hand, which makes the cap 3.
        ServerPlayer player = player(new Vec3(0.5, 1, 3), new ItemStack(ModItems.POLE_PIECE.get(), 4));
        for (int i = 0; i < MagnetBlockEntity.MAX_POLE_PIECES; i++) {
            assertTrue(click(player, pos, Direction.UP).consumesAction());
        }
        assertEquals(InteractionResult.PASS, click(player, pos, Direction.UP));
        assertEquals(1, player.getMainHandItem().getCount());
        assertEquals(MagnetBlockEntity.MAX_POLE_PIECES, magnet.polePieces());
        tick(1);
        // The field grows linearly with the pole pieces: base × (1 + gain × count).
        assertEquals(FerriteMagnetBlock.NEODYMIUM_FIELD
                * (1 + MagnetBlockEntity.POLE_PIECE_GAIN * MagnetBlockEntity.MAX_POLE_PIECES), fieldAtPole(), 1e-9);
    }

    @Test
    void j10PolarityFlip() {
        magnet(ModBlocks.NEODYMIUM_MAGNET_BLOCK.get());
        ServerPlayer player = hand();
        // A sneaking click flips the polarity from NORTH to SOUTH without opening any menu; a
        // second click flips it back.
        player.setShiftKeyDown(true);
        click(player, pos, Direction.UP);
        assertEquals(Polarity.SOUTH, level.getBlockState(pos).getValue(AbstractMagnetBlock.POLARITY));
        assertNull(player.containerMenu);
        click(player, pos, Direction.UP);
        assertEquals(Polarity.NORTH, level.getBlockState(pos).getValue(AbstractMagnetBlock.POLARITY));
    }

    /** A player holding a switched-on hand magnet is pushed by a like pole and pulled by an unlike one. */
    @Test
    void heldHandMagnetMeetsThePole() {
        magnet(ModBlocks.NEODYMIUM_MAGNET_BLOCK.get());
        ServerPlayer player = player(new Vec3(4, 0, 0.5), new ItemStack(ModItems.HAND_MAGNET.get()));
        // Per its comment, the held magnet is switched on with its north pole forward, facing the
        // block's north pole, so the like poles push the player toward +x.
        use(player); // on, north pole forward
        tick(1);
        assertTrue(player.getDeltaMovement().x > 0);
        // Cycling POLARITY makes the poles unlike, and zeroing the velocity means the next sign
        // comes from the new tick alone.
        place(pos, level.getBlockState(pos).cycle(AbstractMagnetBlock.POLARITY));
        player.setDeltaMovement(Vec3.ZERO);
        tick(1);
        assertTrue(player.getDeltaMovement().x < 0);
    }

    /** Players feel a magnet only through armour in the ferromagnetic item tag. */
    @Test
    void ironArmourIsPulled() {
        magnet(ModBlocks.NEODYMIUM_MAGNET_BLOCK.get());
        ServerPlayer player = player(new Vec3(4, 0, 0.5), ItemStack.EMPTY);
        // A player with no armour feels no force; an iron chestplate makes them be pulled toward
        // the pole.
        tick(1);
        assertEquals(0, player.getDeltaMovement().x);
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        tick(1);
        assertTrue(player.getDeltaMovement().x < 0);
    }

    /** Permanent magnets follow their redstone mode, read at placement and on neighbour changes. */
    @Test
    void redstoneModes() {
        // The signal is in place before the magnet, so it is already present when the magnet reads
        // redstone at placement.
        place(west, Blocks.REDSTONE_BLOCK);
        MagnetBlockEntity magnet = magnet(ModBlocks.FERRITE_MAGNET_BLOCK.get());
        magnet.pressButton(MagnetBlockEntity.BUTTON_REDSTONE, false);
        magnet.pressButton(MagnetBlockEntity.BUTTON_REDSTONE, false); // off with signal
        tick(2);
        // With the mode set to off-with-signal and the signal present, the field is zero.
        assertEquals(0, fieldAtPole());
        // No tick follows: the neighbour update from removing the redstone block must restore the
        // full ferrite field at once.
        level.setBlockAndUpdate(west, Blocks.AIR.defaultBlockState());
        assertEquals(FerriteMagnetBlock.FERRITE_FIELD, fieldAtPole(), 1e-9);
        magnet.pressButton(MagnetBlockEntity.BUTTON_REDSTONE, false);
        magnet.pressButton(MagnetBlockEntity.BUTTON_REDSTONE, false); // on with signal
        // Changing the mode to on-with-signal takes effect immediately; with no signal present,
        // the field drops to zero without a tick.
        assertEquals(0, fieldAtPole());
    }
}
