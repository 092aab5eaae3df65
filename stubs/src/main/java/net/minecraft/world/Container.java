// Stand-in for Minecraft's Container: numbered item slots, with the members every container must
// have.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    boolean isEmpty();

    ItemStack getItem(int slot);

    /** Takes up to amount items out of the slot and returns them. */
    ItemStack removeItem(int slot, int amount);

    /** Empties the slot and returns what was in it. */
    ItemStack removeItemNoUpdate(int slot);

    void setItem(int slot, ItemStack stack);

    void setChanged();

    /** Whether the player may still use this container; a menu over it stops taking clicks once false. */
    boolean stillValid(Player player);

    void clearContent();

    default boolean canPlaceItem(int slot, ItemStack stack) {
        return true;
    }

    /**
     * Moves the whole stack into slots start to end of the target: onto a stack of the same item
     * first, else into the first empty slot that takes it. False, and nothing moved, if none does.
     */
    static boolean moveItemStackTo(ItemStack stack, Container target, int start, int end) {
        for (int slot = start; slot < end; slot++) {
            ItemStack there = target.getItem(slot);
            if (!there.isEmpty() && there.getItem().equals(stack.getItem())) {
                target.setItem(slot, new ItemStack(stack.getItem(), there.getCount() + stack.getCount()));
                return true;
            }
        }
        for (int slot = start; slot < end; slot++) {
            if (target.getItem(slot).isEmpty() && target.canPlaceItem(slot, stack)) {
                target.setItem(slot, stack);
                return true;
            }
        }
        return false;
    }
}
