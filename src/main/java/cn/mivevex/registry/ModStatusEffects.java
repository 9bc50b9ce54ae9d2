/*
 * Registers one ProtectiveShellStatusEffect under MiveVex.id("protective_shell") in
 * class_7923.field_41174 and keeps the returned class_6880 holder. Calling the empty initialize
 * forces that registration to run.
 */
package cn.mivevex.registry;

import cn.mivevex.MiveVex;
import cn.mivevex.effect.ProtectiveShellStatusEffect;

import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public final class ModStatusEffects {
    public static final class_6880<class_1291> PROTECTIVE_SHELL = class_2378.method_47985(
            class_7923.field_41174,
            MiveVex.id("protective_shell"),
            new ProtectiveShellStatusEffect()
    );

    private ModStatusEffects() {
    }

    public static void initialize() {
    }
}
