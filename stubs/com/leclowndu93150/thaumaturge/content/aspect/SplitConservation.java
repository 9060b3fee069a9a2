/*
 * settle sets each whole to its part's list multiplied by count and skips parts that have no
 * value. raise scales every amount. uniformOf returns no item when the output is empty.
 */
package com.leclowndu93150.thaumaturge.content.aspect;

import com.leclowndu93150.thaumaturge.api.aspect.AspectInstance;
import com.leclowndu93150.thaumaturge.api.aspect.AspectList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeInput;

// Stand-in for the patched mod's split conservation: a whole is worth the parts it splits into.
public record SplitConservation(List<Split> splits) {
    public Map<Item, AspectList> settle(Map<Item, AspectList> values, Set<Item> baseItems) {
        Map<Item, AspectList> settled = new HashMap<>();
        for (Split split : splits) {
            Item whole = split.whole();
            AspectList part = values.get(split.part());
            if (part != null) {
                settled.put(whole, raise(part, split.count()));
            }
        }
        return Map.copyOf(settled);
    }

    public static AspectList raise(AspectList list, int factor) {
        return new AspectList(list.entries().stream().map(aspect -> new AspectInstance(aspect.aspect(), aspect.amount() * factor)).toList());
    }

    public static Item uniformOf(CraftingRecipe recipe, RecipeInput input) {
        ItemStack output = recipe.assemble(input);
        return output.isEmpty() ? null : output.item();
    }

    public record Split(Item part, Item whole, int count) {
    }
}
