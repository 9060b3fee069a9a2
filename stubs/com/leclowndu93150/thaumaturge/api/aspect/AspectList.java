/*
 * Records compare by their entries, and EMPTY holds none.
 */
package com.leclowndu93150.thaumaturge.api.aspect;

import java.util.List;

// Stand-in for the patched mod's list of aspects.
public record AspectList(List<AspectInstance> entries) {
    public static final AspectList EMPTY = new AspectList(List.of());
}
