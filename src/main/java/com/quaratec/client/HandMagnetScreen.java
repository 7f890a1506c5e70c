/*
 * Draws the hand magnet's settings screen from flat colored fills, with no texture. Four buttons
 * show pole, attract or repel mode, on or off state, and the filter list type, and a fifth marked
 * x sends a clear. Each press only sends a menu button id, and every tick the labels are rebuilt
 * from the menu's synced data values, so they show what the server reports.
 */
package com.quaratec.client;

import com.quaratec.magnet.Polarity;
import com.quaratec.menu.HandMagnetMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public class HandMagnetScreen extends AbstractContainerScreen<HandMagnetMenu> {

  private static final int PANEL = 0xFFC6C6C6;
  private static final int LIGHT = 0xFFFFFFFF;
  private static final int DARK = 0xFF555555;
  private static final int SLOT = 0xFF8B8B8B;
  private static final int SLOT_DARK = 0xFF373737;
  private static final int TEXT = 0xFF404040;

  private Button pole;
  private Button mode;
  private Button active;
  private Button list;

  public HandMagnetScreen(HandMagnetMenu menu, Inventory inventory, Component title) {
    super(menu, inventory, title);
    this.imageWidth = 176;
    this.imageHeight = 166;
    this.inventoryLabelY = 73;
  }

  @Override
  protected void init() {
    super.init();
    pole = add(8, 18, 52, 16, HandMagnetMenu.BUTTON_POLE, "magnetism.gui.magnet.pole.tip");
    mode = add(62, 18, 52, 16, HandMagnetMenu.BUTTON_MODE, "magnetism.gui.magnet.mode.tip");
    active = add(116, 18, 52, 16, HandMagnetMenu.BUTTON_ACTIVE, "magnetism.gui.hand_magnet.active.tip");
    list = add(106, 37, 48, 12, HandMagnetMenu.BUTTON_LIST, "magnetism.gui.magnet.list.tip");
    add(156, 37, 12, 12, HandMagnetMenu.BUTTON_CLEAR, "magnetism.gui.magnet.clear.tip")
        .setMessage(Component.literal("x"));
    // Needed because the buttons are built with empty labels and would stay blank until the first
    // tick.
    refresh();
  }

  /**
   * Coordinates are relative to the panel's top-left corner. A click sends only the id through
   * handleInventoryButtonClick, and the menu on the server applies it.
   */
  private Button add(int x, int y, int w, int h, int id, String tip) {
    return addRenderableWidget(Button.builder(Component.empty(), b -> {
      if (this.minecraft != null && this.minecraft.gameMode != null) {
        this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, id);
      }
    }).bounds(this.leftPos + x, this.topPos + y, w, h)
        .tooltip(Tooltip.create(Component.translatable(tip))).build());
  }

  @Override
  protected void containerTick() {
    super.containerTick();
    refresh();
  }

  private void refresh() {
    // The modulo keeps the index inside Polarity's values. The flags count as set only when
    // exactly 1, and any other value shows the second label.
    pole.setMessage(Polarity.values()[this.menu.get(HandMagnetMenu.DATA_POLE) % Polarity.values().length]
        .displayName());
    mode.setMessage(Component.translatable(
        this.menu.get(HandMagnetMenu.DATA_REPEL) == 1
            ? "magnetism.gui.magnet.repel" : "magnetism.gui.magnet.attract"));
    active.setMessage(Component.translatable(
        this.menu.get(HandMagnetMenu.DATA_ACTIVE) == 1
            ? "magnetism.gui.hand_magnet.on" : "magnetism.gui.hand_magnet.off"));
    list.setMessage(Component.translatable(
        this.menu.get(HandMagnetMenu.DATA_WHITELIST) == 1
            ? "magnetism.gui.magnet.whitelist" : "magnetism.gui.magnet.blacklist"));
  }

  @Override
  protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
    int x = this.leftPos;
    int y = this.topPos;
    // Three fills make a raised bevel: dark everywhere, white inset on the right and bottom, then
    // gray inset on all sides, leaving a white top-left edge and a dark bottom-right edge.
    graphics.fill(x, y, x + this.imageWidth, y + this.imageHeight, DARK);
    graphics.fill(x, y, x + this.imageWidth - 1, y + this.imageHeight - 1, LIGHT);
    graphics.fill(x + 1, y + 1, x + this.imageWidth - 1, y + this.imageHeight - 1, PANEL);
    for (Slot slot : this.menu.slots) {
      // Slots use the reverse order one pixel outside the 16-pixel item area, dark top-left and
      // white bottom-right, so they look sunken.
      int sx = x + slot.x - 1;
      int sy = y + slot.y - 1;
      graphics.fill(sx, sy, sx + 18, sy + 18, LIGHT);
      graphics.fill(sx, sy, sx + 17, sy + 17, SLOT_DARK);
      graphics.fill(sx + 1, sy + 1, sx + 17, sy + 17, SLOT);
    }
  }

  @Override
  protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
    graphics.drawString(font, this.title, 8, 6, TEXT, false);
    graphics.drawString(font, Component.translatable("magnetism.gui.magnet.filter"), 8, 39, TEXT, false);
    graphics.drawString(font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, TEXT, false);
  }

  @Override
  public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    super.render(graphics, mouseX, mouseY, partialTick);
    // Drawn last so hovered item tooltips sit above everything else.
    this.renderTooltip(graphics, mouseX, mouseY);
  }
}
