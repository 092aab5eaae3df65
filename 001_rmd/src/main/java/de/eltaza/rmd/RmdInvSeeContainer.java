package de.eltaza.rmd;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * The 54 slots of the invsee chest view. Slot i is the target's inventory slot i (main, armour,
 * offhand); the slots past the inventory stay empty and take nothing.
 */
public final class RmdInvSeeContainer implements Container {
    private static final int SIZE = 54;

    private final ServerPlayer target;

    public RmdInvSeeContainer(ServerPlayer target) {
        this.target = target;
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    public ItemStack getItem(int slot) {
        return isInventorySlot(slot) ? target.getInventory().getItem(slot) : ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (isInventorySlot(slot)) {
            target.getInventory().setItem(slot, stack);
        }
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return isInventorySlot(slot);
    }

    private boolean isInventorySlot(int slot) {
        return slot >= 0 && slot < target.getInventory().getContainerSize();
    }
}
