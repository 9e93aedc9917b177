/*
 * Declares two deferred anchor blocks under the worldanchor namespace. Both are WorldAnchorBlock
 * instances, told apart by a boolean flag and their property values. ModBlockEntities and ModItems
 * read these entries through get(), so register(bus) has to be hooked to the mod event bus for
 * those lookups to succeed.
 */
package com.belbenor.worldanchor.registry;

import com.belbenor.worldanchor.block.WorldAnchorBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
  public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "worldanchor");

  /**
   * The flag here is false, which marks the plain anchor. It passes 4.0 and 8.0 to m_60913_,
   * against 5.0 and 12.0 for the perpetual one. PushReaction.BLOCK stops pistons from moving it.
   */
  public static final RegistryObject<Block> WORLD_ANCHOR = BLOCKS.register("world_anchor",
      () -> new WorldAnchorBlock(false, BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60913_(4.0F, 8.0F).m_60918_(SoundType.f_56743_).m_60999_().m_278166_(PushReaction.BLOCK)));

  /**
   * The flag here is true. Apart from the map color and the larger numbers, this chain matches the
   * plain anchor, so a shared property must be changed in both places.
   */
  public static final RegistryObject<Block> PERPETUAL_WORLD_ANCHOR = BLOCKS.register("perpetual_world_anchor",
      () -> new WorldAnchorBlock(true, BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283757_).m_60913_(5.0F, 12.0F).m_60918_(SoundType.f_56743_).m_60999_().m_278166_(PushReaction.BLOCK)));

  private ModBlocks() {}

  public static void register(IEventBus bus) {
    BLOCKS.register(bus);
  }
}
