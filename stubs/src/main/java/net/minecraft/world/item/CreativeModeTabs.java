// Stand-in for Minecraft's CreativeModeTabs: the keys of two vanilla tabs.
package net.minecraft.world.item;

import net.minecraft.resources.*;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256791_ = new ResourceKey<>(new ResourceLocation("minecraft", "functional_blocks"));
    public static final ResourceKey<CreativeModeTab> REDSTONE_BLOCKS = new ResourceKey<>(new ResourceLocation("minecraft", "redstone_blocks"));
}
