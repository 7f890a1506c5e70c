// Stand-in for the NeoForge/FML mod loader (the host's loading part): finds, constructs and sets up the mod, as FML does.
package standin;

import com.simibubi.create.api.stress.BlockStressValues;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.jar.JarFile;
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
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.ItemCapability;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredRegister;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/**
 * Boots the mod beside each META-INF/neoforge.mods.toml on the classpath, once, in FML's order:
 * construct the @Mod classes (both sides), register @EventBusSubscriber listeners, bind the
 * DeferredRegisters in registry order, then capabilities, common and client setup (running the
 * enqueued work), menu screens, renderers, and the JEI, Jade and Ponder plugins.
 */
public final class Launcher {
    /** Packages of the stand-in itself; every other class beside the mods.toml is the mod's. */
    private static final List<String> HOST_PACKAGES = List.of("standin.", "net.minecraft.", "com.mojang.",
            "net.neoforged.", "com.simibubi.", "dev.engine_room.", "net.createmod.", "mezz.jei.", "snownee.jade.");
    private static final List<ResourceKey<?>> REGISTRY_ORDER = List.of(Registries.SOUND_EVENT,
            Registries.DATA_COMPONENT_TYPE, Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE,
            Registries.ENTITY_TYPE, Registries.MENU, Registries.RECIPE_TYPE, Registries.RECIPE_SERIALIZER,
            Registries.CREATIVE_MODE_TAB);

    /** What loaded (screens and renderers: MenuScreens.SCREENS, BlockEntityRenderers/EntityRenderers.PROVIDERS). */
    public static IEventBus modBus;
    public static final List<String> MOD_IDS = new ArrayList<>();
    public static final List<Object> MODS = new ArrayList<>();
    public static final List<Object> PLUGINS = new ArrayList<>();
    private static boolean booted;
    private static RuntimeException failure;

    public static synchronized void boot() {
        if (failure != null) throw failure;
        if (booted) return;
        try {
            load();
            booted = true;
        } catch (Exception e) {
            failure = e instanceof RuntimeException r ? r : new IllegalStateException(e);
            throw failure;
        }
    }

    private static void load() throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        for (URL toml : Collections.list(Launcher.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8);
            // Only the [[mods]] entries count; the dependency tables come after them.
            Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(text.split("\\[\\[dependencies")[0]);
            while (m.find()) MOD_IDS.add(m.group(1));
            scan(toml, classes);
        }
        if (MOD_IDS.isEmpty()) throw new IllegalStateException("No META-INF/neoforge.mods.toml with a modId on the classpath");

        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        for (String modId : MOD_IDS) {
            ModContainer container = new ModContainer(modId);
            // The common class before the dist-specific ones; the stand-in is both sides.
            for (Class<?> c : classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                    .sorted(Comparator.comparingInt(c -> -c.getAnnotation(Mod.class).dist().length)).toList()) {
                MODS.add(construct(c.getConstructors(), container));
            }
        }
        classes.stream().filter(c -> c.isAnnotationPresent(EventBusSubscriber.class)).forEach(Launcher::subscribe);

        for (ResourceKey<?> key : REGISTRY_ORDER) {
            DeferredRegister.ATTACHED.stream().filter(r -> r.getRegistryKey().equals(key)).forEach(DeferredRegister::bind);
        }
        DeferredRegister.ATTACHED.stream().filter(r -> !REGISTRY_ORDER.contains(r.getRegistryKey())).forEach(DeferredRegister::bind);

        RegisterCapabilitiesEvent capabilities = new RegisterCapabilitiesEvent();
        // NeoForge's own provider for vanilla containers.
        capabilities.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BlockEntityType.CHEST, (chest, side) -> chest.items);
        modBus.post(capabilities);
        postAndRunWork(new FMLCommonSetupEvent());
        postAndRunWork(new FMLClientSetupEvent());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());

        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(JeiPlugin.class)) JeiHost.load((IModPlugin) plugin(c));
            if (c.isAnnotationPresent(WailaPlugin.class)) JadeHost.load((IWailaPlugin) plugin(c));
        }
        PonderHost.load();
        PLUGINS.addAll(PonderIndex.getAllPlugins());
    }

    /** Loads, without initialising, every class of the mod file (directory or jar) holding this mods.toml. */
    private static void scan(URL toml, List<Class<?>> classes) throws Exception {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) toml.openConnection();
            connection.setUseCaches(false); // a private JarFile, so closing it leaves the class loader's alone
            try (JarFile jar = connection.getJarFile()) {
                jar.stream().forEach(e -> names.add(e.getName()));
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
            }
        }
        for (String name : names) {
            String className = name.replace('/', '.').replaceAll("\\.class$", "");
            if (name.endsWith(".class") && !className.endsWith("module-info") && HOST_PACKAGES.stream().noneMatch(className::startsWith)) {
                classes.add(Class.forName(className, false, Launcher.class.getClassLoader()));
            }
        }
    }

    /** Calls the mod's one public constructor with what it asks for, in any order, as FML does. */
    private static Object construct(Constructor<?>[] constructors, ModContainer container) throws Exception {
        if (constructors.length != 1) throw new IllegalStateException("A @Mod class needs exactly one public constructor");
        Class<?>[] types = constructors[0].getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i] == IEventBus.class ? modBus : types[i] == ModContainer.class ? container : types[i] == Dist.class ? Dist.CLIENT : null;
            if (args[i] == null) throw new IllegalStateException("Unsupported @Mod constructor argument " + types[i]);
        }
        return call(() -> constructors[0].newInstance(args));
    }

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

    private static void postAndRunWork(ParallelDispatchEvent event) {
        modBus.post(event);
        event.runEnqueuedWork();
    }

    private static Object plugin(Class<?> c) {
        Object plugin = call(() -> c.getDeclaredConstructor().newInstance());
        PLUGINS.add(plugin);
        return plugin;
    }

    private interface Reflective {
        Object run() throws ReflectiveOperationException;
    }

    /** Runs a reflective call, passing on what the called code threw. */
    private static Object call(Reflective call) {
        try {
            return call.run();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error err) throw err;
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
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
        for (BlockCapability<?, ?> cap : List.of(Capabilities.EnergyStorage.BLOCK, Capabilities.ItemHandler.BLOCK)) {
            System.out.println(cap + ": " + cap.providers.keySet().stream().map(BuiltInRegistries.BLOCK_ENTITY_TYPE::getKey).toList());
        }
        for (ItemCapability<?, ?> cap : List.of(Capabilities.EnergyStorage.ITEM, Capabilities.ItemHandler.ITEM)) {
            System.out.println(cap + ": " + cap.providers.keySet().stream().map(BuiltInRegistries.ITEM::getKey).toList());
        }
        for (Block block : BuiltInRegistries.BLOCK) {
            BlockStressValues.GeneratedRpm rpm = BlockStressValues.getGeneratedRPM(block);
            double impact = BlockStressValues.getImpact(block), capacity = BlockStressValues.getCapacity(block);
            if (impact != 0 || capacity != 0 || rpm != null) {
                System.out.println("stress " + BuiltInRegistries.BLOCK.getKey(block) + ": impact " + impact
                        + ", capacity " + capacity + (rpm == null ? "" : ", rpm " + rpm.value()));
            }
        }
        System.out.println("Screens: " + MenuScreens.SCREENS.keySet().stream().map(BuiltInRegistries.MENU::getKey).toList());
        System.out.println("Block entity renderers: " + BlockEntityRenderers.PROVIDERS.keySet().stream()
                .map(BuiltInRegistries.BLOCK_ENTITY_TYPE::getKey).toList());
        System.out.println("Entity renderers: " + EntityRenderers.PROVIDERS.keySet().stream()
                .map(BuiltInRegistries.ENTITY_TYPE::getKey).toList());
        System.out.println("Plugins: " + PLUGINS.stream().map(p -> p.getClass().getName()).toList());
    }
}
