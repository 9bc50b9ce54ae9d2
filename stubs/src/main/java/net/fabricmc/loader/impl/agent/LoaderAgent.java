// Stand-in for Fabric Loader's launcher: a Java agent that boots Mixin and applies every mod's mixins at class load.
package net.fabricmc.loader.impl.agent;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoaderAgent {
    private static final String[] SKIPPED = {
            "java/", "javax/", "jdk/", "sun/", "com/sun/",
            "org/spongepowered/", "org/objectweb/asm/", "com/llamalad7/mixinextras/",
            "net/fabricmc/loader/impl/agent/", "com/google/common/", "com/google/thirdparty/", "com/google/gson/",
            "org/slf4j/", "org/apache/maven/", "org/junit/", "org/opentest4j/", // logging and the test harness
    };

    private static volatile IMixinTransformer transformer;
    private static final List<String> CONFIGS = new ArrayList<>();

    private LoaderAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        PrintStream out = System.out;
        System.setOut(System.err); // Mixin's start banner must not reach a forked test JVM's stdout channel
        try {
            MixinBootstrap.init();
            if (!(MixinService.getService() instanceof MixinServiceAgent))
                throw new IllegalStateException("Mixin chose service " + MixinService.getService().getName());

            Map<String, String> owners = new HashMap<>();
            // Fabric Loader finds mods in the mods folder as well as on the class path and checks
            // their dependencies, but this agent reads only the class path fabric.mod.json files
            // and never checks depends.
            for (FabricModJson mod : FabricModJson.all()) {
                for (String config : mod.mixins) {
                    Mixins.addConfiguration(config);
                    CONFIGS.add(config);
                    owners.put(config, mod.id);
                }
            }
            for (Config config : Mixins.getConfigs()) { // lets Mixin's messages name the mod, as Fabric does
                String modId = owners.get(config.getName());
                if (modId != null) config.getConfig().decorate(FabricUtil.KEY_MOD_ID, modId);
            }

            // Fabric Loader sets the side from the environment it runs in, while this agent always
            // uses CLIENT, to match FabricModJson keeping only client mixins.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

            if (MixinServiceAgent.transformerFactory == null)
                throw new IllegalStateException("Mixin offered no transformer factory");
            transformer = MixinServiceAgent.transformerFactory.createTransformer();
            MixinExtrasBootstrap.init();

            for (Class<?> c : inst.getAllLoadedClasses()) {
                if (!c.isArray() && !c.isHidden()) MixinServiceAgent.LOADED.add(c.getName());
            }
            inst.addTransformer(new Transformer(), false);
            System.err.println("[FabricLoaderAgent] mixin configs " + CONFIGS);
        } finally {
            System.setOut(out);
        }
    }

    private static final class Transformer implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                ProtectionDomain domain, byte[] bytes) {
            if (className == null || redefined != null || skipped(className)) return null;
            String dotted = className.replace('/', '.');
            try {
                byte[] result = transformer.transformClassBytes(dotted, dotted, bytes);
                return result == bytes ? null : result;
            } catch (Throwable t) {
                System.err.println("[FabricLoaderAgent] failed to transform " + dotted + ":");
                t.printStackTrace();
                return misnamed(className); // the JVM would swallow the exception and load the raw class
            } finally {
                MixinServiceAgent.LOADED.add(dotted);
            }
        }

        private static boolean skipped(String className) {
            for (String prefix : SKIPPED) {
                if (className.startsWith(prefix)) return true;
            }
            return false;
        }

        /** An empty class under another name, so defining it fails with NoClassDefFoundError (wrong name). */
        private static byte[] misnamed(String className) {
            ClassWriter w = new ClassWriter(0);
            w.visit(Opcodes.V17, Opcodes.ACC_PUBLIC | Opcodes.ACC_SUPER, className + "$MixinTransformFailed",
                    null, "java/lang/Object", null);
            w.visitEnd();
            return w.toByteArray();
        }
    }
}
