// Stand-in for Minecraft's ChestMenu: a chest's slots (0-53 for six rows) above the viewer's own
// inventory (54-80 its slots 9-35, 81-89 its hotbar).
package net.minecraft.world.inventory;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.network.protocol.game.HostPackets;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class ChestMenu {
    public final int containerId;
    private final Inventory playerInventory;
    private final Container container;

    private ChestMenu(int containerId, Inventory playerInventory, Container container) {
        this.containerId = containerId;
        this.playerInventory = playerInventory;
        this.container = container;
    }

    public static ChestMenu sixRows(int containerId, Inventory playerInventory, Container container) {
        return new ChestMenu(containerId, playerInventory, container);
    }

    private ItemStack getSlot(int slot) {
        int size = container.getContainerSize();
        return slot < size ? container.getItem(slot) : playerInventory.getItem(toInventorySlot(slot - size));
    }

    private static int toInventorySlot(int playerSlot) {
        return playerSlot < 27 ? playerSlot + 9 : playerSlot - 27;
    }

    /** A shift-click: the stack moves from the chest into the viewer's inventory, or back. */
    public void quickMoveStack(ServerPlayer player, int slot) {
        int size = container.getContainerSize();
        if (!container.stillValid(player) || slot < 0 || slot >= size + Inventory.MAIN_SIZE) {
            return;
        }
        ItemStack stack = getSlot(slot);
        if (stack.isEmpty()) {
            return;
        }
        if (slot < size && playerInventory.add(stack)) {
            container.setItem(slot, ItemStack.EMPTY);
        } else if (slot >= size && Container.moveItemStackTo(stack, container, 0, size)) {
            playerInventory.setItem(toInventorySlot(slot - size), ItemStack.EMPTY);
        }
        sendAllDataToRemote(player);
    }

    public void sendAllDataToRemote(ServerPlayer player) {
        Map<Integer, ItemStack> contents = new TreeMap<>();
        for (int slot = 0; slot < container.getContainerSize() + Inventory.MAIN_SIZE; slot++) {
            ItemStack stack = getSlot(slot);
            if (!stack.isEmpty()) {
                contents.put(slot, stack);
            }
        }
        player.connection.send(new HostPackets.ClientboundContainerSetContentPacket(containerId, contents));
    }
}
