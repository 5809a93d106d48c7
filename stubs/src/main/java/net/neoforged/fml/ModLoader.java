// Stand-in for NeoForge's mod loader: finds the mod by its mods.toml, constructs its @Mod class with the mod bus,
// registers its @EventBusSubscriber classes on the game bus, loads its configs and lang file, and posts the mod-bus events.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    private ModLoader() {}

    /** Loads the mod on the given side, with gameFolder as the game folder, on a new game bus. */
    @SuppressWarnings("unchecked")
    public static void load(Path gameFolder, Dist dist) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        Path modsToml = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI());
        String modId;
        try (Reader reader = Files.newBufferedReader(modsToml)) {
            modId = ((List<Config>) new TomlParser().parse(reader).get("mods")).get(0).get("modId");
        }
        // NeoForge.EVENT_BUS is a final bus in NeoForge; here each load replaces it, dropping
        // listeners from any earlier load.
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId);
        for (Class<?> type : annotatedClasses(modsToml.getParent().getParent(), loader)) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // Always registers on the game bus, unlike NeoForge, which puts subscribers marked for
            // the mod bus on the mod bus.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) NeoForge.EVENT_BUS.register(type);
            if (type.isAnnotationPresent(Mod.class)) construct(type, modBus, container, dist);
        }
        for (Map.Entry<ModConfig.Type, ModConfigSpec> config : container.configs.entrySet()) {
            // Loads every config type from the game's config folder at once, whereas NeoForge
            // loads server configs from the world's serverconfig folder when a server starts.
            config.getValue().load(gameFolder.resolve("config").resolve(modId + "-" + config.getKey().name().toLowerCase(Locale.ROOT) + ".toml"));
        }
        try (Reader lang = new InputStreamReader(loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json"), "UTF-8")) {
            Component.LANG.putAll(new Gson().fromJson(lang, Map.class));
        }
        // Only these two mod-bus events are posted; NeoForge also posts others, such as
        // FMLCommonSetupEvent.
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) modBus.post(new FMLClientSetupEvent());
    }

    /** Hands each constructor parameter the argument of its type, as NeoForge does. */
    private static void construct(Class<?> type, IEventBus modBus, ModContainer container, Dist dist) throws Exception {
        Constructor<?> constructor = type.getConstructors()[0];
        List<Object> args = new ArrayList<>();
        for (Class<?> parameter : constructor.getParameterTypes()) {
            args.add(Stream.of(modBus, container, dist).filter(parameter::isInstance).findFirst().orElseThrow());
        }
        constructor.newInstance(args.toArray());
    }

    /** The classes under the mod's root that carry @Mod or @EventBusSubscriber, read with ASM before any is loaded. */
    private static List<Class<?>> annotatedClasses(Path root, ClassLoader loader) throws Exception {
        List<Class<?>> found = new ArrayList<>();
        List<String> wanted = List.of("L" + Mod.class.getName().replace('.', '/') + ";", "L" + EventBusSubscriber.class.getName().replace('.', '/') + ";");
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                boolean[] annotated = {false};
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        annotated[0] |= wanted.contains(descriptor);
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
                if (annotated[0]) found.add(Class.forName(reader.getClassName().replace('/', '.'), false, loader));
            }
        }
        return found;
    }
}
