/*
 * Registers the mod's two container menu types in the "magnetism" namespace, each built with the
 * NeoForge extension factory whose constructor also receives the extra data the server writes when
 * the screen opens. This class has no register method, so MENUS itself must be attached to the mod
 * event bus.
 */
package com.quaratec.registry;

import com.quaratec.menu.HandMagnetMenu;
import com.quaratec.menu.MagnetMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "magnetism");

    public static final DeferredHolder<MenuType<?>, MenuType<MagnetMenu>> MAGNET =
            MENUS.register("magnet", () -> IMenuTypeExtension.create(MagnetMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<HandMagnetMenu>> HAND_MAGNET =
            MENUS.register("hand_magnet", () -> IMenuTypeExtension.create(HandMagnetMenu::new));

    /**
     * Holds constants only and is never instantiated.
     */
    private ModMenus() {}
}
