// Stand-in for Minecraft's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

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
