/*
 * of keeps both maps as given and filters nothing.
 */
package com.leclowndu93150.thaumaturge.content.aspect;

import com.leclowndu93150.thaumaturge.api.aspect.AspectList;

import java.util.Map;

import net.minecraft.world.item.Item;

// Stand-in for the patched mod's index of item aspects, with fixed values beside the derived ones.
public record AspectIndex(Map<Item, AspectList> derived, Map<Item, AspectList> fixed) {
    public static AspectIndex of(Map<Item, AspectList> derived, Map<Item, AspectList> fixed) {
        return new AspectIndex(derived, fixed);
    }
}
