package com.leclowndu93150.thaumaturge.api.aspect;

// Stand-in for the patched mod's amount of one aspect.
public record AspectInstance(String aspect, int amount) {
}
