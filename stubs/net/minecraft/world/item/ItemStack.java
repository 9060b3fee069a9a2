/*
 * A stack is empty only when its item is null, unlike the game's, which checks for air and a zero
 * count.
 */
package net.minecraft.world.item;

// Stand-in for the game's item stack.
public record ItemStack(Item item) {
    public static final ItemStack EMPTY = new ItemStack(null);

    public boolean isEmpty() {
        return item == null;
    }
}
