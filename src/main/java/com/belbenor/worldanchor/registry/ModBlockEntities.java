/*
 * Registers one block entity type, AnchorBlockEntity, under the worldanchor namespace, and both
 * the plain and perpetual anchor blocks share it. TYPES holds the deferred entry, and
 * register(bus) must be called with the mod event bus so the entry is created during registration.
 */
package com.belbenor.worldanchor.registry;

import com.belbenor.worldanchor.blockentity.AnchorBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
  public static final DeferredRegister<BlockEntityType<?>> TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "worldanchor");

  /**
   * The supplier calls get() on both ModBlocks entries. It runs only when the deferred register
   * fires, by which point those blocks must already exist.
   */
  public static final RegistryObject<BlockEntityType<AnchorBlockEntity>> ANCHOR = TYPES.register("anchor",
      () -> BlockEntityType.Builder.m_155273_(AnchorBlockEntity::new, ModBlocks.WORLD_ANCHOR.get(), ModBlocks.PERPETUAL_WORLD_ANCHOR.get())
          .m_58966_(null));

  private ModBlockEntities() {}

  public static void register(IEventBus bus) {
    TYPES.register(bus);
  }
}
