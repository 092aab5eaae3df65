package de.eltaza.rmd;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The 54 slots of the invsee chest view. Slot i is the target's inventory slot i (main, armour,
 * offhand); the slots past the inventory stay empty and take nothing. The view stays usable only
 * while the target is still in the world.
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
    public boolean isEmpty() {
        return target.getInventory().isEmpty();
    }

    @Override
    public ItemStack getItem(int slot) {
        return isInventorySlot(slot) ? target.getInventory().getItem(slot) : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return isInventorySlot(slot) ? target.getInventory().removeItem(slot, amount) : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return isInventorySlot(slot) ? target.getInventory().removeItemNoUpdate(slot) : ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (isInventorySlot(slot)) {
            target.getInventory().setItem(slot, stack);
        }
    }

    @Override
    public void setChanged() {
        target.getInventory().setChanged();
    }

    @Override
    public boolean stillValid(Player player) {
        return !target.isRemoved();
    }

    @Override
    public void clearContent() {
        target.getInventory().clearContent();
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return isInventorySlot(slot);
    }

    private boolean isInventorySlot(int slot) {
        return slot >= 0 && slot < target.getInventory().getContainerSize();
    }
}
