// Stand-in for the host's game test server: it makes the mod bus, constructs the given @Mod class,
// registers the mod's content, finds the @GameTestHolder classes among the mod's classes and runs
// each @GameTest method with a fresh helper and level.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.registries.RegisterEvent;

public class GameTestServer {
    private final Map<String, Method> tests = new TreeMap<>();

    public GameTestServer(Class<?> modClass) throws Exception {
        if (!modClass.isAnnotationPresent(Mod.class)) {
            throw new IllegalArgumentException(modClass.getName() + " is not a @Mod class");
        }
        IEventBus modBus = BusBuilder.builder().build();
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        modBus.post(new RegisterEvent());
        // The mod's classes: those under its top package where its @Mod class was loaded from.
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(root.resolve(modClass.getPackageName().split("\\.")[0]))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, modClass.getClassLoader());
                if (type.isAnnotationPresent(GameTestHolder.class)) {
                    for (Method method : type.getMethods()) {
                        if (method.isAnnotationPresent(GameTest.class)) {
                            tests.put(type.getSimpleName() + "." + method.getName(), method);
                        }
                    }
                }
            }
        }
    }

    public Set<String> testNames() {
        return tests.keySet();
    }

    // A test fails by throwing, or by returning without having called succeed().
    public void run(String name) throws Throwable {
        GameTestHelper helper = new GameTestHelper();
        try {
            tests.get(name).invoke(null, helper);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (!helper.succeeded) {
            throw new GameTestAssertException(name + " did not succeed");
        }
    }

    // Arguments: the mod's @Mod class. Prints a line per test and the totals; exits 1 on a failure.
    public static void main(String[] args) throws Exception {
        GameTestServer server = new GameTestServer(Class.forName(args[0]));
        int passed = 0;
        int failed = 0;
        for (String name : server.testNames()) {
            try {
                server.run(name);
                passed++;
                System.out.println("PASS " + name);
            } catch (Throwable e) {
                failed++;
                System.out.println("FAIL " + name + ": " + e);
            }
        }
        System.out.println(passed + " passed, " + failed + " failed");
        if (failed > 0) {
            System.exit(1);
        }
    }
}
