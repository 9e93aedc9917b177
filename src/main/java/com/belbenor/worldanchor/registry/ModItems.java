/*
 * Registers the item forms of both anchor blocks and a separate retrieval key item. Each anchor
 * item wraps its ModBlocks entry and repeats that block's perpetual flag, so the boolean given
 * here should match the one given to the block.
 */
package com.belbenor.worldanchor.registry;

import com.belbenor.worldanchor.item.AnchorBlockItem;
import com.belbenor.worldanchor.item.AnchorRetrievalKeyItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
  public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "worldanchor");

  public static final RegistryObject<Item> WORLD_ANCHOR = ITEMS.register("world_anchor",
      () -> new AnchorBlockItem(ModBlocks.WORLD_ANCHOR.get(), false, new Item.Properties()));

  /**
   * Besides its block and the true flag, the only difference from the plain item is the
   * m_41487_(1) call on its properties.
   */
  public static final RegistryObject<Item> PERPETUAL_WORLD_ANCHOR = ITEMS.register("perpetual_world_anchor",
      () -> new AnchorBlockItem(ModBlocks.PERPETUAL_WORLD_ANCHOR.get(), true, new Item.Properties().m_41487_(1)));

  /**
   * The key's properties receive 128 through m_41503_, while the other items leave that value
   * unset.
   */
  public static final RegistryObject<Item> ANCHOR_RETRIEVAL_KEY = ITEMS.register("anchor_retrieval_key",
      () -> new AnchorRetrievalKeyItem(new Item.Properties().m_41503_(128)));

  private ModItems() {}
  public static void register(IEventBus bus) {
    ITEMS.register(bus);
  }
}
