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
