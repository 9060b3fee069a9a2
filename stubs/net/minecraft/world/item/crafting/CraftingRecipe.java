/*
 * Only assemble is declared, unlike the game's recipe, so a lambda fits.
 */
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

// Stand-in for the game's crafting recipe.
public interface CraftingRecipe {
    ItemStack assemble(RecipeInput input);
}
