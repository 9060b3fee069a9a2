/*
 * Filters the item-to-aspect map that the target's build method passes as the first argument to
 * AspectIndex.of. It uses the split-whole and base-item sets that SplitConservationMixin records
 * in ThaumaturgeAspectCap during settle. Before any settle pass those sets are empty, so nothing
 * is removed.
 */
package net.welsafen.allthetweaks.core.mixin;

import com.leclowndu93150.thaumaturge.api.aspect.AspectList;

import java.util.HashMap;
import java.util.Map;

import net.welsafen.allthetweaks.core.compat.ThaumaturgeAspectCap;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Pseudo
@Mixin(targets = "com.leclowndu93150.thaumaturge.content.aspect.AspectIndexBuilder")
public class AspectIndexBuilderMixin {

    // Removes split wholes whose aspects reach the cap before the index is built.
    @ModifyArg(
            method = "build",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/leclowndu93150/thaumaturge/content/aspect/AspectIndex;of(Ljava/util/Map;Ljava/util/Map;)Lcom/leclowndu93150/thaumaturge/content/aspect/AspectIndex;"
            ),
            index = 0,
            require = 0
    )
    private static Map<Item, AspectList> allthetweaks$dropCappedWholes(Map<Item, AspectList> aspects) {
        // The removal below works on a mutable copy and leaves the incoming map unchanged.
        Map<Item, AspectList> kept = new HashMap<>(aspects);
        // A recorded split whole outside the base set with amounts 120 and 500 is dropped because
        // 500 >= CAP. With 499 as its highest amount it stays, and base items always stay.
        kept.entrySet().removeIf(entry ->
                ThaumaturgeAspectCap.isCappedCandidate(entry.getKey())
                        && entry.getValue().entries().stream().anyMatch(aspect -> aspect.amount() >= ThaumaturgeAspectCap.CAP)
        );
        return kept;
    }
}
