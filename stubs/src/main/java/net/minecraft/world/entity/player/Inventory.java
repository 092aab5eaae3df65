// Stand-in for Minecraft's Inventory: 36 main slots (0-8 the hotbar), four armour slots and the
// offhand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int MAIN_SIZE = 36;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(41, ItemStack.EMPTY));

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    @Override
    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = items.get(slot);
        if (stack.isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        int taken = Math.min(amount, stack.getCount());
        items.set(slot, taken == stack.getCount() ? ItemStack.EMPTY : new ItemStack(stack.getItem(), stack.getCount() - taken));
        return new ItemStack(stack.getItem(), taken);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return items.set(slot, ItemStack.EMPTY);
    }

    /** The stand-in keeps no change counter, so there is nothing to mark. */
    @Override
    public void setChanged() {
    }

    /** The stand-in has no reach: a player may always use their own inventory. */
    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        Collections.fill(items, ItemStack.EMPTY);
    }

    /** Puts the stack into the main slots, onto a stack of the same item first; false if it did not fit. */
    public boolean add(ItemStack stack) {
        return Container.moveItemStackTo(stack, this, 0, MAIN_SIZE);
    }

    public Map<Integer, ItemStack> contents() {
        Map<Integer, ItemStack> contents = new TreeMap<>();
        for (int slot = 0; slot < items.size(); slot++) {
            if (!items.get(slot).isEmpty()) {
                contents.put(slot, items.get(slot));
            }
        }
        return contents;
    }
}
