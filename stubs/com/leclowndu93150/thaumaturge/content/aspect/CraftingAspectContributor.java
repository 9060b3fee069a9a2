/*
 * outputOf returns the result of assemble as it is, null included.
 */
package com.leclowndu93150.thaumaturge.content.aspect;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeInput;

// Stand-in for the patched mod's crafting contributor.
public class CraftingAspectContributor {
    public static ItemStack outputOf(CraftingRecipe recipe, RecipeInput input) {
        return recipe.assemble(input);
    }
}
