// Stand-in for the game's launcher and FML's mod loader: loads the mods found beside a
// META-INF/neoforge.mods.toml on the class path onto a stand-in client or dedicated server.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;

import dev.leo.ragdollcorpse.corpse.CorpseDeathHandler;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.jetbrains.annotations.Nullable;

public final class StandInHost {
    public final IEventBus modBus = BusBuilder.builder().build();
    public final MinecraftServer server;
    /** On a client, the renderer factory that each entity type was given. */
    public final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new HashMap<>();

    private StandInHost(Path gameDir, Dist dist, Set<String> mods) throws ReflectiveOperationException, IOException, URISyntaxException {
        ModList.set(mods);
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        Language.load(mods);
        for (ModContainer container : constructMods(dist, mods)) {
            // Only the COMMON spec is read, from config/<modid>-common.toml in this stub; CLIENT
            // and SERVER specs keep their defaults, whereas NeoForge also loads client configs on
            // the client and server configs per world.
            ModConfigSpec spec = container.configs.get(ModConfig.Type.COMMON);
            if (spec != null) {
                spec.acceptConfig(readConfig(gameDir.resolve("config").resolve(container.getModId() + "-common.toml")));
            }
        }
        // Only these four registries get a RegisterEvent, one after another, in this stub;
        // NeoForge posts one for every registry.
        for (var registry : List.of(BuiltInRegistries.DATA_COMPONENT_TYPE, BuiltInRegistries.ITEM,
                BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new EntityAttributeCreationEvent());
        if (mods.contains("ragdoll_corpse")) {
            CorpseDeathHandler.register(NeoForge.EVENT_BUS);
        }
        if (dist == Dist.CLIENT) {
            modBus.post(new EntityRenderersEvent.RegisterRenderers(renderers));
            modBus.post(new FMLClientSetupEvent()).getEnqueuedWork().forEach(Runnable::run);
            if (mods.contains("ponder")) {
                PonderIndex.reload();
            }
        }
        server = new MinecraftServer();
    }

    /**
     * Starts with minecraft, neoforge, lost_soul_ritual and modestmagic loaded, and the optional mods
     * named (ponder, sable_player_ragdoll, ragdoll_corpse).
     */
    public static StandInHost start(Path gameDir, Dist dist, String... optionalMods) {
        Set<String> mods = new HashSet<>(List.of("minecraft", "neoforge", "lost_soul_ritual", "modestmagic"));
        mods.addAll(List.of(optionalMods));
        try {
            return new StandInHost(gameDir, dist, mods);
        } catch (ReflectiveOperationException | IOException | URISyntaxException exception) {
            throw new IllegalStateException("Mod loading failed", exception);
        }
    }

    /** Each @Mod class of a loaded mod and this side, built from its constructor's parameter types. */
    private Iterable<ModContainer> constructMods(Dist dist, Set<String> mods) throws ReflectiveOperationException, IOException, URISyntaxException {
        Map<String, ModContainer> containers = new LinkedHashMap<>();
        ClassLoader loader = StandInHost.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            List<String> names;
            try (Stream<Path> files = Files.walk(root)) {
                names = files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class"))
                        .map(name -> name.substring(0, name.length() - 6).replace(File.separatorChar, '.')).sorted().toList();
            }
            for (String name : names) {
                Class<?> type = Class.forName(name, false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod == null || !mods.contains(mod.value()) || !List.of(mod.dist()).contains(dist)) {
                    continue;
                }
                ModContainer container = containers.computeIfAbsent(mod.value(), ModContainer::new);
                // This stub takes the first public constructor, while FML requires a @Mod class to
                // have exactly one public constructor.
                Constructor<?> constructor = type.getConstructors()[0];
                Object[] args = new Object[constructor.getParameterCount()];
                for (int i = 0; i < args.length; i++) {
                    Class<?> parameter = constructor.getParameterTypes()[i];
                    // Any parameter type other than IEventBus or Dist gets the ModContainer in
                    // this stub; FML supplies each parameter by its type and refuses types it
                    // cannot supply.
                    args[i] = parameter == IEventBus.class ? modBus : parameter == Dist.class ? dist : container;
                }
                constructor.newInstance(args);
            }
        }
        return containers.values();
    }

    /** The file's values, or null (all defaults) when it is missing or not valid TOML. */
    @Nullable
    private static UnmodifiableConfig readConfig(Path file) throws IOException {
        if (!Files.exists(file)) {
            return null;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            return TomlFormat.instance().createParser().parse(reader);
        } catch (ParsingException invalid) {
            return null;
        }
    }
}
