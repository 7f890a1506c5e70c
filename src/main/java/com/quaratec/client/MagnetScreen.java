/*
 * Draws and drives the magnet's settings window on the client. init places the buttons, and each
 * one only sends its numeric id to the server through the game mode's inventory button click, with
 * a shift flag added while shift is held; the screen never changes a setting itself. Captions come
 * from the menu's synced data values and are re-read by refresh at init and on every container
 * tick, so they follow whatever the server reports. renderBg paints the bevelled panel and slot
 * wells, and renderLabels writes the title, field reading, row values and section labels in panel
 * coordinates.
 */
package com.quaratec.client;

import com.quaratec.block.MagnetBlockEntity;
import com.quaratec.item.FieldMeterItem;
import com.quaratec.magnet.MagnetTarget;
import com.quaratec.magnet.Polarity;
import com.quaratec.menu.MagnetMenu;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/** The magnet config window: polarity / mode / target buttons on top, the cone / range / power steppers,
 * the redstone and collect row, the filter and storage slots, and the live field readout. */
public class MagnetScreen extends AbstractContainerScreen<MagnetMenu> {

    /**
     * Colours are packed ARGB with full alpha, as GuiGraphics fill and drawString take them;
     * PANEL, LIGHT and DARK make the raised panel bevel, and SLOT and SLOT_DARK make the sunken
     * slot wells.
     */
    private static final int PANEL = 0xFFC6C6C6, LIGHT = 0xFFFFFFFF, DARK = 0xFF555555, SLOT = 0xFF8B8B8B,
            SLOT_DARK = 0xFF373737, TEXT = 0xFF404040;
    // Top offsets of the cone, range and power rows.
    private static final int ROW_CONE = 38, ROW_RANGE = 54, ROW_POWER = 70;

    /**
     * Only buttons whose caption refresh rewrites are kept; the steppers and the clear button have
     * fixed captions and are not stored.
     */
    private Button pole, mode, target, redstone, collect, list;

    public MagnetScreen(MagnetMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The size must be set before init, because the superclass centres the panel from
        // imageWidth and imageHeight when it computes leftPos and topPos.
        imageWidth = 176;
        imageHeight = 266;
        inventoryLabelY = 173;
    }

    @Override
    protected void init() {
        // super.init must run first, since it sets leftPos and topPos, which add uses to place
        // every button.
        super.init();
        // Three 52-wide buttons with 2-pixel gaps span x 8 to 60, 62 to 114 and 116 to 168, ending
        // 8 pixels from the 176-wide edge.
        pole = add(8, 18, 52, 16, MagnetBlockEntity.BUTTON_POLE, "magnetism.gui.magnet.pole.tip");
        mode = add(62, 18, 52, 16, MagnetBlockEntity.BUTTON_MODE, "magnetism.gui.magnet.mode.tip");
        target = add(116, 18, 52, 16, MagnetBlockEntity.BUTTON_TARGET, "magnetism.gui.magnet.target.tip");
        stepper(ROW_CONE, MagnetBlockEntity.BUTTON_CONE_DOWN, MagnetBlockEntity.BUTTON_CONE_UP,
                "magnetism.gui.magnet.cone.tip");
        stepper(ROW_RANGE, MagnetBlockEntity.BUTTON_RANGE_DOWN, MagnetBlockEntity.BUTTON_RANGE_UP,
                "magnetism.gui.magnet.range.tip");
        stepper(ROW_POWER, MagnetBlockEntity.BUTTON_POWER_DOWN, MagnetBlockEntity.BUTTON_POWER_UP,
                "magnetism.gui.magnet.power.tip");
        redstone = add(8, 88, 106, 16, MagnetBlockEntity.BUTTON_REDSTONE, "magnetism.gui.magnet.redstone.tip");
        collect = add(116, 88, 52, 16, MagnetBlockEntity.BUTTON_COLLECT, "magnetism.gui.magnet.collect.tip");
        list = add(106, 107, 48, 12, MagnetBlockEntity.BUTTON_LIST, "magnetism.gui.magnet.list.tip");
        // The clear button is not stored, so its caption is set once here and refresh never
        // changes it.
        add(156, 107, 12, 12, MagnetBlockEntity.BUTTON_CLEAR_FILTER, "magnetism.gui.magnet.clear.tip")
                .setMessage(Component.literal("x"));
        // Filling captions now keeps the new buttons from drawing blank until the first
        // containerTick.
        refresh();
    }

    /**
     * x and y are panel-relative and become screen coordinates via leftPos and topPos; the caption
     * starts empty and is filled by refresh or by the caller's setMessage.
     */
    private Button add(int x, int y, int w, int h, int id, String tip) {
        return addRenderableWidget(Button.builder(Component.empty(), b -> press(id))
                .bounds(leftPos + x, topPos + y, w, h).tooltip(Tooltip.create(Component.translatable(tip))).build());
    }

    /** A - / + stepper at the outer edges of a value row — elbow room from the number between. */
    private void stepper(int y, int down, int up, String tip) {
        // The minus spans x 112 to 126 and the plus 154 to 168, leaving a gap from 126 to 154
        // whose middle, 140, is where row centres the value.
        add(112, y, 14, 14, down, tip).setMessage(Component.literal("-"));
        add(154, y, 14, 14, up, tip).setMessage(Component.literal("+"));
    }

    private void press(int id) {
        // With no game mode the click is dropped; otherwise the id, raised by SHIFT_FLAG while
        // shift is held, goes to the server's open menu.
        if (minecraft != null && minecraft.gameMode != null)
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId,
                    id + (hasShiftDown() ? MagnetMenu.SHIFT_FLAG : 0));
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Re-reading every tick keeps captions in step with values the server syncs into the menu
        // after each click.
        refresh();
    }

    private void refresh() {
        // Taking the value modulo the enum size keeps a too-large synced number from indexing past
        // the array; with three constants, 4 would pick index 1.
        Polarity polarity = Polarity.values()[menu.get(MagnetBlockEntity.DATA_POLE) % Polarity.values().length];
        pole.setMessage(polarity.displayName());
        // Any value other than 1 reads as attract.
        mode.setMessage(Component.translatable(
                menu.get(MagnetBlockEntity.DATA_REPEL) == 1
                        ? "magnetism.gui.magnet.repel" : "magnetism.gui.magnet.attract"));
        MagnetTarget t = MagnetTarget.values()[menu.get(MagnetBlockEntity.DATA_TARGET) % MagnetTarget.values().length];
        target.setMessage(Component.translatable(t.getTranslationKey()));

        boolean electro = menu.get(MagnetBlockEntity.DATA_ELECTROMAGNET) == 1;
        redstone.active = !electro;   // an electromagnet follows signal strength, so the mode button is inert
        // Outside electromagnet mode the redstone value is appended to the key, so each value
        // needs its own entry; 2 looks up magnetism.gui.magnet.redstone.2.
        redstone.setMessage(Component.translatable(electro ? "magnetism.gui.magnet.redstone.strength"
                : "magnetism.gui.magnet.redstone." + menu.get(MagnetBlockEntity.DATA_REDSTONE)));
        collect.setMessage(Component.translatable(
                menu.get(MagnetBlockEntity.DATA_COLLECT) == 1
                        ? "magnetism.gui.magnet.collect.on" : "magnetism.gui.magnet.collect.off"));
        // Any value other than 1 shows blacklist.
        list.setMessage(Component.translatable(
                menu.get(MagnetBlockEntity.DATA_WHITELIST) == 1
                        ? "magnetism.gui.magnet.whitelist" : "magnetism.gui.magnet.blacklist"));
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos, y = topPos;
        // Layered fills make a raised bevel: the dark rectangle survives only as the right and
        // bottom edge, the light one only as the top and left edge, and the panel covers the rest.
        graphics.fill(x, y, x + imageWidth, y + imageHeight, DARK);
        graphics.fill(x, y, x + imageWidth - 1, y + imageHeight - 1, LIGHT);
        graphics.fill(x + 1, y + 1, x + imageWidth - 1, y + imageHeight - 1, PANEL);
        // Backdrop behind the cone / range / power rows.
        graphics.fill(x + 6, y + ROW_CONE - 2, x + imageWidth - 6, y + ROW_POWER + 16, 0xFFB5B5B5);
        // Slot frames.
        for (Slot slot : menu.slots) {
            // Slot x and y mark the 16-pixel item area, so the 18-pixel frame starts one pixel up
            // and left of it.
            int sx = x + slot.x - 1, sy = y + slot.y - 1;
            // The colours are the reverse of the panel's, light on the right and bottom, dark on
            // the top and left, so the slot looks sunken.
            graphics.fill(sx, sy, sx + 18, sy + 18, LIGHT);
            graphics.fill(sx, sy, sx + 17, sy + 17, SLOT_DARK);
            graphics.fill(sx + 1, sy + 1, sx + 17, sy + 17, SLOT);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // The superclass translates the pose to leftPos, topPos before calling this, so these
        // coordinates are panel-relative.
        graphics.drawString(font, title, 8, 6, TEXT, false);
        // Millitesla over 1000 gives tesla for formatTesla, and tenths over 10 give one decimal,
        // e.g. 125 shows 12.5.
        Component reading = Component.translatable("magnetism.gui.magnet.reading",
                FieldMeterItem.formatTesla(menu.get(MagnetBlockEntity.DATA_MILLITESLA) / 1000.0),
                String.format("%.1f", menu.get(MagnetBlockEntity.DATA_RANGE_TENTHS) / 10.0));
        // Subtracting the text width right-aligns the reading so it ends 8 pixels from the panel's
        // right edge.
        graphics.drawString(font, reading, imageWidth - 8 - font.width(reading), 6, 0xFF2E5C85, false);

        row(graphics, ROW_CONE, "magnetism.gui.magnet.cone", () -> menu.get(MagnetBlockEntity.DATA_CONE) + "\u00B0");
        row(graphics, ROW_RANGE, "magnetism.gui.magnet.range",
                () -> menu.get(MagnetBlockEntity.DATA_RANGE_LIMIT) + " m");
        row(graphics, ROW_POWER, "magnetism.gui.magnet.power", () -> menu.get(MagnetBlockEntity.DATA_POWER) + "%");

        graphics.drawString(font, Component.translatable("magnetism.gui.magnet.filter"), 8, 109, TEXT, false);
        graphics.drawString(font, Component.translatable("magnetism.gui.magnet.storage"), 8, 142, TEXT, false);
        // The installed pole pieces are shown against MAX_POLE_PIECES, right-aligned on the
        // storage label's line.
        Component pieces = Component.translatable("magnetism.gui.magnet.pole_pieces",
                menu.get(MagnetBlockEntity.DATA_POLE_PIECES), MagnetBlockEntity.MAX_POLE_PIECES);
        graphics.drawString(font, pieces, imageWidth - 8 - font.width(pieces), 142, 0xFF6A6A6A, false);
        graphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, TEXT, false);
    }

    /** Draws a row's label and its value centred between the steppers. */
    private void row(GuiGraphics graphics, int y, String label, Supplier<String> value) {
        graphics.drawString(font, Component.translatable(label), 10, y + 3, TEXT, false);
        String text = value.get();
        // Subtracting half the width puts the text's midpoint at 140, between the steppers; a
        // 20-pixel-wide value starts at 130.
        graphics.drawString(font, text, 140 - font.width(text) / 2, y + 3, 0xFF202020, false);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // This runs after super.render so the hovered slot's item tooltip draws on top of the
        // panel and buttons.
        renderTooltip(graphics, mouseX, mouseY);
    }
}
