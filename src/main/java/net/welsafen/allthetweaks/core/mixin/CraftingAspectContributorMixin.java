/*
 * Turns a null return from the target's outputOf into ItemStack.EMPTY, so its callers always get a
 * non-null stack. Non-null outputs pass through unchanged.
 */
package net.welsafen.allthetweaks.core.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Pseudo lets the target class be absent, and require = 0 skips a missing method instead of
 * failing.
 */
@Pseudo
@Mixin(targets = "com.leclowndu93150.thaumaturge.content.aspect.CraftingAspectContributor")
public class CraftingAspectContributorMixin {

    // Replaces a null recipe output with an empty stack.
    @ModifyReturnValue(method = "outputOf", at = @At("RETURN"), require = 0)
    private static ItemStack allthetweaks$nullSafeOutput(ItemStack output) {
        return output == null ? ItemStack.EMPTY : output;
    }
}
