/*
 * Checks the patched aspect code after booting Mixin, using single-aspect lists whose numbers can
 * be traced by hand. The assertions put the cap at 500: an amount of 500 is dropped and 499 is
 * kept. As the third test expects, build filters by the wholes of the latest settle call, so the
 * order of calls matters.
 */
package net.welsafen.allthetweaks.core.mixin;

import static org.junit.jupiter.api.Assertions.*;

import com.leclowndu93150.thaumaturge.api.aspect.AspectInstance;
import com.leclowndu93150.thaumaturge.api.aspect.AspectList;
import com.leclowndu93150.thaumaturge.content.aspect.AspectIndexBuilder;
import com.leclowndu93150.thaumaturge.content.aspect.CraftingAspectContributor;
import com.leclowndu93150.thaumaturge.content.aspect.SplitConservation;
import com.leclowndu93150.thaumaturge.content.aspect.SplitConservation.Split;

import host.MixinHost;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;

import org.junit.jupiter.api.Test;

// No signature here names a patched class: reading it would load that class before the boot.
class AspectMixinsTest {
    static {
        // This block is static, so it runs when the class is initialized, before any test.
        MixinHost.boot("allthetweaks.mixins.json");
    }

    private static final Item NUGGET = new Item();
    private static final Item INGOT = new Item();
    private static final Item BLOCK = new Item();

    private static AspectList list(int... amounts) {
        return new AspectList(Arrays.stream(amounts).mapToObj(amount -> new AspectInstance("metallum", amount)).toList());
    }

    private static Map<Item, AspectList> settle(Map<Item, AspectList> values, Set<Item> baseItems) {
        // Split takes (part, whole, count): nine nuggets make an ingot and nine ingots make a
        // block.
        return new SplitConservation(List.of(new Split(NUGGET, INGOT, 9), new Split(INGOT, BLOCK, 9))).settle(values, baseItems);
    }

    @Test
    void baseItemsKeepTheirOwnValues() {
        // INGOT is a base item, so it keeps its own 10 and is not rewritten to 9 from the nugget.
        // BLOCK becomes 10 × 9 = 90.
        assertEquals(Map.of(BLOCK, list(90)), settle(Map.of(NUGGET, list(1), INGOT, list(10)), Set.of(INGOT)));
        // The result must be the very instance that Map.of() returns, not just an equal map.
        assertSame(Map.of(), settle(Map.of(), Set.of()));
    }

    @Test
    void raisedListsThatReachTheCapAreDropped() {
        // Doubling gives 10 and 500. One amount at 500 is enough to turn the whole result into the
        // shared EMPTY.
        assertSame(AspectList.EMPTY, SplitConservation.raise(list(5, 250), 2));
        assertEquals(list(499), SplitConservation.raise(list(499), 1));
    }

    @Test
    void splitWholesThatReachTheCapStayOutOfTheIndex() {
        settle(Map.of(), Set.of(INGOT));
        Map<Item, AspectList> derived = Map.of(NUGGET, list(500), INGOT, list(500), BLOCK, list(500));
        // NUGGET is not a whole and INGOT is a base item, so only BLOCK is dropped.
        assertEquals(Set.of(NUGGET, INGOT), AspectIndexBuilder.build(derived, Map.of()).derived().keySet());
        assertEquals(Map.of(BLOCK, list(499)), AspectIndexBuilder.build(Map.of(BLOCK, list(499)), Map.of()).derived());

        // With no splits there are no wholes, so build then keeps every entry.
        new SplitConservation(List.of()).settle(Map.of(), Set.of());
        assertEquals(derived, AspectIndexBuilder.build(derived, Map.of()).derived());
    }

    @Test
    void nullRecipeOutputBecomesAnEmptyStack() {
        CraftingRecipe makesNothing = input -> null;
        assertSame(ItemStack.EMPTY, CraftingAspectContributor.outputOf(makesNothing, null));
        // A null recipe output must give a null item, not an exception.
        assertNull(SplitConservation.uniformOf(makesNothing, null));
    }
}
