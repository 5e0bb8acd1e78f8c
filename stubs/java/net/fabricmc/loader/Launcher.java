// Stand-in for Fabric Loader: defines the class path's classes through the real Mixin transformer, applies the mixin
// configs of every fabric.mod.json, calls each main entrypoint, then hands over to the example client.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class Launcher extends URLClassLoader {
    private static IMixinTransformer transformer;

    private Launcher(URL[] urls) {
        super(urls, ClassLoader.getPlatformClassLoader());
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("org.spongepowered.") || name.startsWith("org.objectweb.asm.") || name.startsWith("net.fabricmc.loader.")) {
            return Launcher.class.getClassLoader().loadClass(name);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            URL url = findResource(name.replace('.', '/') + ".class");
            if (url == null) return super.loadClass(name, resolve);
            try (InputStream in = url.openStream()) {
                byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        launch(args);
    }

    /** Starts the mods in a new class loader, so each launch has fresh statics, and runs the example client. */
    public static synchronized void launch(String... args) throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (var reader = new InputStreamReader(url.openStream())) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        if (transformer == null) {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
            for (JsonObject mod : mods) {
                if (mod.has("mixins")) mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = ((LaunchService) MixinService.getService()).createTransformer();
        }
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) urls.add(Path.of(entry).toUri().toURL());
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        try (Launcher loader = new Launcher(urls.toArray(URL[]::new))) {
            Thread.currentThread().setContextClassLoader(loader);
            for (JsonObject mod : mods) {
                if (!mod.has("entrypoints")) continue;
                for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                    Class<?> initializer = loader.loadClass(entrypoint.getAsString());
                    initializer.getMethod("onInitialize").invoke(initializer.getConstructor().newInstance());
                }
            }
            loader.loadClass("net.minecraft.client.ExampleClient").getMethod("main", String[].class).invoke(null, (Object) args);
        } finally {
            Thread.currentThread().setContextClassLoader(previous);
        }
    }
}
