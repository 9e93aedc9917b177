// Stand-in for the game's launcher: loads the mod, runs a world, plays a player.
package standin;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.locale.Language;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;

public final class Game {
    private static FMLJavaModLoadingContext context;
    private static final Map<ResourceKey<CreativeModeTab>, List<Item>> TABS = new HashMap<>();
    private static Game current;

    private final Path worldDir;
    private final ServerLevel level = new ServerLevel();
    private final ClientLevel clientLevel = new ClientLevel();
    private final ServerPlayer player = new ServerPlayer(level);
    private final LocalPlayer clientPlayer = new LocalPlayer(clientLevel);
    /**
     * The seed is fixed at zero, so client-side randomness repeats on every run.
     */
    private final RandomSource random = new RandomSource(0L);
    private AbstractContainerMenu menu;
    private AbstractContainerMenu clientMenu;
    private Screen screen;
    private int windowId;

    private Game(Path worldDir, ServerLevel.Saved saved) {
        if (context == null) loadMod();
        this.worldDir = worldDir;
        for (ModConfig config : context.getConfigs()) {
            if (config.getType() == ModConfig.Type.SERVER) config.getSpec().acceptConfig(new TomlParser().parse(worldDir.resolve("serverconfig").resolve(config.getFileName()), FileNotFoundAction.READ_NOTHING));
        }
        current = this;
        if (saved != null) level.load(saved);
        level.connect(clientLevel);
        player.setPos(0.5, 64, 0.5);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = clientLevel;
        minecraft.f_91074_ = clientPlayer;
        minecraft.paused = false;
        // Joining a world takes a tick on both sides before the player can act.
        tick(1);
    }

    public static Game start(Path worldDir) { return new Game(worldDir, null); }
    public Game restart() { menu = clientMenu = null; screen = null; return new Game(worldDir, level.save()); }
    public static Game current() { return current; }
    public static List<Item> tab(ResourceKey<CreativeModeTab> key) { return TABS.getOrDefault(key, List.of()); }

    // As FML does: construct the @Mod class that mods.toml names, subscribe its classes, post registration, setup and creative tabs.
    private static void loadMod() {
        try {
            URL modsToml = Game.class.getResource("/META-INF/mods.toml");
            // Only the first mod listed in mods.toml is loaded, whereas FML loads every listed
            // mod.
            String modId = new TomlParser().parse(modsToml).<List<Config>>get("mods").get(0).get("modId");
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            // Of vanilla content only the redstone block item is registered here, so other vanilla
            // ids look up to null in these stub registries.
            ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", "redstone_block"), Items.f_42153_);
            Language.load("minecraft");
            Language.load(modId);
            EventBus modBus = new EventBus();
            context = new FMLJavaModLoadingContext(modBus);
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, Game.class.getClassLoader());
                    Mod mod = type.getAnnotation(Mod.class);
                    Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    if (mod != null && mod.value().equals(modId)) type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
                    // Subscribers are registered only when their dist list includes CLIENT, so the
                    // run always behaves as a client and never as a dedicated server.
                    if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                        (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                    }
                }
            }
            // RegisterEvent is posted for these four registries only, in this order, whereas Forge
            // posts one for every registry.
            for (IForgeRegistry<?> registry : List.<IForgeRegistry<?>>of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES, ForgeRegistries.MENU_TYPES)) {
                modBus.post(new RegisterEvent(registry));
            }
            for (ParallelDispatchEvent setup : List.of(new FMLCommonSetupEvent(), new FMLClientSetupEvent())) {
                modBus.post(setup);
                setup.runWork();
            }
            // Only these two creative tabs are built.
            for (ResourceKey<CreativeModeTab> tab : List.of(CreativeModeTabs.f_256791_, CreativeModeTabs.REDSTONE_BLOCKS)) {
                BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
                modBus.post(event);
                TABS.put(tab, event.getEntries());
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the mod", e);
        }
    }

    public ServerLevel level() { return level; }
    public ClientLevel clientLevel() { return clientLevel; }
    public ServerPlayer player() { return player; }
    public LocalPlayer clientPlayer() { return clientPlayer; }
    public Screen screen() { return screen; }
    public AbstractContainerMenu menu() { return menu; }
    public void hold(ItemStack stack) { player.getInventory().setItem(player.getInventory().selected, stack); }
    public void sneak(boolean sneaking) { player.setShiftKeyDown(sneaking); }
    public void pause(boolean paused) { Minecraft.m_91087_().paused = paused; }
    public void breakBlock(BlockPos pos) { level.m_7471_(pos, false); }

    // The client player copies the server player's inventory, position and sneaking.
    private void toClient() {
        clientPlayer.getInventory().replaceWith(player.getInventory());
        clientPlayer.setPos(player.getX(), player.getY(), player.getZ());
        clientPlayer.setShiftKeyDown(player.m_6144_());
    }

    public void tick(int ticks) {
        Minecraft minecraft = Minecraft.m_91087_();
        for (int tick = 0; tick < ticks; tick++) {
            if (!minecraft.m_91104_()) {
                level.tick();
                syncMenu();
            }
            toClient();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            if (!minecraft.m_91104_()) clientLevel.tick(random);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    public InteractionResult useOn(BlockPos pos, Direction face) {
        toClient();
        PlayerInteractEvent.RightClickBlock clientEvent = new PlayerInteractEvent.RightClickBlock(clientPlayer, InteractionHand.MAIN_HAND, pos, face);
        if (MinecraftForge.EVENT_BUS.post(clientEvent)) return clientEvent.getCancellationResult();
        PlayerInteractEvent.RightClickBlock serverEvent = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, face);
        if (MinecraftForge.EVENT_BUS.post(serverEvent)) return serverEvent.getCancellationResult();
        BlockHitResult hit = new BlockHitResult(pos, face);
        ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
        if (!player.m_6144_() || held.m_41619_()) {
            BlockState state = level.getBlockState(pos);
            InteractionResult result = state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
            if (result.consumesAction()) return result;
        }
        return held.m_41619_() ? InteractionResult.PASS : held.m_41720_().m_6225_(new UseOnContext(level, player, InteractionHand.MAIN_HAND, held, hit));
    }

    public ItemStack craft(Item item) {
        ItemStack stack = new ItemStack(item);
        item.m_7836_(stack, level, player);
        player.getInventory().add(stack);
        return stack;
    }

    public List<String> tooltip(ItemStack stack, boolean inWorld) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237115_(stack.m_41720_().getDescriptionId()));
        stack.m_41720_().m_7373_(stack, inWorld ? level : null, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    // Called by NetworkHooks: the server menu, the client menu built from the sent position, and the registered screen.
    public void openMenu(ServerPlayer opener, MenuProvider provider, BlockPos pos) {
        AbstractContainerMenu opened = provider.m_7208_(++windowId, opener.getInventory(), opener);
        if (opened == null) return;
        toClient();
        menu = opened;
        clientMenu = opened.getType().create(windowId, clientPlayer.getInventory(), new FriendlyByteBuf().writeBlockPos(pos));
        syncMenu();
        screen = MenuScreens.create(opened.getType(), clientMenu, clientPlayer.getInventory(), provider.m_5446_());
        // The screen is always sized 427 by 240 rather than from a game window.
        if (screen != null) screen.init(427, 240);
    }

    private void syncMenu() {
        if (menu == null) return;
        if (!menu.m_6875_(player)) {
            menu = clientMenu = null;
            screen = null;
            return;
        }
        // Data slot values are copied straight across each server tick instead of being sent to
        // the client as packets.
        for (int slot = 0; slot < menu.dataSlots().size(); slot++) clientMenu.dataSlots().get(slot).m_6422_(menu.dataSlots().get(slot).m_6501_());
    }

    public void quickMove(int slotIndex) { if (menu != null) menu.m_7648_(player, slotIndex); }
    public boolean click(double x, double y) { return screen != null && screen.m_6375_(x, y, 0); }

    public List<String> render() {
        if (screen == null) return List.of();
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0.0F);
        return graphics.drawn().stream().filter(drawn -> drawn.kind().equals("text")).map(GuiGraphics.Drawn::text).toList();
    }
}
