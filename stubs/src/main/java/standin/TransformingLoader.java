// Stand-in for Fabric Loader's class loader: every game and mod class is read from the parent's
// class path and passed through the Mixin transformer before it is defined; libraries and the
// loader itself come from the parent.
package standin;

import java.io.IOException;
import java.io.InputStream;

final class TransformingLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {
        "java.", "javax.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.", "com.google.", "org.slf4j.",
        "io.netty.", "org.junit.", "standin.Main", "standin.MixinService", "standin.GlobalProperties",
        "standin.TransformingLoader"
    };

    TransformingLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) {
                return super.loadClass(name, resolve);
            }
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = readClass(getParent(), name);
                if (bytes == null) {
                    return super.loadClass(name, resolve);
                }
                bytes = MixinService.transformer().transformClassBytes(name, name, bytes);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    static byte[] readClass(ClassLoader from, String name) throws ClassNotFoundException {
        try (InputStream in = from.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
