// Stand-in for Fabric Loader, not the mod's code: a java agent that starts the real Mixin library
// with the mod's mixin configs and hands it every class loaded afterwards.
package net.fabricmc.loader;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private MixinAgent() {
    }

    // Touches no game class: a class loaded before the transformer is registered is never mixed.
    public static void premain(String arguments, Instrumentation instrumentation) {
        MixinBootstrap.init();
        ModLoader.readModJson().getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        // One JVM holds the integrated server and the client, so client mixins apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        LoaderMixinService service = LoaderMixinService.instance();
        service.enterPhase(MixinEnvironment.Phase.INIT);
        service.enterPhase(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = service.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null || className == null || className.startsWith("org/spongepowered/")
                        || className.startsWith("org/objectweb/")) {
                    return null;
                }
                try {
                    String name = className.replace('/', '.');
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable failure) {
                    // The JVM would swallow it silently.
                    failure.printStackTrace();
                    return null;
                }
            }
        });
    }
}
