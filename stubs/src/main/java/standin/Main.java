// Stand-in for Fabric Loader: applies the mods' mixins with the real Mixin library, loads the game
// through a transforming class loader, calls the mods' entrypoints and starts the console server.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Main {
    private static final List<String> MAIN_ENTRYPOINTS = new ArrayList<>();
    private static final List<String> CLIENT_ENTRYPOINTS = new ArrayList<>();
    private static boolean mixinReady;

    private Main() {
    }

    /** Reads console lines from standard input; the world folder is the first argument, else world/. */
    public static void main(String[] args) throws Exception {
        Path world = Path.of(args.length > 0 ? args[0] : "world");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        launch(world, input.lines()::iterator, System.out::println);
    }

    /** Runs the lines on a fresh server over the world folder and returns what was printed. */
    public static String run(Path world, List<String> lines) throws Exception {
        StringBuilder output = new StringBuilder();
        launch(world, lines, line -> output.append(line).append('\n'));
        return output.toString();
    }

    private static synchronized void launch(Path world, Iterable<String> lines, Consumer<String> output) throws Exception {
        initMixin();
        ClassLoader loader = new TransformingLoader(Main.class.getClassLoader());
        Method run = loader.loadClass("standin.Console")
                .getMethod("run", Path.class, Iterable.class, Consumer.class, List.class, List.class);
        run.invoke(null, world, lines, output, MAIN_ENTRYPOINTS, CLIENT_ENTRYPOINTS);
    }

    private static void initMixin() throws Exception {
        if (mixinReady) {
            return;
        }
        MixinBootstrap.init();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(reader).getAsJsonObject();
            }
            if (mod.has("mixins")) {
                mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints != null) {
                addEntrypoints(entrypoints.get("main"), MAIN_ENTRYPOINTS);
                addEntrypoints(entrypoints.get("client"), CLIENT_ENTRYPOINTS);
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        mixinReady = true;
    }

    private static void addEntrypoints(JsonElement names, List<String> into) {
        if (names != null) {
            names.getAsJsonArray().forEach(name -> into.add(name.getAsString()));
        }
    }
}
