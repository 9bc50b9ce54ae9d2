package cn.mivevex.mixin;

import cn.mivevex.registry.ModItems;
import cn.mivevex.registry.ModStatusEffects;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    /**
     * This runs on the value the target method returns, so both multipliers apply after the
     * vanilla adjustments.
     */
    @ModifyReturnValue(method = "modifyAppliedDamage", at = @At("RETURN"))
    private float miveVex$applyProtectiveShell(float damage, class_1282 source) {
        class_1309 entity = (class_1309) (Object) this;

        // Only player targets with the effect are halved. Both factors combine, so 10 damage
        // becomes 5, then 5.75 if the bonus below also applies.
        if (entity instanceof class_1657 && entity.method_6059(ModStatusEffects.PROTECTIVE_SHELL)) {
            damage *= 0.5f;
        }

        // Airborne attacks with the tail and wing armor deal extra damage and mend the armor by one point
        if (source.method_5529() instanceof class_1657 player
                && !player.method_24828()
                && player.method_6047().method_31574(ModItems.SUNDERED_TAIL)
                && player.method_6118(class_1304.field_6174).method_31574(ModItems.ECLIPSE_WING_ARMOR)) {
            // The armor is mended only on the server, but the damage bonus applies on both sides.
            if (!entity.method_37908().method_8608()) {
                class_1799 armor = player.method_6118(class_1304.field_6174);
                // The clamp keeps the stored value from going below zero when it is already 0.
                armor.method_7974(Math.max(0, armor.method_7919() - 1));
            }
            damage *= 1.15f;
        }

        return damage;
    }
}
