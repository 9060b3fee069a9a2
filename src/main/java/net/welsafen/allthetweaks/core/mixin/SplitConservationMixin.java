/*
 * Hooks the target's settle pass to fill the static state in ThaumaturgeAspectCap that
 * AspectIndexBuilderMixin reads later. The head injection resets it with the pass's base items,
 * and each Split.whole() call inside settle adds its item. On return, base items are removed from
 * settle's result, raise's result is emptied when any amount reaches the cap, and a null crafting
 * output in uniformOf becomes an empty stack.
 */
package net.welsafen.allthetweaks.core.mixin;

import com.leclowndu93150.thaumaturge.api.aspect.AspectInstance;
import com.leclowndu93150.thaumaturge.api.aspect.AspectList;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.welsafen.allthetweaks.core.compat.ThaumaturgeAspectCap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.leclowndu93150.thaumaturge.content.aspect.SplitConservation")
public class SplitConservationMixin {

    @Inject(method = "settle", at = @At("HEAD"), require = 0)
    private void allthetweaks$beginSettle(Map<Item, ?> values, Set<Item> baseItems, CallbackInfoReturnable<Map<Item, ?>> cir) {
        // This must run before any whole() call inside settle, so the previous pass's split wholes
        // are cleared and the base set belongs to this pass. The set is stored by reference, not
        // copied.
        ThaumaturgeAspectCap.begin(baseItems);
    }

    // Records every split whole seen while settling.
    @ModifyExpressionValue(
            method = "settle",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/leclowndu93150/thaumaturge/content/aspect/SplitConservation$Split;whole()Lnet/minecraft/world/item/Item;"
            ),
            require = 0
    )
    private Item allthetweaks$recordWhole(Item whole) {
        // A whole returned more than once is stored only once, since the set ignores duplicates.
        // The value itself is returned unchanged.
        ThaumaturgeAspectCap.addSplitWhole(whole);
        return whole;
    }

    @ModifyExpressionValue(
            method = "uniformOf",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/crafting/CraftingRecipe;assemble(Lnet/minecraft/world/item/crafting/RecipeInput;)Lnet/minecraft/world/item/ItemStack;"
            ),
            require = 0
    )
    private static ItemStack allthetweaks$nullSafeOutput(ItemStack output) {
        // Gives uniformOf a non-null stack when assemble returns null.
        return output == null ? ItemStack.EMPTY : output;
    }

    // Settled values never override the base items' own values.
    @ModifyReturnValue(method = "settle", at = @At("RETURN"), require = 0)
    private Map<Item, ?> allthetweaks$keepBaseValues(Map<Item, ?> settled, @Local(argsOnly = true) Set<Item> baseItems) {
        // An empty result is returned as is, without building a copy.
        if (settled.isEmpty()) {
            return settled;
        }

        Map<Item, Object> kept = new HashMap<>(settled);
        // If settle returns values for A, B and C and the base set is {B}, the returned map holds
        // only A and C.
        kept.keySet().removeAll(baseItems);
        return kept;
    }

    // Discards a raised list entirely if any aspect reaches the cap.
    @ModifyReturnValue(method = "raise", at = @At("RETURN"), require = 0)
    private static AspectList allthetweaks$dropCapped(AspectList raised) {
        // One aspect at 500 or more, say amounts 40 and 500, empties the whole list. If every
        // amount is below 500, the list is returned unchanged.
        for (AspectInstance aspect : raised.entries()) {
            if (aspect.amount() >= ThaumaturgeAspectCap.CAP) {
                return AspectList.EMPTY;
            }
        }

        return raised;
    }
}
