// Stand-in for Forge's mod loader (FML), so the mod can build and run here.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import dev.shadowsoffire.attributeslib.api.ALObjects;
import dev.shadowsoffire.attributeslib.impl.AttributeEvents;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads, once, every mod whose META-INF/mods.toml is on the class path, on a game client: constructs
 * its @Mod class with a mod event bus, subscribes its @Mod.EventBusSubscriber classes, fires the
 * registration and loads its configs from config/<modid>-<type>.toml.
 */
public class ModLoader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static boolean loaded;

    public static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        // Minecraft's bootstrap and AttributesLib fill their registries, and AttributesLib, loaded
        // before the mods that depend on it, subscribes an instance of its handler.
        for (Class<?> bootstrap : List.of(EntityType.class, Attributes.class, ALObjects.Attributes.class)) {
            Class.forName(bootstrap.getName());
        }
        MinecraftForge.EVENT_BUS.register(new AttributeEvents());
        // Mods load in the order the class path yields their mods.toml files, not sorted by
        // declared dependencies as in Forge.
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/mods.toml"))) {
            URI uri = url.toURI();
            Path toml = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri) : Path.of(uri);
            List<Class<?>> annotated = scan(toml.getParent().getParent());
            List<Config> mods = TomlFormat.instance().createParser().parse(Files.readString(toml)).get("mods");
            for (Config mod : mods) {
                loadMod(mod.get("modId"), annotated);
            }
        }
    }

    /** The classes under root that carry @Mod or @Mod.EventBusSubscriber, read without loading the others. */
    private static List<Class<?>> scan(Path root) throws Exception {
        List<Class<?>> annotated = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                boolean[] found = {false};
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        found[0] |= descriptor.equals(MOD) || descriptor.equals(SUBSCRIBER);
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
                if (found[0]) annotated.add(Class.forName(reader.getClassName().replace('/', '.')));
            }
        }
        return annotated;
    }

    private static void loadMod(String modId, List<Class<?>> annotated) throws Exception {
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.get().modBus = modBus;
        ModLoadingContext.get().configs.clear();
        for (Class<?> type : annotated) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) type.getConstructor().newInstance();
        }
        for (Class<?> type : annotated) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // A subscriber with the default empty modid never matches, while Forge falls back to
            // the mod owning the class.
            if (subscriber == null || !subscriber.modid().equals(modId) || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        // One event for all registries, where Forge posts a RegisterEvent per registry.
        modBus.post(new RegisterEvent());
        // Each config type, SERVER included, is read from the config folder, while Forge keeps
        // server configs per world.
        ModLoadingContext.get().configs.forEach((type, spec) ->
                spec.load(Path.of("config", modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml")));
    }
}
