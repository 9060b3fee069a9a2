package net.minecraft.world.item.crafting;

// Stand-in for the game's recipe input.
public interface RecipeInput {
}
