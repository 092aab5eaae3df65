// Stand-in for Minecraft's MenuConstructor: builds the menu a provider opens.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;

@FunctionalInterface
public interface MenuConstructor {
    ChestMenu createMenu(int containerId, Inventory inventory, ServerPlayer player);
}
