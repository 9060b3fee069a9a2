package net.welsafen.allthetweaks.core.compat;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.item.Item;

/**
 * Tracks the items produced as split "wholes" during a settle pass, so that
 * ones with aspect amounts at or above {@link #CAP} can be dropped later.
 */
public final class ThaumaturgeAspectCap {
    /**
     * Inclusive limit: an amount of exactly 500 counts as capped, while 499 does not.
     */
    public static final int CAP = 500;

    private static final Set<Item> SPLIT_WHOLES = new HashSet<>();
    private static Set<Item> baseItems = Set.of();

    private ThaumaturgeAspectCap() {
    }

    public static void begin(Set<Item> base) {
        // Cleared on each pass so wholes from an earlier settle never become candidates.
        SPLIT_WHOLES.clear();
        baseItems = base;
    }

    public static void addSplitWhole(Item whole) {
        SPLIT_WHOLES.add(whole);
    }

    // A split whole that is not one of the base items of the current pass.
    public static boolean isCappedCandidate(Item item) {
        return SPLIT_WHOLES.contains(item) && !baseItems.contains(item);
    }
}
