/*
 * Gives this block a random ambient effect: on about half of the calls it places a particle on a
 * randomly chosen face of the block. With a further one-in-four chance it adds a second,
 * faster-rising particle at the same point.
 */
package cn.mivevex.block;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public final class AbyssalCrystalLampBlock extends class_2248 {
    public AbyssalCrystalLampBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // method_43048(2) yields 0 or 1, so the method returns early on about half of the calls.
        if (random.method_43048(2) != 0) {
            return;
        }
        class_2350 face = class_2350.method_10162(random);
        // Starting at the block centre and moving 0.52 along the face normal lands 0.02 outside
        // that face; for example, an east-pointing x step of 1 gives x = pos + 1.02.
        double x = pos.method_10263() + 0.5D + face.method_10148() * 0.52D;
        double y = pos.method_10264() + 0.5D + face.method_10164() * 0.52D;
        double z = pos.method_10260() + 0.5D + face.method_10165() * 0.52D;
        // The two axes lying in the chosen face are each jittered by up to ±0.3, so the particle
        // lands anywhere near the face rather than only at its centre.
        if (face.method_10148() == 0) {
            x += (random.method_43058() - 0.5D) * 0.6D;
        }
        if (face.method_10164() == 0) {
            y += (random.method_43058() - 0.5D) * 0.6D;
        }
        if (face.method_10165() == 0) {
            z += (random.method_43058() - 0.5D) * 0.6D;
        }
        world.method_8406(class_2398.field_11207, x, y, z, 0.0D, 0.006D, 0.0D);
        // This check runs only on calls that passed the first one, so the second particle appears
        // on about one call in eight.
        if (random.method_43048(4) == 0) {
            world.method_8406(class_2398.field_23190, x, y, z, 0.0D, 0.01D, 0.0D);
        }
    }
}
