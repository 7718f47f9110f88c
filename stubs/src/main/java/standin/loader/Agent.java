package standin.loader;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;

/**
 * Stand-in for Fabric Loader, as a java agent: reads every fabric.mod.json on the classpath,
 * applies the mixin configs named there as classes load, and invokes entrypoints by key.
 */
public final class Agent implements ClassFileTransformer {
    static IMixinTransformerFactory transformerFactory;
    private static IMixinTransformer transformer;
    public static final List<String> MOD_IDS = new ArrayList<>();
    private static final Map<String, List<String>> ENTRYPOINTS = new HashMap<>();
    private static boolean started;

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = new JsonParser().parse(reader).getAsJsonObject();
                MOD_IDS.add(mod.get("id").getAsString());
                // Needs both entrypoints and mixins present, with every entry a plain string;
                // Fabric Loader lets either be absent and also accepts object entries, such as an
                // adapter with a value or a config with an environment.
                for (Map.Entry<String, JsonElement> key : mod.getAsJsonObject("entrypoints").entrySet()) {
                    for (JsonElement entrypoint : key.getValue().getAsJsonArray()) {
                        ENTRYPOINTS.computeIfAbsent(key.getKey(), k -> new ArrayList<>()).add(entrypoint.getAsString());
                    }
                }
                for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = transformerFactory.createTransformer();
        instrumentation.addTransformer(new Agent());
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (name == null || name.matches("(java|jdk|sun|com/sun|org/objectweb|org/spongepowered|standin/loader)/.*")) return null;
        try {
            String className = name.replace('/', '.');
            return transformer.transformClassBytes(className, className, bytes);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /** New instances of the entrypoint classes that the mods name under the key. */
    public static <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> instances = new ArrayList<>();
        for (String className : ENTRYPOINTS.getOrDefault(key, List.of())) {
            try {
                // Only a class name with a no-argument constructor works here; Fabric Loader also
                // takes field and method references written as Class::member.
                instances.add(type.cast(Class.forName(className).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + className, e);
            }
        }
        return instances;
    }

    /** The game's start, once: the main entrypoints, then the client ones. */
    public static synchronized void startClient() {
        if (started) return;
        started = true;
        entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }
}
