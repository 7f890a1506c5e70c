// Stand-in for the NeoForge/FML mod loader (the host's loading part): finds, constructs and sets up the mod, as FML does.
package standin;

import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.foundation.events.ClientEvents;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredRegister;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/** Boots the mod in each class directory holding a META-INF/neoforge.mods.toml, once, in FML's order. */
public final class Launcher {
    /** Packages of the stand-in itself; every other class beside the mods.toml is the mod's. */
    private static final List<String> HOST_PACKAGES = List.of("standin.", "net.minecraft.", "com.mojang.",
            "net.neoforged.", "com.simibubi.", "dev.engine_room.", "net.createmod.", "mezz.jei.", "snownee.jade.");
    private static final List<ResourceKey<?>> REGISTRY_ORDER = List.of(Registries.SOUND_EVENT,
            Registries.DATA_COMPONENT_TYPE, Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE,
            Registries.ENTITY_TYPE, Registries.MENU, Registries.RECIPE_TYPE, Registries.RECIPE_SERIALIZER,
            Registries.CREATIVE_MODE_TAB);

    public static IEventBus modBus;
    public static final List<String> MOD_IDS = new ArrayList<>();
    public static final List<Object> MODS = new ArrayList<>(), PLUGINS = new ArrayList<>();
    private static boolean booted;
    private static RuntimeException failure;

    public static synchronized void boot() {
        // A failed boot is remembered, so later calls rethrow the same exception instead of
        // loading again.
        if (failure != null) throw failure;
        if (booted) return;
        try {
            load();
            booted = true;
        } catch (Exception e) {
            throw failure = e instanceof RuntimeException r ? r : new IllegalStateException(e);
        }
    }

    private static void load() throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        for (URL toml : Collections.list(Launcher.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            // FML parses the whole file as TOML; here a regex picks up only keys written as modId
            // = "..." on their own line, before the first [[dependencies table, so an id written
            // in another TOML form is missed.
            String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8);
            // Only the [[mods]] entries count; the dependency tables come after them.
            Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(text.split("\\[\\[dependencies")[0]);
            while (m.find()) MOD_IDS.add(m.group(1));
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (String name : files.map(p -> root.relativize(p).toString().replace('\\', '/')).toList()) {
                    String className = name.replace('/', '.').replaceAll("\\.class$", "");
                    if (name.endsWith(".class") && HOST_PACKAGES.stream().noneMatch(className::startsWith)) {
                        classes.add(Class.forName(className, false, Launcher.class.getClassLoader()));
                    }
                }
            }
        }
        if (MOD_IDS.isEmpty()) throw new IllegalStateException("No META-INF/neoforge.mods.toml with a modId on the classpath");

        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        // Create, loaded beside the mod: its client listener adds the tooltip modifiers' lines.
        NeoForge.EVENT_BUS.addListener(ClientEvents::addToItemTooltip);
        for (String modId : MOD_IDS) {
            ModContainer container = new ModContainer();
            // The common class before the dist-specific ones; the stand-in is both sides.
            for (Class<?> c : classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                    .sorted(Comparator.comparingInt(c -> -c.getAnnotation(Mod.class).dist().length)).toList()) {
                MODS.add(construct(c.getConstructors(), container));
            }
        }
        // Every annotated class is subscribed, whatever mod id or dist its @EventBusSubscriber
        // names, whereas FML skips classes whose dist list lacks the running side.
        classes.stream().filter(c -> c.isAnnotationPresent(EventBusSubscriber.class)).forEach(Launcher::subscribe);

        // Registry order; registers of other registries after them, each kind in the order attached.
        DeferredRegister.ATTACHED.stream().sorted(Comparator.comparingInt(r -> {
            int i = REGISTRY_ORDER.indexOf(r.getRegistryKey());
            return i < 0 ? REGISTRY_ORDER.size() : i;
        })).forEach(DeferredRegister::bind);

        RegisterCapabilitiesEvent capabilities = new RegisterCapabilitiesEvent();
        // NeoForge's own provider for vanilla containers.
        capabilities.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BlockEntityType.CHEST, (chest, side) -> chest.items);
        modBus.post(capabilities);
        // Each setup event is posted on this thread, and its enqueued work runs right after it,
        // whereas FML dispatches these events to mods in parallel before running the queued work.
        for (ParallelDispatchEvent event : List.of(new FMLCommonSetupEvent(), new FMLClientSetupEvent())) {
            modBus.post(event);
            event.runEnqueuedWork();
        }
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());

        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(JeiPlugin.class)) JeiHost.load((IModPlugin) plugin(c));
            if (c.isAnnotationPresent(WailaPlugin.class)) JadeHost.load((IWailaPlugin) plugin(c));
        }
        PonderHost.load();
        PLUGINS.addAll(PonderIndex.getAllPlugins());
    }

    /** Calls the mod's one public constructor with what it asks for, in any order, as FML does. */
    private static Object construct(Constructor<?>[] constructors, ModContainer container) {
        if (constructors.length != 1) throw new IllegalStateException("A @Mod class needs exactly one public constructor");
        // Dist is always CLIENT here, whatever side FML would be running.
        Object[] args = Stream.of(constructors[0].getParameterTypes()).map(t -> t == IEventBus.class ? modBus : t == ModContainer.class
                ? container : t == Dist.class ? Dist.CLIENT : fail("Unsupported @Mod constructor argument " + t)).toArray();
        return call(() -> constructors[0].newInstance(args));
    }

    private static Object fail(String message) { throw new IllegalStateException(message); }

    /** Each static @SubscribeEvent method goes on the bus its event belongs to (FML 4.0.40+). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
            if (sub == null || !Modifier.isStatic(method.getModifiers())) continue;
            Class eventType = method.getParameterTypes()[0];
            method.setAccessible(true);
            (IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS)
                    .addListener(sub.priority(), sub.receiveCanceled(), eventType, event -> call(() -> method.invoke(null, event)));
        }
    }

    private static Object plugin(Class<?> c) {
        Object plugin = call(() -> c.getDeclaredConstructor().newInstance());
        PLUGINS.add(plugin);
        return plugin;
    }

    /** Runs a reflective call, passing on what the called code threw. */
    private static Object call(Callable<?> call) {
        try {
            return call.call();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error err) throw err;
            throw new IllegalStateException(e.getCause());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        boot();
        System.out.println("Mods " + MOD_IDS + ": " + MODS.stream().map(m -> m.getClass().getName()).toList());
        for (DeferredRegister<?> r : DeferredRegister.ATTACHED) {
            System.out.println(r.getRegistryKey().location() + " (" + r.getEntries().size() + "): "
                    + r.getEntries().stream().map(h -> h.getId().getPath()).toList());
        }
        System.out.println("energy (block): " + Capabilities.EnergyStorage.BLOCK.providers.keySet().stream().map(BuiltInRegistries.BLOCK_ENTITY_TYPE::getKey).toList());
        System.out.println("item handler (block): " + Capabilities.ItemHandler.BLOCK.providers.keySet().stream().map(BuiltInRegistries.BLOCK_ENTITY_TYPE::getKey).toList());
        System.out.println("energy (item): " + Capabilities.EnergyStorage.ITEM.providers.keySet().stream().map(BuiltInRegistries.ITEM::getKey).toList());
        for (Block block : BuiltInRegistries.BLOCK) {
            BlockStressValues.GeneratedRpm rpm = BlockStressValues.getGeneratedRPM(block);
            double impact = BlockStressValues.getImpact(block), capacity = BlockStressValues.getCapacity(block);
            if (impact != 0 || capacity != 0) {
                System.out.println("stress " + BuiltInRegistries.BLOCK.getKey(block) + ": impact " + impact
                        + ", capacity " + capacity + (rpm == null ? "" : ", rpm " + rpm.value()));
            }
        }
        System.out.println("Screens: " + MenuScreens.SCREENS.keySet().stream().map(BuiltInRegistries.MENU::getKey).toList());
        System.out.println("Block entity renderers: " + BlockEntityRenderers.PROVIDERS.keySet().stream().map(BuiltInRegistries.BLOCK_ENTITY_TYPE::getKey).toList());
        System.out.println("Entity renderers: " + EntityRenderers.PROVIDERS.keySet().stream().map(BuiltInRegistries.ENTITY_TYPE::getKey).toList());
        System.out.println("Plugins: " + PLUGINS.stream().map(p -> p.getClass().getName()).toList());
    }
}
