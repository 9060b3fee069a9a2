/*
 * build passes both maps to AspectIndex.of unchanged.
 */
package com.leclowndu93150.thaumaturge.content.aspect;

import com.leclowndu93150.thaumaturge.api.aspect.AspectList;

import java.util.Map;

import net.minecraft.world.item.Item;

// Stand-in for the patched mod's index builder.
public class AspectIndexBuilder {
    public static AspectIndex build(Map<Item, AspectList> derived, Map<Item, AspectList> fixed) {
        return AspectIndex.of(derived, fixed);
    }
}
