// Example run of the host: places a World Anchor and fuels it through its menu.
package standin;

import java.nio.file.Path;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.registries.ForgeRegistries;

public final class Example {
    public static void main(String[] args) {
        Game game = Game.start(Path.of(args.length > 0 ? args[0] : "run"));
        BlockPos ground = new BlockPos(0, 63, 2);
        BlockPos anchor = ground.m_121945_(Direction.UP);
        game.hold(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("worldanchor", "world_anchor"))));
        game.useOn(ground, Direction.UP);
        game.hold(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "redstone_block")), 2));
        game.useOn(anchor, Direction.UP);
        // The selected hotbar slot comes after the fuel slot and the 27 main inventory slots.
        game.quickMove(28);
        game.tick(40);
        System.out.println("World Anchor lit: " + game.level().getBlockState(anchor).m_61143_(BlockStateProperties.f_61443_));
        System.out.println("Forced chunks: " + game.level().forcedChunks().size());
        game.render().forEach(System.out::println);
    }
}
