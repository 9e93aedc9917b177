/*
 * Registers the anchor menu type under the worldanchor namespace through a deferred register that
 * register(bus) attaches to the mod event bus.
 */
package com.belbenor.worldanchor.registry;

import com.belbenor.worldanchor.menu.AnchorMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
  public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "worldanchor");

  /**
   * IForgeMenuType.create wraps a factory that also receives the extra buffer sent when the server
   * opens the menu. AnchorMenu::new must therefore resolve to a constructor accepting that buffer.
   */
  public static final RegistryObject<MenuType<AnchorMenu>> ANCHOR = MENUS.register("anchor",
      () -> IForgeMenuType.create(AnchorMenu::new));

  private ModMenus() {}

  public static void register(IEventBus bus) {
    MENUS.register(bus);
  }
}
