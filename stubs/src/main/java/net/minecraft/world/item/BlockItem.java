// Stand-in for Minecraft's BlockItem: places its block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; }

    @Override
    public String getDescriptionId() { ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block); return "block." + id.namespace() + "." + id.path(); }

    /**
     * Always places the block's default state beside the clicked face, without checking space; the
     * game asks the block for its placement state and can refuse.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_().m_121945_(context.getClickedFace());
        level.m_7731_(pos, block.m_49966_(), 11);
        CompoundTag tag = context.m_43722_().m_41737_("BlockEntityTag");
        BlockEntity blockEntity = level.m_7702_(pos);
        if (tag != null && blockEntity != null) blockEntity.m_142466_(tag);
        if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) context.m_43722_().shrink(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
